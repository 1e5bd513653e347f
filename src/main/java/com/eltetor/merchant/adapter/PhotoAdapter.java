/*
 * Shows up to three pictures in a grid, from path strings held in its own list rather than the
 * base class list. In upload mode the count includes a trailing add-picture cell while fewer than
 * three pictures are held. Local pictures get a delete button that removes them and redraws, while
 * paths starting with "http" load from the network and cannot be deleted. In display mode every
 * path loads as a remote image with no delete button.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.data.ConstantTools;
import com.quabezo.photolib.Control.PhotoLogicManager;

import java.util.List;

public class PhotoAdapter extends BaseListAdapter {

    public static final int MAXNUMBER = 3;
    private LayoutInflater mInflater;
    private List<String> picList;
    private boolean isUpload;

    public PhotoAdapter(Context context, List<String> picList,boolean isUpload) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.picList = picList;
        this.isUpload = isUpload;
    }


    public List<String> getPicList() {
        return picList;
    }

    /**
     * The previous list is emptied in place before the reference changes, so any other holder of
     * that list sees it empty; the caller must trigger the redraw.
     */
    public void setPicList(List<String> picList) {
        if(this.picList != null){
            this.picList.clear();
        }
        this.picList = picList;
    }

    @Override
    public int getCount() {
        // Upload mode example: no list gives 1 cell (just the add cell), two pictures give 3 cells
        // with the add cell last, and three or more give exactly 3 cells with no add cell.
        if(isUpload){
            if(picList == null){
                return 1;
            }else if(picList.size() < MAXNUMBER){
                return picList.size() + 1;
            }else{
                return MAXNUMBER;
            }
        }else{
            return picList == null ? 0 : picList.size();
        }
    }

    public int getPicListSize(){
        return picList == null ? 0 :picList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so the tags and listeners set below always land on
        // a fresh view.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_pic_upload,
                null);
        holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
        holder.img_icon = (ImageView) convertView.findViewById(R.id.img_image);
        convertView.setTag(holder);

        if(isUpload){

            // The add cell sits at the index just past the last picture. When the list is full,
            // the count stops before that index, so this branch is not reached.
            if(position == getPicListSize()){
                holder.img_icon.setImageResource(R.drawable.icon_add_pic);
                convertView.findViewById(R.id.add_word).setVisibility(View.VISIBLE);
                holder.img_delete.setVisibility(View.GONE);
            }else{
                holder.img_delete.setTag(picList.get(position));
                holder.img_delete.setVisibility(View.VISIBLE);
                if(picList.get(position).startsWith("http")){
                    holder.img_delete.setVisibility(View.GONE);
                    PhotoLogicManager
                            .getInstance(context)
                            .setPic2View(
                                    holder.img_icon,
                                    picList.get(position),ConstantTools.getDefault());
                }else{
                    PhotoLogicManager
                            .getInstance(context)
                            .setPic2ViewLocal(
                                    holder.img_icon,
                                    picList.get(position),ConstantTools.getDefault());
                }
            }

            holder.img_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag holds the path itself. Remote paths are ignored here, and local ones
                    // are removed by value, which drops the first equal entry in the list.
                    String key = (String) v.getTag();
                    if(key.startsWith("http")){
                        return;
                    }else{
                        picList.remove(key);
                        notifyDataSetChanged();
                    }
                }
            });

        }else{

            holder.img_delete.setVisibility(View.GONE);
            PhotoLogicManager
                    .getInstance(context)
                    .setPic2View(
                            holder.img_icon,
                            picList.get(position),ConstantTools.getDefault());
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView img_delete;
        ImageView img_icon;
    }

}
