/*
 * Shows the cities of one province, each row holding its own collapsible CircleAdapter_AP over
 * that city's circles; this is the middle level of a three-level selection. A tick on a city box
 * cascades down through changeCircleState, and the result of isCityAll goes up through
 * ClickCityItem.selectAllCity. In the other direction, the nested circle adapter's selectAllCircle
 * callback sets the city's flag and box and then calls APAddCircleActivity.initCount(). The static
 * selectCities helper holds the cascade rule that ProvinceAdapter_AP also uses, so a province tick
 * and a city tick set the beans the same way.
 */
package com.eltetor.merchant.adapter.selectcircle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.advert.APAddCircleActivity;
import com.eltetor.merchant.bean.advertput.AllCircleBean;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter_AP extends RecyclerView.Adapter<CityAdapter_AP.ViewHolder> {

    /**
     * After setList this is the passed list by reference, so deleteCityData removes the city from
     * that same list.
     */
    private List<AllCircleBean.DataBean.ChildrenBeanX> mList=new ArrayList<>();
    private Context mContext;
    public CityAdapter_AP(Context context){
        mContext=context;
    }

    /**
     * Last value given to changeCityState. Bind sets the box from it first, but the city bean's
     * own flag then wins.
     */
    public boolean changeCityState;

    public void setList(List<AllCircleBean.DataBean.ChildrenBeanX> list){
        mList=list;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, so the click listeners capture the shifted positions
     * after the removal.
     */
    public void deleteCityData(int pos){
        mList.remove(pos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.city_item_ap,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.city.setText(mList.get(position).getName());

        // A new circle adapter is made on each bind, so it carries no state across rebinds.
        // Selection lives only in the circle beans.
        CircleAdapter_AP adapter=new CircleAdapter_AP(mContext);
                adapter.setList(mList.get(position).getChildren());
        holder.circleRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        holder.circleRecycler.setNestedScrollingEnabled(false);
        holder.circleRecycler.setAdapter(adapter);
        // A true flag hides the circle list and shows the right_jiantou icon; false shows it with
        // the xia icon. The click below flips the flag along with the views, so a later rebind
        // restores the same look.
        if (mList.get(position).isIszhankai()){
            holder.circleRecycler.setVisibility(View.GONE);
            holder.zhankai.setImageResource(R.mipmap.right_jiantou);
        }else {
            holder.circleRecycler.setVisibility(View.VISIBLE);
            holder.zhankai.setImageResource(R.mipmap.xia);
        }

        holder.ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).isIszhankai()){
                    holder.circleRecycler.setVisibility(View.VISIBLE);
                    mList.get(position).setIszhankai(false);
                    holder.zhankai.setImageResource(R.mipmap.xia);
                }else {
                    holder.circleRecycler.setVisibility(View.GONE);
                    mList.get(position).setIszhankai(true);
                    holder.zhankai.setImageResource(R.mipmap.right_jiantou);
                }

            }
        });


        adapter.setCircleItem(new CircleAdapter_AP.ClickCircleItem() {
            @Override
            public void refresh(int position) {

            }

            @Override
            public void selectAllCircle(boolean isSelect) {

                // The city box only mirrors whether all of its circles are selected. The city
                // bean's selectCity flag is kept in step with it.
                mList.get(position).setSelectCity(isSelect);
                if (isSelect){
                    holder.city_select.setChecked(true);
                }else {
                    holder.city_select.setChecked(false);
                }

                // Called on every circle tap, whether or not the all-selected answer changed. This
                // path updates only the city bean and box, not the province level.
                APAddCircleActivity.initCount();
            }

        });


        holder.city_select.setChecked(changeCityState);
        AllCircleBean.DataBean.ChildrenBeanX childrenBeanX = mList.get(position);
        Log.d("广告","判断city是否选中："+childrenBeanX);

        // Overrides the changeCityState value set two steps above, so the box shows the bean's
        // selectCity flag.
        holder.city_select.setChecked(childrenBeanX.isSelectCity());



        holder.city_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The city flag is written before isCityAll runs, so the check sees this tap.
                // changeCircleState then rewrites every circle flag and redraws the nested list,
                // which keeps circles without vehicles unselected even when the city is ticked.
                mList.get(position).setSelectCity(holder.city_select.isChecked());

                adapter.changeCircleState(holder.city_select.isChecked());
                Log.d("凉城cityaaa",""+holder.city_select.isChecked());
                boolean isSelectAll=isCityAll(mList);
                if (isSelectAll){
                    if (mItem!=null){
                        mItem.selectAllCity(true);
                    }
                }else {
                    if (mItem!=null){
                        mItem.selectAllCity(false);
                    }
                }
            }
        });

    }

    //改变地级市  全选按钮的状态

    public void changeCityState(boolean changeCityState){
        this.changeCityState=changeCityState;
        // The beans are changed before notifyDataSetChanged, so the rebind draws the new flags and
        // the fresh circle adapters read them.
        selectCities(mList, changeCityState);
        notifyDataSetChanged();
    }

    /**
     * Sets the flags of these cities and of their circles, as a tick on the city box does; only
     * circles with vehicles can be selected.
     */
    static void selectCities(List<AllCircleBean.DataBean.ChildrenBeanX> cities, boolean select){
        // Example: with select true, a city holding circles X with vehicles and Y without ends
        // with selectCity true, X selected and Y unselected.
        for (AllCircleBean.DataBean.ChildrenBeanX bean:cities){
            bean.setSelectCity(select);
            for (AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean circle:bean.getChildren()){
                circle.setSelectCircle(select && circle.isHasVehicles());
            }
        }
    }

    //地级市是否全选中
    public boolean isCityAll(List<AllCircleBean.DataBean.ChildrenBeanX> mList){
        // Returns true for an empty list and returns false at the first city whose selectCity is
        // false. Unlike isCircleAll, it makes no exception for cities without vehicles.
        boolean isSelectAll=true;
        for (int i =0;i<mList.size();i++){
            if (!mList.get(i).isSelectCity()){
                isSelectAll=false;
                return isSelectAll;
            }
        }
        return isSelectAll;
    }

    ClickCityItem mItem;
    public void setItem(ClickCityItem item){
        mItem=item;


    }
    /**
     * ProvinceAdapter_AP implements this and uses selectAllCity to set its province box.
     */
    public interface ClickCityItem {
        void circleRefresh(int position);
        void selectAllCity(boolean isSelect);
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView city;
        private ImageView zhankai;
        private LinearLayout ll_city;
        private RecyclerView circleRecycler;
        private CheckBox city_select;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            city=itemView.findViewById(R.id.city);
            zhankai=itemView.findViewById(R.id.zhankai);
            ll_city=itemView.findViewById(R.id.ll_city);
            city_select=itemView.findViewById(R.id.city_select);
            circleRecycler=itemView.findViewById(R.id.circleRecycler);

        }
    }
}
