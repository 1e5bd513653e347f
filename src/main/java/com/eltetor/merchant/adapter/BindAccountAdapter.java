/*
 * Renders a grid of document upload slots: position 0 is the ID card portrait side, position 1 the
 * national emblem side, and every later position the business licence. Each BaseInfo item may hold
 * a local image path under LOCAL_PATH. When the path is present, PhotoLogicManager loads that file
 * into the slot; otherwise a per-slot placeholder background is shown. Row views are recycled
 * through a holder stored in the view tag.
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
import com.pelvorix.utils.data.ConstantTools;
import com.quabezo.photolib.Control.PhotoLogicManager;

import java.util.List;

public class BindAccountAdapter extends BaseListAdapter {
    public static final String URL = "url";
    /**
     * Key under which each BaseInfo holds the local path of the image picked for that slot.
     */
    public static final String LOCAL_PATH = "local_path";

    private LayoutInflater mInflater;

    public BindAccountAdapter(Context context, List<BaseInfo> list) {
        super(context, list);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero slots, so the grid is simply empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleImageViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder is kept in the tag
        // so later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new SimpleImageViewHolder();

            convertView = mInflater.inflate(R.layout.item_grid_bind_account, null);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.text1 = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (SimpleImageViewHolder) convertView.getTag();
        }
        BaseInfo baseinfo = list.get(position);
        // Labels depend only on position, not on the data: a list of five items shows the ID card
        // labels on the first two rows and the business licence label on the other three.
        if (position == 0) {
            holder.text.setText("头像面");
            holder.text1.setText("上传您的身份证头像面");
        } else if (position == 1) {
            holder.text.setText("国徽面");
            holder.text1.setText("上传您的身份证国徽面");
        } else {
            holder.text.setText("营业执照");
            holder.text1.setText("上传您的营业执照");
        }
        String localPath = (String) baseinfo.getInfo(LOCAL_PATH);
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // placeholder for that position.
        if (TextUtils.isEmpty(localPath)) {
            if (position == 0) {
                holder.img_icon.setBackgroundResource(R.drawable.cert_head);
            } else if (position == 1) {
                holder.img_icon.setBackgroundResource(R.mipmap.cert_bei);
            } else {
                holder.img_icon.setBackgroundResource(R.mipmap.cert_yingyezhizhao);
            }

        } else {
            PhotoLogicManager.getInstance(context).setPic2ViewLocal(holder.img_icon, localPath, ConstantTools.getDefault());
        }
        return convertView;
    }

    /**
     * Caches the image and two text views of one grid cell.
     */
    private class SimpleImageViewHolder {
        ImageView img_icon;
        TextView text;
        TextView text1;
    }
}
