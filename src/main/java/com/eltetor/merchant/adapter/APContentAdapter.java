/*
 * Shows one expandable card for each order detail of an advert placement. Each card holds the area
 * name, screen and rider counts, total price, unit price and up to four release periods. setList
 * swaps in the whole list and redraws it. onBindViewHolder rebuilds each row from its bean and
 * resets every view it may change, because holders are reused for other rows. The expand state is
 * stored on the bean, so an arrow click flips the bean flag and the row's views together, and a
 * later rebind restores the same state.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.bean.AdvertPutContentBean;

import java.util.ArrayList;
import java.util.List;

public class APContentAdapter extends RecyclerView.Adapter<APContentAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount works before setList is called.
     */
    private List<AdvertPutContentBean.DataBean.OrderDetailsBean> mList = new ArrayList<AdvertPutContentBean.DataBean.OrderDetailsBean>();
    public Context mContext;

    public APContentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference and asks for a full rebind; the list must not be null,
     * since getItemCount calls size on it.
     */
    public void setList(List<AdvertPutContentBean.DataBean.OrderDetailsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ap_submit_group_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Final so the click listener below can read and flip this bean's expand flag.
        final AdvertPutContentBean.DataBean.OrderDetailsBean bean = mList.get(position);

        holder.circleInfo.setText(bean.getBusinessAreaName());//商圈信息

        holder.screenCount.setText(bean.getAdScreenCount() + "屏");
        holder.riderCount.setText(bean.getDriverCount() + "位");
        holder.totalPrice.setText(("¥" + bean.getTotalPrice()));

        // A modified price shows the new value in realPrice and the old unit price struck through
        // in singlePrice; e.g. unit price 10 modified to 8 shows 8 next to a struck "¥10".
        if (bean.isUnitPriceModified()) {//若修改价格信息则展示现价和原价
            holder.rl_realPrice.setVisibility(View.VISIBLE);
            holder.realPrice.setText("" + bean.getModifyUnitPrice());
            holder.singlePrice.setText("¥" + bean.getUnitPrice());
            // OR-ing the flag adds strike-through while keeping the paint's other flags.
            holder.singlePrice.getPaint().setFlags(holder.singlePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }else {//没修改隐藏现价布局
            holder.rl_realPrice.setVisibility(View.GONE);
            // Clearing the flag with AND NOT is needed because a reused holder may still carry the
            // strike-through from a modified row it showed before.
            holder.singlePrice.getPaint().setFlags(holder.singlePrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.singlePrice.setText("¥" + bean.getUnitPrice());
        }

        List<String> weeks = bean.getReleasePeriod();
        // Rows 2 to 4 are made visible first, because a reused holder may have hidden some of
        // them; each branch then hides the rows it does not fill.
        holder.ll_week2.setVisibility(View.VISIBLE);
        holder.ll_week3.setVisibility(View.VISIBLE);
        holder.ll_week4.setVisibility(View.VISIBLE);
        // Every branch reads entry 0, so the list needs at least one item; e.g. size 2 fills week1
        // and week2 and hides rows 3 and 4, and five or more entries show only the first four.
        if (weeks.size() == 1) {
            holder.week1.setText(weeks.get(0));
            holder.ll_week2.setVisibility(View.GONE);//第二周隐藏
            holder.ll_week3.setVisibility(View.GONE);//第三周隐藏
            holder.ll_week4.setVisibility(View.GONE);//第四周隐藏
        } else if (weeks.size() == 2) {
            holder.week1.setText(weeks.get(0));
            holder.week2.setText(weeks.get(1));

            holder.ll_week3.setVisibility(View.GONE);
            holder.ll_week4.setVisibility(View.GONE);

        }else if (weeks.size()==3){
            holder.week1.setText(weeks.get(0));
            holder.week2.setText(weeks.get(1));
            holder.week3.setText(weeks.get(2));

            holder.ll_week4.setVisibility(View.GONE);

        }else {
            holder.week1.setText(weeks.get(0));
            holder.week2.setText(weeks.get(1));
            holder.week3.setText(weeks.get(2));
            holder.week4.setText(weeks.get(3));
        }
        // When isZhanKai is true the content block is GONE with the ap_submit_zhankai icon,
        // otherwise visible with ap_submit_xiala; binding from the bean keeps a reused holder from
        // showing another row's state.
        holder.xia.setImageResource(bean.isZhanKai() ? R.mipmap.ap_submit_zhankai : R.mipmap.ap_submit_xiala);
        holder.ll_content.setVisibility(bean.isZhanKai() ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind so a click always acts on the bean currently bound to
        // this holder.
        holder.xia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Changes the bean and the views in one step with no adapter notification, so only
                // this row is redrawn.
                if (bean.isZhanKai()) {
                    bean.setZhanKai(false);
                    holder.xia.setImageResource(R.mipmap.ap_submit_xiala);
                    holder.ll_content.setVisibility(View.VISIBLE);
                } else {//假
                    bean.setZhanKai(true);
                    holder.xia.setImageResource(R.mipmap.ap_submit_zhankai);
                    holder.ll_content.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView circleInfo, singlePrice, screenCount, riderCount, totalPrice,realPrice;
        private TextView week1, week2, week3, week4;
        private ImageView xia;
        private LinearLayout ll_week1, ll_week2, ll_week3, ll_week4, ll_content;
        private RelativeLayout rl_singlePrice,rl_realPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            circleInfo = itemView.findViewById(R.id.circleInfo);
            xia =  itemView.findViewById(R.id.xia);
            singlePrice = itemView.findViewById(R.id.singlePrice);
            screenCount = itemView.findViewById(R.id.screenCount);
            riderCount = itemView.findViewById(R.id.riderCount);

            ll_week1 = itemView.findViewById(R.id.ll_week1);
            ll_week2 = itemView.findViewById(R.id.ll_week2);
            ll_week3 = itemView.findViewById(R.id.ll_week3);
            ll_week4 = itemView.findViewById(R.id.ll_week4);

            totalPrice = itemView.findViewById(R.id.totalPrice);

            ll_content = itemView.findViewById(R.id.ll_content);

            week1 = itemView.findViewById(R.id.week1);
            week2 = itemView.findViewById(R.id.week2);
            week3 = itemView.findViewById(R.id.week3);
            week4 = itemView.findViewById(R.id.week4);

            rl_realPrice = itemView.findViewById(R.id.rl_realPrice);
            realPrice = itemView.findViewById(R.id.realPrice);
            rl_singlePrice = itemView.findViewById(R.id.rl_singlePrice);

        }
    }
}
