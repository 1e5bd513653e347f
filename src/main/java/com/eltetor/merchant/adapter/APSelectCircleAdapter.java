/*
 * Lists the circles of one city, showing only those that are selected and have vehicles, and
 * styles each one by what SelectedAdCirclesStore reports. setList restores each bean's selected
 * flag from the store before drawing. Taps and delete taps go to the ClickCircleItem callback, and
 * deleteCircleData removes a circle from the store and clears its flag. The static tip flag,
 * shared by all instances, turns on red warning styling when the store reports the list as not
 * configured. Each holder remembers its inflated look, so every bind starts from that look before
 * adding warning or configured styling.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.store.SelectedAdCirclesStore;

import java.util.ArrayList;
import java.util.List;

public class APSelectCircleAdapter extends RecyclerView.Adapter<APSelectCircleAdapter.ViewHolder> {
    private List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> mList = new ArrayList<>();
    private Context mContext;
    ClickCircleItem mCircleItem;

    /**
     * Static and volatile, so all instances share one value and a write from any thread is seen on
     * the next bind.
     */
    public static volatile boolean tip=false;

    public APSelectCircleAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference and overwrites each bean's selected flag from the
     * store, so rows reflect saved selections whatever state the beans arrived in.
     */
    public void setList(List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> list) {
        mList = list;

        for (AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean bean : mList) {
            //根据已保存的商圈恢复选中状态
            bean.setSelectCircle(SelectedAdCirclesStore.containsCircleId(bean.getId()));
        }

        notifyDataSetChanged();
    }

    /**
     * Removes the store entry first, then marks the bean at the same index unselected so the next
     * bind collapses it; position must be a valid index into mList.
     */
    public void deleteCircleData(String provinceId, String cityId, int position) {
        Log.d("广告","删除商圈数据provinceCode:"+provinceId+",cityCode:"+cityId);

        SelectedAdCirclesStore.deleteCircle(provinceId, cityId, position);

        //这里把删除的商圈设置为未选择
        mList.get(position).setSelectCircle(false);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.circle_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean bean = mList.get(position);

        holder.circle.setText(mList.get(position).getName());

        holder.circle_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callbacks are optional; with no ClickCircleItem set, taps do nothing.
                if (mCircleItem != null) {
                    mCircleItem.deleteCircle(position);
                }
            }
        });

        // 选择商圈的逻辑
        //1.是否选择
        //2.是否要显示     条件：1.选择商圈 2. 商圈下面有车辆
        if (bean.isSelectCircle() && bean.isHasVehicles()) {
            // A row shows only when both flags hold; e.g. a selected circle whose isHasVehicles is
            // false is collapsed to zero size.
            setVisibility(true, holder.itemView);
        } else {
            setVisibility(false, holder.itemView);

        }

        //点击商圈回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCircleItem != null) {
                    mCircleItem.clickItem(mList.get(position));
                }
            }
        });


        // Resets to the defaults captured at inflation, because a reused holder may still carry
        // red or blue styling from the row it showed before.
        holder.circle.setTextColor(holder.defaultTextColors);
        holder.rl_circle.setBackground(holder.defaultBackground);
        holder.star.setVisibility(holder.defaultStarVisibility);
        holder.star.setImageDrawable(holder.defaultStarImage);
        holder.circle_delete.setImageDrawable(holder.defaultDeleteImage);
        // hasNotConfiged is asked about the whole list, not this bean, so while tip is on the
        // result marks every row red or none of them.
        if (tip&& SelectedAdCirclesStore.hasNotConfiged(mList)){
            holder.circle.setTextColor(Color.RED);
            holder.rl_circle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.red_shape));
            holder.star.setVisibility(View.VISIBLE);
            holder.star.setImageResource(R.mipmap.red_warn);
        }

//控制各个商圈的背景颜色  判断按钮是否选中
        if (bean.isSelectCircle()&& bean.isHasVehicles()) {//选中者商圈
            if (SelectedAdCirclesStore.areaIsConfiged(bean.getId())){//已配置商圈
                holder.rl_circle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cancel_shape_3dp));
                holder.circle.setTextColor(ContextCompat.getColor(mContext,R.color.white));//白字
                holder.star.setVisibility(View.VISIBLE);//显示星标
                holder.star.setImageResource(R.mipmap.blue_star);

                holder.circle_delete.setImageResource(R.mipmap.close_white);//白叉

            }
        }
    }

    /**
     * Builds fresh RecyclerView.LayoutParams, which replaces any margins from the inflated layout.
     * A hidden row gets zero width and height as well as GONE so it leaves no gap, while it still
     * counts in getItemCount.
     */
    public void setVisibility(boolean isVisibility, View view) {
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View grandView = view;
        if (isVisibility) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            grandView.setVisibility(View.VISIBLE);
        } else {
            param.height = 0;
            param.width = 0;
            grandView.setVisibility(View.GONE);
        }
        grandView.setLayoutParams(param);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView circle;//商圈名称
        private ImageView circle_delete;//删除当前项的商圈
        private RelativeLayout rl_circle;
        private ImageView star;
        /**
         * The default fields hold the look the layout gives the row. They are read in the
         * constructor, before any bind changes it, so they are the inflated values.
         */
        private ColorStateList defaultTextColors;
        private Drawable defaultBackground;
        private int defaultStarVisibility;
        private Drawable defaultStarImage;
        private Drawable defaultDeleteImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            circle = itemView.findViewById(R.id.circle);
            circle_delete = itemView.findViewById(R.id.circle_delete);
            rl_circle =  itemView.findViewById(R.id.rl_circle);
            star = itemView.findViewById(R.id.star);
            defaultTextColors = circle.getTextColors();
            defaultBackground = rl_circle.getBackground();
            defaultStarVisibility = star.getVisibility();
            defaultStarImage = star.getDrawable();
            defaultDeleteImage = circle_delete.getDrawable();

        }


    }

    // 在适配器里面回调数据给外部
    public interface ClickCircleItem {
        /**
         * Receives the bound bean itself, read from mList at tap time.
         */
        void clickItem( AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean circle);

        void deleteCircle(int position);

    }

    public void setCircleItem(ClickCircleItem circleItem) {
        this.mCircleItem = circleItem;
    }
}
