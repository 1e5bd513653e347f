/*
 * Draws a horizontal step indicator: each BaseInfo is one step, with a name, a date, a centre
 * marker and connectors on either side. The field pos, set through setCurrentPosition, marks the
 * current step. Steps before it are shown as done, with blue connectors, an enabled marker and
 * their date. The current step gets only a blue left connector, and later steps stay grey.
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

import java.util.List;

public class ServiceStatusAdapter extends BaseListAdapter {

    public ServiceStatusAdapter(Context context) {
        super(context);
    }

    public ServiceStatusAdapter(Context context, List<BaseInfo> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Index of the current step. The default 0 means no step is done yet.
     */
    private int pos = 0;

    /**
     * Only stores the index; rows already on screen change only when getView runs for them again.
     */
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
            convertView = mInflater.inflate(R.layout.item_grid_service_status, null);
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
        // The first step has no left connector and the last has no right one. A single-step list
        // hides both.
        holder.img_left.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.img_right.setVisibility(position == getList().size() - 1 ? View.GONE : View.VISIBLE);
        // With four steps and pos 2, steps 0 and 1 are done and show their date. Step 2 gets a
        // blue left connector and grey right one; step 3 is all grey and hides its right
        // connector.
        if (position < pos) {


            holder.img_left.setBackgroundColor(context.getResources().getColor(R.color.blue_default_1));
            holder.img_center.setEnabled(true);
            holder.img_right.setBackgroundColor(context.getResources().getColor(R.color.blue_default_1));
            holder.tv_date.setText((String) info.getInfo("date"));

        } else {
            holder.img_center.setEnabled(false);
            holder.tv_date.setText("");
            // The pos > 0 test keeps step 0 grey when nothing is done, although its left connector
            // is hidden anyway.
            if (pos > 0 && position == pos) {
                holder.img_left.setBackgroundColor(context.getResources().getColor(R.color.blue_default_1));
            } else
                holder.img_left.setBackgroundColor(context.getResources().getColor(R.color.divide_line_1));
            holder.img_right.setBackgroundColor(context.getResources().getColor(R.color.divide_line_1));

        }
        return convertView;
    }

}
