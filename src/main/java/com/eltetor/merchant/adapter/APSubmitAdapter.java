/*
 * Shows one expandable card for each order detail when an advert order is submitted. Each card
 * holds the area name, unit price, screen and rider counts, total price and up to four release
 * periods. It inflates the same row layout as APContentAdapter but does not handle modified
 * prices. setList swaps in the whole list. onBindViewHolder rebuilds each row from its bean, and
 * the arrow click flips the bean's isZhanKai flag together with the row's views, so the state
 * survives holder reuse.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.bean.AddApOrderBean;

import java.util.ArrayList;
import java.util.List;

public class APSubmitAdapter extends RecyclerView.Adapter<APSubmitAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount works before setList is called.
     */
    private List<AddApOrderBean.DataBean.OrderDetailsBean> mList = new ArrayList<AddApOrderBean.DataBean.OrderDetailsBean>();
    private Context mContext;

    public APSubmitAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference and asks for a full rebind; the list must not be null,
     * since getItemCount calls size on it.
     */
    public void setList(List<AddApOrderBean.DataBean.OrderDetailsBean> list) {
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
        final AddApOrderBean.DataBean.OrderDetailsBean bean = mList.get(position);

        holder.circleInfo.setText(bean.getBusinessAreaName());
        holder.singlePrice.setText("¥" + bean.getUnitPrice());
        // Counts get a unit suffix and prices a ¥ prefix; e.g. a driver count of 3 shows "3位".
        holder.screenCount.setText(bean.getAdScreenCount() + "屏");
        holder.riderCount.setText(bean.getDriverCount() + "位");
        holder.totalPrice.setText("¥" + bean.getTotalPrice());

        List<String> weeks = bean.getReleasePeriod();
        // Rows 2 to 4 are made visible first, because a reused holder may have hidden some of
        // them; each branch then hides the rows it does not fill.
        holder.ll_week2.setVisibility(View.VISIBLE);
        holder.ll_week3.setVisibility(View.VISIBLE);
        holder.ll_week4.setVisibility(View.VISIBLE);
        // Every branch reads entry 0, so the list needs at least one item; e.g. size 3 fills three
        // rows and hides row 4, and five or more entries show only the first four.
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
        // otherwise visible with ap_submit_xiala, so a reused holder shows this bean's state.
        holder.xia.setImageResource(bean.isZhanKai() ? R.mipmap.ap_submit_zhankai : R.mipmap.ap_submit_xiala);
        holder.ll_content.setVisibility(bean.isZhanKai() ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind so a click acts on the bean now bound here; it
        // changes the bean and the views together with no adapter notification.
        holder.xia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bean.isZhanKai()) {//真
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
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView circleInfo, singlePrice, screenCount, riderCount, totalPrice;
        private TextView week1, week2, week3, week4;
        private ImageView xia;
        private LinearLayout ll_week1, ll_week2, ll_week3, ll_week4, ll_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            circleInfo = (TextView) itemView.findViewById(R.id.circleInfo);
            xia = (ImageView) itemView.findViewById(R.id.xia);
            singlePrice = (TextView) itemView.findViewById(R.id.singlePrice);
            screenCount = (TextView) itemView.findViewById(R.id.screenCount);
            riderCount = (TextView) itemView.findViewById(R.id.riderCount);

            ll_week1 = (LinearLayout) itemView.findViewById(R.id.ll_week1);
            ll_week2 = (LinearLayout) itemView.findViewById(R.id.ll_week2);
            ll_week3 = (LinearLayout) itemView.findViewById(R.id.ll_week3);
            ll_week4 = (LinearLayout) itemView.findViewById(R.id.ll_week4);

            totalPrice = (TextView) itemView.findViewById(R.id.totalPrice);

            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);

            week1 = (TextView) itemView.findViewById(R.id.week1);
            week2 = (TextView) itemView.findViewById(R.id.week2);
            week3 = (TextView) itemView.findViewById(R.id.week3);
            week4 = (TextView) itemView.findViewById(R.id.week4);

        }
    }
}
