/*
 * Backs an AdapterView with media-type child entries, showing each entry's getMediaTyp text in a
 * country_item row. setList replaces the list and refreshes, and item ids are simply the
 * positions.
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

public class AdvertTypeAdapter extends BaseAdapter {

    private List<AdvertCityTypeBean.DataBean.ChildrenBean> mList=new ArrayList<>();
    private Context mContext;

    public AdvertTypeAdapter(Context context) {
        mContext=context;
    }

    public void setList(List<AdvertCityTypeBean.DataBean.ChildrenBean> list) {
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
        // A new row is inflated on every call and the recycled view is ignored, so each row is
        // built fresh from mList.
        view = LayoutInflater.from(mContext).inflate(R.layout.country_item, viewGroup, false);
        TextView country = view.findViewById(R.id.country);
        country.setText(mList.get(i).getMediaTyp());
        return view;
    }
}
