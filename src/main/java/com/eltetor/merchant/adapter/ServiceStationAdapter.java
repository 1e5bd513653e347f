/*
 * Shows service stations in a list, one item_services_station row per BaseInfo, with name, station
 * number and address. The consult button and the navigation area each carry the station as a keyed
 * tag, so code attached to them can tell which station was chosen.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;

import java.util.List;

public class ServiceStationAdapter extends BaseListAdapter {

    /**
     * Built once from the constructor's context and used only to inflate new rows.
     */
    private LayoutInflater mInflater;

    public ServiceStationAdapter(Context context, List<BaseInfo> list) {
        super(context, list);

        this.mInflater = LayoutInflater.from(context);
    }

    private class ViewHolder {
        TextView tv_station_name;
        TextView tv_station_no;
        TextView tv_address;
        TextView btn_zixun;
        LinearLayout ll_navi;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // New rows are inflated without a parent; the ViewHolder kept as the plain tag lets
            // recycled rows skip the view lookups.
            convertView = mInflater.inflate(R.layout.item_services_station, null);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_station_name = (TextView) convertView.findViewById(R.id.tv_station_name);
            holder.tv_station_no = (TextView) convertView.findViewById(R.id.tv_station_no);
            holder.btn_zixun = (TextView) convertView.findViewById(R.id.btn_zixun);
            holder.ll_navi = (LinearLayout) convertView.findViewById(R.id.ll_navi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        BaseInfo info = list.get(position);
        // Both touch targets get the same item under tag_key_obj, and recycled rows get fresh tags
        // here.
        holder.btn_zixun.setTag(R.string.tag_key_obj, info);

        holder.ll_navi.setTag(R.string.tag_key_obj, info);
        holder.tv_station_name.setText((String) info.getInfo("name"));
        holder.tv_station_no.setText((String) info.getInfo("station_no"));
        holder.tv_address.setText((String) info.getInfo("address"));

        return convertView;
    }

}
