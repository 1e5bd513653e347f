/*
 * Backs a list with AdvertCityTypeBean entries. Each entry gets its own inflated country_item row
 * showing its city name, and setList replaces the whole list and redraws.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.bean.AdvertCityTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the city of each entry as one country_item row.
 */
public class AdvertCityAdapter extends BaseAdapter {

    private List<AdvertCityTypeBean.DataBean> mList = new ArrayList<>();
    private Context mContext;

    public AdvertCityAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<AdvertCityTypeBean.DataBean> list) {
        // The list is kept by reference, not copied, so changes the caller makes to it show up on
        // the next redraw.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view passed in is not reused.
        view = LayoutInflater.from(mContext).inflate(R.layout.country_item, viewGroup, false);
        TextView country = view.findViewById(R.id.country);
        country.setText(mList.get(i).getCityName());
        return view;
    }
}
