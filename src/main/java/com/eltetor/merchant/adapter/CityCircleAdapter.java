/*
 * Backs a list with the ChildrenBean entries of a SelectCircleBean. Each entry gets an inflated
 * country_item row showing its business circle, and setList replaces the list and redraws.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.bean.SelectCircleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the business circles of the chosen city as country_item rows.
 */
public class CityCircleAdapter extends BaseAdapter {

    private List<SelectCircleBean.DataBean.ChildrenBean> mList = new ArrayList<>();
    private Context mContext;

    public CityCircleAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<SelectCircleBean.DataBean.ChildrenBean> list) {
        // Held by reference, not copied; null is allowed here, because getCount treats it as
        // empty.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
        return mList == null ? 0 : mList.size();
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
        // A new row is inflated on every call and the recycled view is ignored.
        view = LayoutInflater.from(mContext).inflate(R.layout.country_item, viewGroup, false);
        TextView country = view.findViewById(R.id.country);
        country.setText(mList.get(i).getBusinessCircle());
        return view;
    }
}
