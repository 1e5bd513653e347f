/*
 * Binds message records held as BaseInfo maps to rows of item_message, reusing recycled rows
 * through a ViewHolder kept in the view's tag. Each row shows the message type as its title, plus
 * the publish time and the content. A status image is shown or hidden according to the record's
 * "status" value.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;

import java.util.List;

public class MessageAdapter extends BaseListAdapter {

    private LayoutInflater mInflater;

    public MessageAdapter(Context context, List<BaseInfo> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_message,
                    null);
            holder.tv_act_name = (TextView) convertView.findViewById(R.id.act_name);
            holder.tv_sendTime = (TextView) convertView.findViewById(R.id.act_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.act_content);
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BaseInfo baseInfo = list.get(position);
        // Puts the record on the row under a separate tag key, so code holding the row view can
        // read the item back without knowing its position.
        convertView.setTag(R.string.tag_key_obj, baseInfo);

        String messageType = (String) baseInfo.getInfo("message_type");
        holder.tv_act_name.setText((String)baseInfo.getInfo("message_type"));
        holder.tv_sendTime.setText((String)baseInfo.getInfo("publish_time"));
        holder.tv_content.setText((String)baseInfo.getInfo("content"));

        String status = (String) baseInfo.getInfo("status");
        // An empty or missing status counts the same as "0" and shows the image; any other value,
        // such as "1", hides it. Both branches are needed because recycled rows carry the previous
        // item's visibility.
        if(TextUtils.isEmpty(status) || status.equals("0")){
            holder.img_status.setVisibility(View.VISIBLE);
        }else{
            holder.img_status.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_act_name;
        TextView tv_sendTime;
        TextView tv_content;
        ImageView img_system;
        ImageView img_status;

    }

}
