/*
 * This is the top level of the selection: it lists provinces, and each row has a collapsible
 * CityAdapter_AP built fresh on every bind over that province's cities. A province tick writes the
 * province flag and cascades through the nested adapter to the cities and circles. isProvinceAll
 * then reports through ClickProvince.selectAllProvince, and changeProvinceState does the same for
 * all provinces at once. From below, the city adapter's selectAllCity callback sets this
 * province's flag and box and calls APAddCircleActivity.initCount(). All state lives in the shared
 * bean objects, so a rebind redraws from the beans rather than from the widgets.
 */
package com.eltetor.merchant.adapter.selectcircle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class ProvinceAdapter_AP extends RecyclerView.Adapter<ProvinceAdapter_AP.ViewHolder> {

    /**
     * After setList this is the passed list by reference, so deleteProvinceData removes from that
     * same list.
     */
    private List<AllCircleBean.DataBean> mList=new ArrayList<>();
    private Context mContext;

    /**
     * Last value given to changeProvinceState. Each bind passes it to the new city adapter, but
     * the beans decide what the boxes show.
     */
    public boolean changeProvinceState;

    public ProvinceAdapter_AP(Context context){
        mContext=context;
    }

    public void setList(List<AllCircleBean.DataBean> list){
        mList=list;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, so each listener captures its new position after the
     * removal.
     */
    public void deleteProvinceData(int pos){
        mList.remove(pos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.province_item_ap,parent,false);
        final ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.province.setText(mList.get(position).getName());

        // Overridden a few lines below by the province bean's own flag.
        holder.province_select.setChecked(changeProvinceState);

        final CityAdapter_AP adapter_ap=new CityAdapter_AP(mContext);
        // Runs before setList, while the new adapter still holds its initial empty list. Here it
        // only stores the flag and cascades over no cities.
        adapter_ap.changeCityState(changeProvinceState);
        adapter_ap.setList(mList.get(position).getChildren());
        holder.cityRecycler.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not alter the nested list's own size, so it
        // can skip a relayout on updates.
        holder.cityRecycler.setHasFixedSize(true);
        holder.cityRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        holder.cityRecycler.setAdapter(adapter_ap);

        final AllCircleBean.DataBean dataBean = mList.get(position);
        holder.province_select.setChecked(dataBean.isProvinceSelect());
        // Same rule as the city rows: true hides the city list with the right_jiantou icon, and
        // false shows it with the xia icon.
        if (dataBean.isIszhankai()){
            holder.cityRecycler.setVisibility(View.GONE);
            holder.zhankai.setImageResource(R.mipmap.right_jiantou);
        }else {
            holder.cityRecycler.setVisibility(View.VISIBLE);
            holder.zhankai.setImageResource(R.mipmap.xia);
        }

        // The province box mirrors whether all of its cities are selected. The province bean's
        // flag is updated to match.
        adapter_ap.setItem(new CityAdapter_AP.ClickCityItem() {
            @Override
            public void circleRefresh(int position) {

            }

            @Override
            public void selectAllCity(boolean isSelect) {

                // Writes the bean captured at bind time, so the flag is still there after a
                // rebind. initCount runs on every city tap that reaches this callback.
                dataBean.setProvinceSelect(isSelect);
                if (isSelect){
                    holder.province_select.setChecked(true);
                }else {
                    holder.province_select.setChecked(false);
                }
                APAddCircleActivity.initCount();
            }

        });

        holder.ll_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).isIszhankai()){
                    holder.cityRecycler.setVisibility(View.VISIBLE);
                    mList.get(position).setIszhankai(false);
                    holder.zhankai.setImageResource(R.mipmap.xia);


                }else {
                    holder.cityRecycler.setVisibility(View.GONE);
                    mList.get(position).setIszhankai(true);
                    holder.zhankai.setImageResource(R.mipmap.right_jiantou);

                }

                // After the toggle, the row position goes to the ClickProvince owner through
                // cityRefresh.
                mProvince.cityRefresh(position);
            }
        });

        holder.province_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cascades the new state to this province's bean, its cities and their circles.
                // Then it reports whether every province is selected.
                mList.get(position).setProvinceSelect(holder.province_select.isChecked());
                adapter_ap.changeCityState(holder.province_select.isChecked());

                boolean isSelectAll=isProvinceAll(mList);
                if (isSelectAll){
                    if (mProvince!=null){
                        mProvince.selectAllProvince(true);
                    }
                }else {
                    if (mProvince!=null){
                        mProvince.selectAllProvince(false);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //改变全国 全选按钮的状态
    public void changeProvinceState(boolean changeProvinceState){
        // Sets every province flag, with its cities and circles, and rebinds. Each bind creates
        // fresh city adapters.
        this.changeProvinceState=changeProvinceState;
        for (AllCircleBean.DataBean bean:mList){
            bean.setProvinceSelect(changeProvinceState);
            CityAdapter_AP.selectCities(bean.getChildren(), changeProvinceState);
        }
        notifyDataSetChanged();
    }

    //省份是否全选中
    public boolean isProvinceAll(List<AllCircleBean.DataBean> mList){
        // An empty list counts as all selected, and the loop returns false at the first province
        // whose flag is false. Example: provinces [true, false, true] return false at index 1
        // without checking the third.
        boolean isSelectAll=true;
        for (int i =0;i<mList.size();i++){
            if (!mList.get(i).isProvinceSelect()){
                isSelectAll=false;
                return isSelectAll;
            }
        }
        return isSelectAll;
    }
    /**
     * Set by the owning screen. It receives the all-provinces answer and the expand toggles.
     */
    private ClickProvince mProvince;
    public void setProvince(ClickProvince item){
        mProvince=item;
    }
    public interface ClickProvince {
        void cityRefresh(int position);
        void selectAllProvince(boolean isSelect);
    }


    /**
     * Looks up the row's views once when the holder is created, so each bind only sets their
     * state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView province;
        private ImageView zhankai;
        private LinearLayout ll_province;
        private RecyclerView cityRecycler;
        private CheckBox province_select;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            province=itemView.findViewById(R.id.province);
            ll_province=itemView.findViewById(R.id.ll_province);
            cityRecycler=itemView.findViewById(R.id.cityRecycler);
            province_select=itemView.findViewById(R.id.province_select);
            zhankai=itemView.findViewById(R.id.zhankai);
        }
    }
}
