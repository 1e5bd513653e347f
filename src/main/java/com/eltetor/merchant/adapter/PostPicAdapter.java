/*
 * Shows up to five pictures in a grid, from path strings held in its own list. In upload mode, a
 * trailing add-picture cell appears while fewer than five pictures are held. Each held path loads
 * with setPic2ViewLocal, tapping a picture opens it through PhotoLogicManager.showPic, and its
 * delete button removes it by index and redraws. In display mode paths load as remote images,
 * tapping opens a preview built from the URL, and no delete button shows.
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
import com.quabezo.photolib.util.ImageItem;

import java.util.List;

public class PostPicAdapter extends BaseListAdapter {

    public static final int MAXNUMBER = 5;
    private LayoutInflater mInflater;
    private List<String> picList;
    private boolean isUpload;

    public PostPicAdapter(Context context, List<String> picList,boolean isUpload) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.picList = picList;
        this.isUpload = isUpload;
    }


    public List<String> getPicList() {
        return picList;
    }

    /**
     * Empties the previous list in place before swapping references; the caller must trigger the
     * redraw.
     */
    public void setPicList(List<String> picList) {
        if(this.picList != null){
            this.picList.clear();
        }
        this.picList = picList;
    }

    @Override
    public int getCount() {
        if(isUpload){
            // Example: four pictures give 5 cells with the add cell at index 4, five give 5 cells
            // and no add cell, and a null list gives just the add cell.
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

        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_pic_upload,
                null);
        holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
        holder.img_icon = (ImageView) convertView.findViewById(R.id.img_image);
        convertView.setTag(holder);

        if(isUpload){

            // A null list is checked here because getCount still reports one cell for it, and that
            // cell must be the add cell.
            if(picList == null || position == picList.size()){
                holder.img_icon.setImageResource(R.drawable.icon_add_pic);
                convertView.findViewById(R.id.add_word).setVisibility(View.VISIBLE);
                holder.img_delete.setVisibility(View.GONE);
                holder.img_icon.setOnClickListener(null);
                holder.img_icon.setClickable(false);
            }else{
                holder.img_delete.setVisibility(View.VISIBLE);

                PhotoLogicManager
                        .getInstance(context)
                        .setPic2ViewLocal(
                                holder.img_icon,
                                picList.get(position),ConstantTools.getDefault());

                // The click handler reads the row index back from this tag to find its path.
                holder.img_icon.setTag(position);
                holder.img_icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int position = (int) v.getTag();
                        String path = picList.get(position);
                        ImageItem imageItem = new ImageItem(path);
                        PhotoLogicManager.getInstance(context).showPic(imageItem);

                    }
                });

            }

            // The delete button's tag carries the row index. The handler casts it back to int so
            // that List.remove(int) runs and removes by index, not by value. The add cell gets
            // this tag too, but its button is hidden.
            holder.img_delete.setTag(position);
            holder.img_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    picList.remove(position);
                    notifyDataSetChanged();
                }
            });

        }else{

            // The display-mode preview sets the path as the ImageItem's URL, while upload mode
            // passes it to the ImageItem constructor.
            holder.img_icon.setTag(position);
            holder.img_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int position = (int) v.getTag();
                    String path = picList.get(position);
                    ImageItem imageItem = new ImageItem();
                    imageItem.setUrl(path);
                    PhotoLogicManager.getInstance(context).showPic(imageItem);

                }
            });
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
