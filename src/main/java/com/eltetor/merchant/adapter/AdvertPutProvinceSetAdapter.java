/*
 * Shows a RecyclerView of chosen provinces, each row with its name, a delete button, a tappable
 * header and a nested grid of that province's cities. setList replaces the backing list. Each bind
 * builds a new AdvertPutCitySetAdapter from the province's children and passes it the province
 * code and name. The delete button only forwards the row position to the ClickProvince listener
 * registered through setProvince; deleteProvinceData is the call that removes the entry through
 * SelectedAdCirclesStore and redraws. Whether a row is collapsed is stored on the data bean itself
 * through isIszhankai, so the state survives rebinding.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.store.SelectedAdCirclesStore;
import com.eltetor.merchant.utils.CollectionUtils;
import com.eltetor.merchant.utils.Predicate;
import com.pelvorix.utils.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvertPutProvinceSetAdapter extends RecyclerView.Adapter<AdvertPutProvinceSetAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before setList; setList stores the caller's list reference
     * as given.
     */
    private List<AllCircleBean.DataBean> mList=new ArrayList<>();
    private Context mContext;
    public AdvertPutProvinceSetAdapter(Context context) {
        mContext=context;
    }
    public void setList(List<AllCircleBean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Removal goes through SelectedAdCirclesStore by position, after which every row is rebound
     * with notifyDataSetChanged.
     */
    public  void deleteProvinceData(int position){
        SelectedAdCirclesStore.deleteProvinceProvince(position);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView province;
        private ImageView province_delete,zhankai;
        private RecyclerView cityRecycler;
        private LinearLayout ll_province;

        public ViewHolder(@NonNull View view) {
            super(view);
            province = view.findViewById(R.id.province);
            ll_province=view.findViewById(R.id.ll_province);
            province_delete = view.findViewById(R.id.province_delete);
            cityRecycler=view.findViewById(R.id.cityRecycler);
            zhankai=view.findViewById(R.id.zhankai);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.province_set_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        viewHolder.province.setText(mList.get(i).getName());
        // Nothing happens if no ClickProvince has been set; the position handed on is the one
        // captured when this row was bound.
        viewHolder.province_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProvince!=null){
                    mProvince.deleteProvince(i);
                }
            }
        });
        // A new city adapter is built on every bind and laid out as a three-column vertical
        // staggered grid, so the grid always reflects the province currently in this row.
        final AdvertPutCitySetAdapter adapter=new AdvertPutCitySetAdapter(mContext);
        viewHolder.cityRecycler.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        adapter.setList(mList.get(i).getChildren());
        viewHolder.cityRecycler.setAdapter(adapter);
        final String code = mList.get(i).getCode();
        adapter.setProvinceCode(mList.get(i).getCode());
        adapter.setProvinceName(mList.get(i).getName());
        adapter.setItem(new AdvertPutCitySetAdapter.ClickCityItem() {
            @Override
            public void deleteCity(int position) {
                adapter.deleteCityData(position);
                SelectedAdCirclesStore.confirm();
                final AllCircleBean.DataBean item = CollectionUtils.findItem(mList, new Predicate<AllCircleBean.DataBean>() {
                    @Override
                    public boolean predicate(AllCircleBean.DataBean item) {
                        return ObjectUtils.isEquals(item.getCode(),code);
                    }
                });
            }

            @Override
            public void circleRefresh(int position) {
            }
        });

        // A true flag means collapsed: the right-arrow icon shows and the city grid is GONE, while
        // false shows the down icon and the grid. Both cases are set on every bind so a recycled
        // holder never keeps another province's state.
        if (mList.get(i).isIszhankai()){
            viewHolder.zhankai.setImageResource(R.mipmap.right_jiantou);
            viewHolder.cityRecycler.setVisibility(View.GONE);
        }else {
            viewHolder.zhankai.setImageResource(R.mipmap.xia);
            viewHolder.cityRecycler.setVisibility(View.VISIBLE);
        }
        // Tapping the header flips the flag on the bean and updates the icon and grid directly,
        // without notifying the adapter.
        viewHolder.ll_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(i).isIszhankai()){
                    mList.get(i).setIszhankai(false);
                    viewHolder.zhankai.setImageResource(R.mipmap.xia);
                    viewHolder.cityRecycler.setVisibility(View.VISIBLE);
                }else {
                    mList.get(i).setIszhankai(true);
                    viewHolder.zhankai.setImageResource(R.mipmap.right_jiantou);
                    viewHolder.cityRecycler.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Optional host listener; null until setProvince is called, and the delete click checks for
     * that.
     */
    private ClickProvince mProvince;

    public void setProvince(ClickProvince province) {
        mProvince = province;
    }

    /**
     * Of these callbacks, only deleteProvince is invoked by this adapter.
     */
    public interface ClickProvince{
        void deleteProvince(int position);
        void cityRefresh(int position);
    }
}
