/*
 * Lists orders and labels each row with its kind (market research, ad monitoring, ad placement or
 * new product promotion for types 1 to 4) and a status. The status comes from the payment state
 * and the order state. Rows awaiting payment show pay and cancel buttons plus a countdown that
 * ends thirty minutes after creation. The deadline is stored on the view holder, so the holder's
 * attach listener can restart the timer when the row scrolls back in and its detach listener can
 * stop it. Pay, cancel and row clicks go to the ClickPay set through setPay. The edit button opens
 * an activity chosen by order type and passes it an id.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.advert.RefuseAdvertCheckActivity;
import com.eltetor.merchant.activity.advert.RefuseAdvertPutActivity;
import com.eltetor.merchant.activity.goods.RefuseGoodsActivity;
import com.eltetor.merchant.activity.research.RefuseActivity;
import com.eltetor.merchant.bean.SelectQuestionOrderListBean;
import com.eltetor.merchant.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ResearchOrderAdapter extends RecyclerView.Adapter<ResearchOrderAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Orders in display order; setAnswers replaces the whole list.
     */
    private List<SelectQuestionOrderListBean.DataBean> mAnswers = new ArrayList<>();
    /**
     * Holds only the timer from the most recent bind. Each row's own timer is held by its view
     * holder.
     */
    private CountDownTimer mCountDownTimer;
    private TextView mGoTime;

    public ResearchOrderAdapter(Context context) {
        mContext = context;
    }

    public void setAnswers(List<SelectQuestionOrderListBean.DataBean> answers) {
        mAnswers = answers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.research_order_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Receives pay, cancel and row clicks. Every call site checks it for null, so clicks do
     * nothing until setPay is called.
     */
    ResearchOrderAdapter.ClickPay mPay;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final SelectQuestionOrderListBean.DataBean dataBean = mAnswers.get(position);
        // A recycled holder may still run the timer of the order it showed before. Cancelling that
        // timer stops it writing into this row's goTime, and zeroing the deadline keeps the attach
        // listener from restarting it.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
        holder.deadline = 0;
        // Types 1 and 2 take the title from getOrderName; types 3 and 4 take it from
        // getOrderTheme.
        if (dataBean.getOrderType() == 1) {
            holder.type.setText("市场调研");
            holder.orderName.setText("主题：" + dataBean.getOrderName());
        } else if (dataBean.getOrderType() == 2) {
            holder.type.setText("广告监测");
            holder.orderName.setText("主题：" + dataBean.getOrderName());
        } else if (dataBean.getOrderType() == 3) {
            holder.type.setText("广告投放");
            holder.orderName.setText("主题：" + dataBean.getOrderTheme());
        } else if (dataBean.getOrderType() == 4) {
            holder.type.setText("新品促销");
            holder.orderName.setText("主题：" + dataBean.getOrderTheme());//和广告投放的是一样的function
        }
        holder.orderNum.setText("订单号：" + dataBean.getOrderOn());
        holder.createTime.setText(dataBean.getCreateTime());
        // Pay state 0: the status text comes from the order state, and the pay, cancel and
        // countdown views are hidden. Only order state 3 (rejected) shows the reason and the edit
        // button.
        if (dataBean.getOrderStatePay() == 0) {
            holder.edit.setVisibility(View.GONE);
            holder.reason.setVisibility(View.GONE);
            if (dataBean.getOrderState() == 0) {
                holder.edit.setVisibility(View.GONE);
                holder.reason.setVisibility(View.GONE);
                holder.state.setText("待受理");
            } else if (dataBean.getOrderState() == 1) {
                holder.edit.setVisibility(View.GONE);
                holder.reason.setVisibility(View.GONE);
                holder.state.setText("进行中");
            } else if (dataBean.getOrderState() == 2) {
                holder.edit.setVisibility(View.GONE);
                holder.reason.setVisibility(View.GONE);
                holder.state.setText("已完成");
            } else if (dataBean.getOrderState() == 3) {
                holder.state.setText("驳回");
                holder.reason.setVisibility(View.VISIBLE);
                holder.edit.setVisibility(View.VISIBLE);
                holder.reason.setText("驳回原因：" + dataBean.getDismissReason());
            } else if (dataBean.getOrderState() == 4) {
                // Order state 4 reads as accepted for ad placement (type 3) and as in progress for
                // the other types.
                if (dataBean.getOrderType() == 3) {
                    holder.state.setText("已受理");
                } else {
                    holder.state.setText("进行中");
                }
            } else if (dataBean.getOrderState() == 5) {
                holder.state.setText("进行中");
            } else if (dataBean.getOrderState() == 6) {
                holder.state.setText("已受理");
            }
            holder.pay.setVisibility(View.GONE);
            holder.cancel.setVisibility(View.GONE);
            holder.goTime.setVisibility(View.GONE);
        } else if (dataBean.getOrderStatePay() == 3) {
            holder.reason.setVisibility(View.GONE);
            holder.state.setText("待支付");
            holder.pay.setVisibility(View.VISIBLE);
            holder.goTime.setVisibility(View.VISIBLE);
            holder.cancel.setVisibility(View.VISIBLE);
            holder.edit.setVisibility(View.GONE);
            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPay != null)
                        mPay.clickPay(dataBean);
                }
            });
            // All times here are whole seconds. An order created 600 s ago gives end = 1800 - 600
            // = 1200, a 20-minute timer. One created 2000 s ago gives end = -200; a CountDownTimer
            // with no time left finishes at once and hides goTime.
            long current = System.currentTimeMillis()/1000;//当前时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // createTime is parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone.
                // On a ParseException no timer is made and deadline stays 0, so no countdown runs
                // for this row.
                long start = format.parse(dataBean.getCreateTime()).getTime()/1000;//本次申请时间
                long end = 30 *60-(current - start);//剩余时间
                // Stored on the holder so that rebinding and detaching can cancel it;
                // mCountDownTimer only ever points to the most recently created timer.
                holder.timer = mCountDownTimer = countDown(end, holder.goTime, dataBean);
                // The absolute end time in milliseconds (start plus 1800 s) lets the attach
                // listener rebuild a timer with the right remaining time.
                holder.deadline = (start + 30 * 60) * 1000;
                mCountDownTimer.start();
                Log.d("当前时间create",start+"");
                Log.d("当前时间current",current+"");
                Log.d("当前时间create-current",start-current+"");
                Log.d("当前时间",(start - current)+"\n"+end+"\n");
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d("当前时间failed",e.getMessage()+"");
            }
        }
        // Set on every row, although the button is visible only for rejected rows. Type 1 passes
        // getQuestionnaireId and types 2 to 4 pass getQuestionnaireOrder, always under the extra
        // key "id".
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean.getOrderType() == 1) {
                    Intent intent = new Intent(mContext, RefuseActivity.class);
                    intent.putExtra("id", dataBean.getQuestionnaireId());
                    mContext.startActivity(intent);
                } else if (dataBean.getOrderType() == 2) {
                    Intent intent = new Intent(mContext, RefuseAdvertCheckActivity.class);
                    intent.putExtra("id", dataBean.getQuestionnaireOrder());
                    mContext.startActivity(intent);
                } else if (dataBean.getOrderType() == 3) {
                    Intent intent = new Intent(mContext, RefuseAdvertPutActivity.class);
                    intent.putExtra("id", dataBean.getQuestionnaireOrder());
                    mContext.startActivity(intent);
                }else if (dataBean.getOrderType() == 4) {
                    Intent intent = new Intent(mContext, RefuseGoodsActivity.class);
                    intent.putExtra("id", dataBean.getQuestionnaireOrder());
                    mContext.startActivity(intent);
                }
            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPay != null)
                    mPay.clickCancel(dataBean);
            }
        });
        // Reports the position captured at this bind, which is the index the row had when it was
        // last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPay != null)
                    mPay.clickItem(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAnswers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView type, orderName, state, orderNum, createTime, goTime, reason, cancel, pay, edit;
        /**
         * Countdown currently driving goTime; null when the row has no pending payment or is
         * detached.
         */
        private CountDownTimer timer;
        /**
         * Epoch milliseconds at which the payment window closes; 0 means the row has no countdown.
         */
        private long deadline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            orderName = itemView.findViewById(R.id.orderName);
            state = itemView.findViewById(R.id.state);
            orderNum = itemView.findViewById(R.id.orderNum);
            createTime = itemView.findViewById(R.id.createTime);
            goTime = itemView.findViewById(R.id.goTime);
            reason = itemView.findViewById(R.id.reason);
            cancel = itemView.findViewById(R.id.cancel);
            pay = itemView.findViewById(R.id.pay);
            edit = itemView.findViewById(R.id.edit);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Restarts only for a pay-pending row whose timer was stopped by a detach; a
                    // freshly bound row already has a timer, so no second one starts. The
                    // remaining seconds are recomputed from the clock: a deadline 90 000 ms ahead
                    // gives 90.
                    if (timer == null && deadline > 0) {
                        timer = countDown((deadline - System.currentTimeMillis()) / 1000, goTime, null);
                        timer.start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Stops ticking while the row is off screen; the deadline is kept so the next
                    // attach can resume.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            });
        }
    }

    /**
     * Converts end from seconds to milliseconds and ticks once per second. The TextView and order
     * are fixed for the life of the timer; rebinding or detaching the row cancels it.
     */
    public CountDownTimer countDown(long end, TextView goTime, SelectQuestionOrderListBean.DataBean dataBean) {
        CountDownTimer mCountDownTimer = new CountDownTimer(end * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The formatted remaining time is split on ':' and its first two parts are read as
                // minutes and seconds. Under one minute only seconds are shown (s=45 gives
                // "45秒后消失"); otherwise both are shown (m=19, s=45 gives "19分45秒后消失").
                String string = DateUtil.formatTime(millisUntilFinished);
                String[] arr = string.split(":");
                String m = arr[0];
                String s = arr[1];
                if (Integer.parseInt(m) < 1) {
                    goTime.setText(s + "秒后消失");
                } else {
                    goTime.setText(m + "分" + s + "秒后消失");
                }
            }

            @Override
            public void onFinish() {
                // When time runs out only the countdown text is hidden; the pay and cancel buttons
                // stay visible.
                goTime.setVisibility(View.GONE);
                cancel();
            }
        };
        return mCountDownTimer;
    }

    /**
     * Replaces the listener. Click handlers read mPay at click time, so the new listener also
     * applies to rows that are already bound.
     */
    public void setPay(ResearchOrderAdapter.ClickPay pay) {
        mPay = pay;
    }

    /**
     * Callbacks for row actions: clickPay and clickCancel receive the order bean, and clickItem
     * receives the bound position.
     */
    public interface ClickPay {
        void clickPay(SelectQuestionOrderListBean.DataBean dataBean);

        void clickCancel(SelectQuestionOrderListBean.DataBean dataBean);

        void clickItem(int position);
    }
}
