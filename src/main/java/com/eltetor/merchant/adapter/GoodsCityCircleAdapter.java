/*
 * Backs a list with the ChildrenBean entries of a GoodsCityTypeBean. Each entry gets an inflated
 * country_item row showing its promotion type, and setList replaces the list and redraws.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.bean.GoodsCityTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the promotion type of each entry as one country_item row.
 */
public class GoodsCityCircleAdapter extends BaseAdapter {

    private List<GoodsCityTypeBean.DataBean.ChildrenBean> mList = new ArrayList<>();
    private Context mContext;

    public GoodsCityCircleAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<GoodsCityTypeBean.DataBean.ChildrenBean> list) {
        // Held by reference, not copied, so later changes to the same list show up on the next
        // redraw.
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
        // Each call inflates a new row and ignores the recycled view passed in.
        view = LayoutInflater.from(mContext).inflate(R.layout.country_item, viewGroup, false);
        TextView country = view.findViewById(R.id.country);
        country.setText(mList.get(i).getPromotionType());
        return view;
    }
}
