/*
 * Renders a list of BaseInfo items as checkboxes labelled with each item's "name" value, and
 * tracks one chosen row by index. The row whose position equals curPosition is drawn checked.
 * Callers change the choice with setCurPosition and must refresh the list themselves for the new
 * state to show.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.eltetor.merchant.R;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;

import java.util.List;

public class GoodsTypeAdapter extends BaseListAdapter {

    /**
     * Index of the checked row; -1 matches no position, so nothing is checked.
     */
    private int curPosition = -1;
    private LayoutInflater mInflater;

    public GoodsTypeAdapter(Context context, List<BaseInfo> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_goods_type, null);
            holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BaseInfo baseInfo = list.get(position);

        // Both branches are needed because recycled rows keep the checked state of the item they
        // last showed.
        if(position == curPosition){
            holder.cb_check.setChecked(true);
        }else{
            holder.cb_check.setChecked(false);
        }

        holder.cb_check.setText((String)baseInfo.getInfo("name"));
        return convertView;
    }

    private class ViewHolder {
        CheckBox cb_check;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

}
