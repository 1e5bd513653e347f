/*
 * Binds service orders, each a BaseInfo keyed by field name, into rows of item_service for a list.
 * The constructor fixes one list mode (ongoing, completed or cancelled) for the whole adapter.
 * getView reads string fields from the item, fills the text views and shows or hides the receiver,
 * tip and time rows. It then chooses the action button's label, background, enabled state and
 * status icon from that mode plus the item's tradeStatus and status codes. Each row and its button
 * carry the item as a keyed tag, so code holding either view can get the order back.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;

import java.util.List;

/**
 * 服务列表适配器
 */
public class ServiceAdapter extends BaseListAdapter {

    /**
     * Created once in the constructor from the given context and reused for every row inflated in
     * getView.
     */
    private LayoutInflater mInflater;
    /**
     * Set only by the constructor. getView compares it with the TYPE_ constants below and also
     * stores it on every row under the tag_key_int key.
     */
    private int type = 0;//0:进行中 1:已完成 2:撤销

    public static final int TYPE_ONGOING = 0;
    public static final int TYPE_COMPLETE = 1;
    public static final int TYPE_CANCEL = 2;

    public ServiceAdapter(Context context, List<BaseInfo> list, int type) {
        super(context, list);
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    /**
     * Caches the child view lookups for one inflated row. It is stored as the row's plain tag, so
     * a recycled row skips findViewById and is only refilled.
     */
    private class ViewHolder {
        View line;

        TextView tv_type;
        TextView tv_sendTime;
        TextView tv_content;
        TextView tv_price;

        TextView tv_service_time_tipe;
        TextView tv_service_time;

        TextView tv_send_address;
        ImageView tv_receive_tip;
        TextView tv_send_tip;
        TextView tv_receive_address;

        TextView tv_xiaofei;
        TextView tv_xiaofei_tip1;
        TextView tv_xiaofei_tip2;

        Button tv_button;
        Drawable defaultBg;
        ImageView iv_icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params on the XML root are not applied to the
            // inflated row.
            convertView = mInflater.inflate(R.layout.item_service, null);
            holder.line = convertView.findViewById(R.id.line);
            holder.tv_type = (TextView) convertView.findViewById(R.id.type);
            holder.tv_sendTime = (TextView) convertView.findViewById(R.id.sendtime);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_price = (TextView) convertView.findViewById(R.id.price);
            holder.tv_service_time_tipe = (TextView) convertView.findViewById(R.id.service_time_tipe);
            holder.tv_service_time = (TextView) convertView.findViewById(R.id.service_time);
            holder.tv_send_address = (TextView) convertView.findViewById(R.id.tv_send_address);
            holder.tv_receive_address = (TextView) convertView.findViewById(R.id.tv_receive_address);
            holder.tv_receive_tip = (ImageView) convertView.findViewById(R.id.tv_receive_tip);
            holder.tv_xiaofei = (TextView) convertView.findViewById(R.id.xiaofei);
            holder.tv_xiaofei_tip1 = (TextView) convertView.findViewById(R.id.textView2);
            holder.tv_xiaofei_tip2 = (TextView) convertView.findViewById(R.id.tv_ewai);
            holder.tv_button = (Button) convertView.findViewById(R.id.button);
            // The button's background is captured here, before any branch replaces it. The
            // finished and cancelled states can then put it back on a recycled row that was last
            // drawn with the red or rounded background.
            holder.defaultBg = holder.tv_button.getBackground();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // list is inherited from BaseListAdapter; position is assumed to be within its bounds.
        BaseInfo info = list.get(position);

        // The keyed setTag calls use string resource ids as keys, so these values sit beside the
        // ViewHolder stored with the plain setTag and do not replace it.
        convertView.setTag(R.string.tag_key_obj, info);
        convertView.setTag(R.string.tag_key_int, type);

        // Every field is cast to String; a stored value of another type would throw
        // ClassCastException here or at the later reads.
        String task_type = (String) info.getInfo("task_type");
        holder.tv_type.setText(task_type);
        holder.tv_sendTime.setText((String) info.getInfo("publish_time"));
        holder.tv_content.setText((String) info.getInfo("content"));
        holder.tv_price.setText((String) info.getInfo("service_fee"));

        // The time label starts as the task type. Branches below that show a time replace it with
        // a fixed label such as 发布时间.
        holder.tv_service_time_tipe.setText(task_type);
        holder.tv_send_address.setText((String) info.getInfo("sender_address"));
        String tradeStatus = (String) info.getInfo("tradeStatus");

        Log.d("凉城啊啊啊啊啊啊啊", tradeStatus + "\n" + task_type + "\n" + (String) info.getInfo("content"));

        //任务类型3没有收货地址
        if (!TextUtils.isEmpty(task_type) && task_type.equals("3")) {
            holder.tv_receive_tip.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.tv_receive_address.setVisibility(View.GONE);
        } else {
            // The receiver row is shown again for every other type, null included, because a
            // recycled row may last have held a type 3 order with these views hidden.
            holder.tv_receive_tip.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.tv_receive_address.setVisibility(View.VISIBLE);
            holder.tv_receive_address.setText((String) info.getInfo("receiver_address"));
        }


        String tip_fee = (String) info.getInfo("tip_fee");
        // A null or empty tip_fee hides the tip amount and both of its labels. Any other value
        // shows all three and puts the raw string in the amount view.
        if (TextUtils.isEmpty(tip_fee)) {
            holder.tv_xiaofei.setVisibility(View.GONE);
            holder.tv_xiaofei_tip2.setVisibility(View.GONE);
            holder.tv_xiaofei_tip1.setVisibility(View.GONE);
        } else {
            holder.tv_xiaofei.setVisibility(View.VISIBLE);
            holder.tv_xiaofei_tip2.setVisibility(View.VISIBLE);
            holder.tv_xiaofei_tip1.setVisibility(View.VISIBLE);
            holder.tv_xiaofei.setText(tip_fee);
        }

        // The button carries the same item as its row, so a handler given only the button can
        // still find the order.
        holder.tv_button.setTag(R.string.tag_key_obj, info);

        String status = (String) info.getInfo("status");


        // For example, mode 0 with tradeStatus "1" and status "2" gives an enabled 配送中 button with
        // btn_3dp_corner. The time row then shows lanhuo_time, else receive_time, else it is
        // hidden.
        if (type == TYPE_ONGOING) {//进行中

            // tradeStatus "0" means unpaid. The button becomes an enabled red 待支付, the status icon
            // is hidden, and publish_time is shown only when present.
            if (!TextUtils.isEmpty(tradeStatus) && tradeStatus.equals("0")) {
                //0:待支付 1:已支付
                holder.tv_button.setText("待支付");
                holder.tv_button.setBackgroundResource(R.drawable.btn_red);
                holder.tv_button.setEnabled(true);
                holder.iv_icon.setVisibility(View.GONE);

                if (!TextUtils.isEmpty((String) info.getInfo("publish_time"))) {
                    holder.tv_service_time_tipe.setVisibility(View.VISIBLE);
                    holder.tv_service_time.setVisibility(View.VISIBLE);
                    holder.tv_service_time_tipe.setText("发布时间");
                    holder.tv_service_time.setText((String) info.getInfo("publish_time"));
                }

            } else if (!TextUtils.isEmpty(tradeStatus) && tradeStatus.equals("1")) {
                // TextUtils.isEmpty treats null as empty, so a missing status takes this branch.
                // That means status is non-null by the time the equals calls below run.
                if (TextUtils.isEmpty(status) || status.equals("-1")) {
                    holder.tv_button.setText("取消订单");
                    holder.tv_button.setBackgroundResource(R.drawable.btn_red);
                    holder.tv_button.setEnabled(true);
                    holder.iv_icon.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty((String) info.getInfo("publish_time"))) {
                        holder.tv_service_time_tipe.setVisibility(View.VISIBLE);
                        holder.tv_service_time.setVisibility(View.VISIBLE);
                        holder.tv_service_time_tipe.setText("发布时间");
                        holder.tv_service_time.setText((String) info.getInfo("publish_time"));
                    }
                } else if (status.equals("0") || status.equals("1") || status.equals("2")) {
                    holder.tv_button.setText("配送中");
                    holder.tv_button.setBackgroundResource(R.drawable.btn_3dp_corner);
                    holder.tv_button.setEnabled(true);
                    holder.iv_icon.setVisibility(View.GONE);

                    String recevce_time = (String) info.getInfo("receive_time");

                    // lanhuo_time takes priority over receive_time. If both are empty, the time
                    // row is hidden rather than left showing a previous row's value.
                    if (!TextUtils.isEmpty((String) info.getInfo("lanhuo_time"))) {
                        holder.tv_service_time_tipe.setVisibility(View.VISIBLE);
                        holder.tv_service_time.setVisibility(View.VISIBLE);
                        holder.tv_service_time_tipe.setText("上门时间");
                        holder.tv_service_time.setText((String) info.getInfo("lanhuo_time"));
                    } else if (!TextUtils.isEmpty(recevce_time)) {
                        holder.tv_service_time_tipe.setVisibility(View.VISIBLE);
                        holder.tv_service_time.setVisibility(View.VISIBLE);
                        holder.tv_service_time_tipe.setText("接单时间");
                        holder.tv_service_time.setText((String) info.getInfo("receive_time"));
                    } else {
                        holder.tv_service_time_tipe.setVisibility(View.GONE);
                        holder.tv_service_time.setVisibility(View.GONE);
                    }
                } else if (status.equals("3")) {
                    // Status 3 inside the ongoing list restores the captured default background,
                    // disables the button and shows the finished icon.
                    holder.tv_button.setText("已完成");
                    holder.tv_button.setBackgroundDrawable(holder.defaultBg);
                    holder.tv_button.setEnabled(false);
                    holder.tv_service_time_tipe.setText("2");
                    holder.iv_icon.setImageResource(R.drawable.icon_order_finish);
                    holder.iv_icon.setVisibility(View.VISIBLE);

                    // An empty finish_time hides the time row. Otherwise the row is labelled 完成时间
                    // and shows that time.
                    if (TextUtils.isEmpty((String) info.getInfo("finish_time"))) {
                        holder.tv_service_time_tipe.setVisibility(View.GONE);
                        holder.tv_service_time.setVisibility(View.GONE);
                    } else {
                        holder.tv_service_time_tipe.setVisibility(View.VISIBLE);
                        holder.tv_service_time.setVisibility(View.VISIBLE);
                        holder.tv_service_time_tipe.setText("完成时间");
                        holder.tv_service_time.setText((String) info.getInfo("finish_time"));
                    }

                } else if (status.equals("4")) {
                    // Status 4 is drawn like status 3, except that the cancel icon is shown.
                    holder.tv_button.setText("已取消");
                    holder.tv_button.setBackgroundDrawable(holder.defaultBg);
                    holder.tv_button.setEnabled(false);
                    holder.iv_icon.setVisibility(View.VISIBLE);
                    holder.iv_icon.setImageResource(R.drawable.icon_order_cancel);

                    if (TextUtils.isEmpty((String) info.getInfo("finish_time"))) {
                        holder.tv_service_time_tipe.setVisibility(View.GONE);
                        holder.tv_service_time.setVisibility(View.GONE);
                    } else {
                        holder.tv_service_time_tipe.setVisibility(View.VISIBLE);
                        holder.tv_service_time.setVisibility(View.VISIBLE);
                        holder.tv_service_time_tipe.setText("完成时间");
                        holder.tv_service_time.setText((String) info.getInfo("finish_time"));
                    }
                }

            }
        } else if (type == TYPE_COMPLETE) {
            //已经完成

            holder.tv_button.setText("已完成");
            // In completed mode every row gets a disabled 已完成 button and the finished icon,
            // whatever its status codes. The time row depends only on finish_time.
            holder.tv_button.setEnabled(false);
            holder.iv_icon.setImageResource(R.drawable.icon_order_finish);

            if (TextUtils.isEmpty((String) info.getInfo("finish_time"))) {
                holder.tv_service_time_tipe.setVisibility(View.GONE);
                holder.tv_service_time.setVisibility(View.GONE);
            } else {
                holder.tv_service_time_tipe.setVisibility(View.VISIBLE);
                holder.tv_service_time.setVisibility(View.VISIBLE);
                holder.tv_service_time_tipe.setText("完成时间");
                holder.tv_service_time.setText((String) info.getInfo("finish_time"));
            }


        } else if (type == TYPE_CANCEL) {
            //撤回
            holder.tv_button.setText("已取消");
            // Cancelled mode mirrors the completed branch, with the 已取消 text and the cancel icon.
            holder.tv_button.setEnabled(false);
            holder.iv_icon.setImageResource(R.drawable.icon_order_cancel);

            if (TextUtils.isEmpty((String) info.getInfo("finish_time"))) {
                holder.tv_service_time_tipe.setVisibility(View.GONE);
                holder.tv_service_time.setVisibility(View.GONE);
            } else {
                holder.tv_service_time_tipe.setVisibility(View.VISIBLE);
                holder.tv_service_time.setVisibility(View.VISIBLE);
                holder.tv_service_time_tipe.setText("完成时间");
                holder.tv_service_time.setText((String) info.getInfo("finish_time"));
            }
        }

        // The returned view is the one just inflated or the recycled convertView, now refilled.
        return convertView;
    }

}
