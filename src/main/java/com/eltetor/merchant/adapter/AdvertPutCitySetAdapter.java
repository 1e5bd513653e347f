/*
 * Lists the cities of one province for an advert placement. Tapping a row opens that city's circle
 * selection screen, and each row is styled by the state of its circles. The province code and name
 * come from their setters and are passed on in the Intent and to the store, so they are null until
 * set. Styling reads SelectedAdCirclesStore: the static tip flag together with a not-configured
 * result gives a red warning, and any selected, configured circle with vehicles gives the
 * blue-star look. Delete taps go out through ClickCityItem, and deleteCityData removes the city
 * from the store.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.advert.APSelectCircleActivity;
import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.store.SelectedAdCirclesStore;

import java.util.ArrayList;
import java.util.List;

public class AdvertPutCitySetAdapter extends RecyclerView.Adapter<AdvertPutCitySetAdapter.ViewHolder> {
    /**
     * Optional; with none set, delete taps do nothing.
     */
    ClickCityItem mItem;
    private List<AllCircleBean.DataBean.ChildrenBeanX> mList = new ArrayList<>();
    private Context mContext;

    /**
     * Set through setProvinceCode and passed on when deleting a city or opening its circles.
     */
    private String mProvinceCode;//获取的当前省份的code
    private String mProvinceName;

    /**
     * Static and overwritten on every bind, so it holds the last position bound by any instance,
     * not a chosen row.
     */
    public static int pos;
    /**
     * Shared by all instances; read on each bind to decide whether the red warning may show.
     */
    public static volatile boolean tip;

    public AdvertPutCitySetAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<AllCircleBean.DataBean.ChildrenBeanX> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void deleteCityData(int position) {

        // Only the store changes here; mList keeps its items, so getItemCount is the same after
        // the redraw.
        SelectedAdCirclesStore.deleteProvinceCity(mProvinceCode,position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.city_set_item, parent, false);
        return new ViewHolder(view);
    }

    //处理背景颜色  匹配城市下的商圈是否都配置了
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        pos = position;

        holder.city.setText(mList.get(position).getName());
        holder.city_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem != null) {
                    mItem.deleteCity(position);
                }
            }
        });

        List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> children = mList.get(position).getChildren();

        // Shows red when tip is on and the store reports this city's own circles as not
        // configured.
        if (tip&& SelectedAdCirclesStore.hasNotConfiged(children)){
            holder.city.setTextColor(Color.RED);
            holder.rl_city.setBackground(ContextCompat.getDrawable(mContext, R.drawable.red_shape));
            holder.star.setVisibility(View.VISIBLE);
            holder.star.setImageResource(R.mipmap.red_warn);
        }

        //点击跳转对应城市的商圈界面
        holder.city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads mList at tap time with the position captured at bind, then passes the city
                // name, its circles, both codes and both names to the circle screen.
                AllCircleBean.DataBean.ChildrenBeanX c = mList.get(position);
                List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> children = mList.get(position).getChildren();

                Intent intent = APSelectCircleActivity.newIntent(mContext,
                        mList.get(position).getName(),
                        mList.get(position).getChildren(), mProvinceCode, c.getCode(), mProvinceName, c.getName());
                mContext.startActivity(intent);
            }
        });


        /**
         * 选中一个商圈
         */

        List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> children1 = mList.get(position).getChildren();
        // Styling is applied once for each matching circle, and it runs after the warning, so a
        // single selected, configured circle with vehicles turns the city blue with a white cross;
        // e.g. circles [unselected, selected and configured with vehicles] give the blue look.
        for (int i = 0; i < children1.size(); i++) {
            if (children1.get(i).isSelectCircle() && children1.get(i).isHasVehicles() ) {//选中者商圈
                //有没有配置
                if (SelectedAdCirclesStore.areaIsConfiged(children1.get(i).getId())){//已配置商圈
                    holder.rl_city.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cancel_shape_3dp));
                    holder.city.setTextColor(ContextCompat.getColor(mContext,R.color.white));//白字
                    holder.star.setVisibility(View.VISIBLE);//显示星标
                    holder.star.setImageResource(R.mipmap.blue_star);

                    holder.city_delete.setImageResource(R.mipmap.close_white);//白叉
                }
            }
        }


    }

    public void setProvincePosition(int position) {

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; views are looked up once when the row
     * is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView city_delete;
        private RelativeLayout rl_city;
        private ImageView star;

        public TextView city;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            city = itemView.findViewById(R.id.city);
            city_delete = itemView.findViewById(R.id.city_delete);
            rl_city = itemView.findViewById(R.id.rl_city);
            star = itemView.findViewById(R.id.star);

        }
    }

    // 在适配器里面回调数据给外部
    public interface ClickCityItem {
        void circleRefresh(int pos);

        /**
         * Receives the adapter position of the tapped city row.
         */
        void deleteCity(int position);
    }

    public void setItem(ClickCityItem item) {
        this.mItem = item;
    }

    // 传递过来的省的code 设置即可
    public void setProvinceCode(String provinceCode) {
        this.mProvinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        // Passed to APSelectCircleActivity.newIntent as the province name when a city is opened.
        this.mProvinceName = provinceName;
    }
}
