/*
 * Draws the same step indicator as the service status grid, using item_grid_test and the
 * blue_default and divide_line colours. Here each step's date is stored as a millisecond Long and
 * is formatted for the steps before pos. The field pos comes from setCurrentPosition: earlier
 * steps are done, the step at pos gets a blue left connector, and later ones stay grey.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class TestAdapter extends BaseListAdapter {

	public TestAdapter(Context context) {
		super(context);
	}

	public TestAdapter(Context context, List<BaseInfo> list) {
		super(context, list);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * Index of the current step, 0 by default. Rows refresh only when they are next bound.
	 */
	private int pos = 0;

	public void setCurrentPosition(int position) {
		pos = position;
	}

	private class ViewHolder {
		ImageView img_left;
		ImageView img_center;
		ImageView img_right;
		TextView tv_name;
		TextView tv_date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_grid_test, null);
			holder.img_left = (ImageView) convertView.findViewById(R.id.img_left);
			holder.img_center = (ImageView) convertView.findViewById(R.id.img_center);
			holder.img_right = (ImageView) convertView.findViewById(R.id.img_right);
			holder.tv_name = (TextView) convertView.findViewById(R.id.fadanshu);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BaseInfo info = list.get(position);
		holder.tv_name.setText((String) info.getInfo("name"));
		// The outer ends of the strip drop their connectors: step 0 hides the left one and the
		// final step hides the right one.
		holder.img_left.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		holder.img_right.setVisibility(position == getList().size() - 1 ? View.GONE : View.VISIBLE);
		if (position < pos) {
			holder.img_left.setBackgroundColor(context.getResources().getColor(R.color.blue_default));
			holder.img_center.setEnabled(true);
			holder.img_right.setBackgroundColor(context.getResources().getColor(R.color.blue_default));
			// The cast and unboxing need a non-null Long under "date" for every step before pos; a
			// null or other type throws here.
			long date = (Long) info.getInfo("date");
			// A new formatter is built for each done row, using the device's default locale and
			// time zone. It yields text such as 03-07 14:05.
			SimpleDateFormat formatter2 = new SimpleDateFormat("MM-dd HH:mm");
			holder.tv_date.setText(TimeUtils.getTime(date, formatter2));

		} else {
			holder.img_center.setEnabled(false);
			holder.tv_date.setText("");
			// Only the current step, and only when pos is above 0, gets a blue left connector;
			// every step from pos on has a grey right connector.
			if (pos > 0 && position == pos)
				holder.img_left.setBackgroundColor(context.getResources().getColor(R.color.blue_default));
			else
				holder.img_left.setBackgroundColor(context.getResources().getColor(R.color.divide_line));
			holder.img_right.setBackgroundColor(context.getResources().getColor(R.color.divide_line));

		}
		return convertView;
	}

}
