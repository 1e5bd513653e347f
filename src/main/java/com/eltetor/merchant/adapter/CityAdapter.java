/*
 * Lists provinces from SelectCircleBean data in country_item rows, showing each item's getProvince
 * text. Unlike the other list setters in this package, setList appends to the items it already
 * holds rather than replacing them.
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

public class CityAdapter extends BaseAdapter {

    private List<SelectCircleBean.DataBean> mList=new ArrayList<>();
    private Context mContext;

    public CityAdapter(Context context) {
        mContext=context;
    }

    public void setList(List<SelectCircleBean.DataBean> list) {
        // Appending means that calling setList twice with the same data shows every entry twice;
        // items are never removed here.
        mList.addAll(list);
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
        // A new row is inflated on every call and the recycled view is not reused.
        view = LayoutInflater.from(mContext).inflate(R.layout.country_item, viewGroup, false);

            TextView country = view.findViewById(R.id.country);
            country.setText(mList.get(i).getProvince());

        return view;
    }
}
