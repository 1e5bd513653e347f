/*
 * Shows a list of GoodsCityTypeBean.DataBean entries as rows of the country_item layout, each
 * labelled with the entry's province. Callers feed data through setList, which appends to the held
 * list and tells the attached view to redraw.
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

public class GoodsCityAdapter extends BaseAdapter{
	
	
	private Context mContext;
	private List<GoodsCityTypeBean.DataBean> mList = new ArrayList<>();

	public GoodsCityAdapter(Context context) {
		super();
		this.mContext = context;
	}
	
	/**
	 * Appends rather than replaces, so calling it twice with two items each leaves four rows.
	 */
	public void setList (List<GoodsCityTypeBean.DataBean> list) {
		
		mList.addAll(list);
		notifyDataSetChanged();
		
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call, and convertView is not reused.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.country_item, parent, false);
		TextView tv = (TextView) convertView.findViewById(R.id.country);
		tv.setText(mList.get(position).getProvince());
		
 		return convertView;
	}

}
