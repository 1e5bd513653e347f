/*
 * Binds each ImageItem to an inflated grid cell: the picture loads through the ImageLoader
 * singleton, and the toggle is checked when the item is in selectedList. Both lists are kept as
 * given, so a change to selectedList appears once the grid is redrawn. When Constant.num is 1,
 * toggles are hidden and picture taps are turned off. Otherwise a picture tap opens jump2reviewall
 * on the PhotoAlbumActivity context, and a toggle tap goes to the OnItemClickListener.
 */
package com.quabezo.photolib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.quabezo.photolib.R;
import com.quabezo.photolib.activity.PhotoAlbumActivity;
import com.quabezo.photolib.util.Constant;
import com.quabezo.photolib.util.ImageItem;
import com.quabezo.photolib.util.ImageLoader;

import java.util.List;

/**
 * The album grid: each cell shows a picture and a toggle that selects it. A tap on the picture
 * opens it in the review; in single-pick mode the grid's own item click picks it.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked);
    }

    private final Context mContext;
    private final List<ImageItem> dataList;
    /**
     * Each toggle's checked state comes from contains, so it depends on how ImageItem defines
     * equality.
     */
    private final List<ImageItem> selectedList;
    private OnItemClickListener mOnItemClickListener;

    public AlbumGridViewAdapter(Context context, List<ImageItem> dataList, List<ImageItem> selectedList) {
        this.mContext = context;
        this.dataList = dataList;
        this.selectedList = selectedList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid; getItem and getView read the list without that check.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_item_camera_album, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);
        final ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
        ImageItem item = dataList.get(position);
        ImageLoader.getInstance().display(item.getImagePath(), imageView);
        // Set on every bind, because a reused cell would otherwise keep the previous item's state.
        toggleButton.setChecked(selectedList.contains(item));
        toggleButton.setVisibility(Constant.num == 1 ? View.GONE : View.VISIBLE);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The ToggleButton has already flipped when this runs, so isChecked is the new
                    // state; the button itself is passed so the listener can change it.
                    mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked());
                }
            }
        });
        if (Constant.num != 1 && mContext instanceof PhotoAlbumActivity) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PhotoAlbumActivity) mContext).jump2reviewall(position);
                }
            });
        } else {
            // Clearing the listener and clickable keeps a reused cell from carrying an old tap
            // handler and lets the tap reach the grid's own item click.
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
        }
        return convertView;
    }
}
