/*
 * Feeds a ViewPager with one image page per BaseInfo item, loading each image through
 * PhotoLogicManager from a URL stored under a chosen key. With infiniteLoop on and more than one
 * item, getCount reports Integer.MAX_VALUE and getPosition folds any pager index back onto the
 * data with a modulo, so the pages repeat. A PageMarker, when set, gets the item count and follows
 * the real index. setData resets the marker to the first page and, through POSITION_NONE, makes
 * the pager rebuild its pages.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.data.ConstantTools;
import com.quabezo.photolib.salvage.RecyclingPagerAdapter;
import com.pelvorix.utils.view.PageMarker;
import com.quabezo.photolib.Control.PhotoLogicManager;

import java.util.List;

public class InfinitViewPagerAdapter extends RecyclingPagerAdapter implements ViewPager.OnPageChangeListener {

    protected LayoutInflater mInflater;
    private Context mContext;
    /**
     * Cached item count used by getPosition and the marker; it is set only in the constructor and
     * setData, not read from the list each time.
     */
    private int size;
    /**
     * 是否无限循环, 默认不需要
     */
    private boolean infiniteLoop = false;
    private PageMarker marker;
    protected int width;
    protected int height;
    int layoutId;

    /**
     * key, layoutId and viewId are set only by the five-argument constructor. They name the
     * BaseInfo field holding the URL, the page layout, and the ImageView inside that layout.
     */
    String key;
    int viewId;

    public void setBitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private List<BaseInfo> data;

    public InfinitViewPagerAdapter(Context context, List<BaseInfo> data, int pw, int ph) {
        this.data = data;
        this.mContext = context;
        this.size = (null != data ? data.size() : 0);
        mInflater = LayoutInflater.from(context);
    }

    public InfinitViewPagerAdapter(List<BaseInfo> data,
                                   int LayoutRes, int ImageViewRes,
                                   String keyValueInBaseInfo, Context context) {
        this(context, data, -1, -1);
        this.key = keyValueInBaseInfo;
        layoutId = LayoutRes;
        viewId=ImageViewRes;
    }

    public InfinitViewPagerAdapter(Context context, List<BaseInfo> data) {
        this(context, data, -1, -1);
    }

    /**
     * 设置指示器，并重置到第一页
     *
     * 若要使用无限循环 应在构造后还要调用
     * setInfiniteLoop(true);
     *
     * @param marker
     */
    public void setPageMarker(PageMarker marker) {
        this.marker = marker;
        marker.setCount(size);
        try {
            marker.setIndex(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(List<BaseInfo> data) {
        this.size = data.size();
        this.data = data;
        if (null != marker) {
            marker.setCount(size);
            try {
                marker.setIndex(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        this.notifyDataSetChanged();
    }
    
    private class ViewHolder {
        ImageView img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(layoutId, null);
            holder.img = (ImageView) convertView.findViewById(viewId);
            // Size is applied only when a page view is first inflated, so setBitmapSize has to be
            // called before the pager asks for pages.
            ViewGroup.LayoutParams params = holder.img.getLayoutParams();
            params.width = width;
            params.height = height;
            holder.img.setLayoutParams(params);
            holder.img.setMaxWidth(width);
            // Max height is derived from width, allowing an image five times as tall as it is
            // wide; for width 200 that is 1000.
            holder.img.setMaxHeight(width * 5);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BaseInfo info = data.get(getPosition(position));
        // Stores the item on the page under a second tag key, separate from the ViewHolder tag, so
        // it can be read back from the view.
        convertView.setTag(R.string.tag_key_obj, info);
        String url = (String) info.getInfo(key);
        Log.d("xxx", "key:"+key+"；value:"+url);

        if (! TextUtils.isEmpty(url)) {
            PhotoLogicManager
                    .getInstance(mContext)
                    .setPic2View(
                            holder.img,
                            url,ConstantTools.getDefault());
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Example: three items with looping on give Integer.MAX_VALUE pages, one item gives 1 page
        // even with looping on, and null data gives 0.
        return null == data ? 0 : (infiniteLoop && data.size() > 1 ? Integer.MAX_VALUE : data.size());
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        if (size <= 0) {
            return 0;
        }
        if (null != data && data.size() <= 1) {
            return 0;
        }

        // Example: with size 3 and looping on, pager index 7 maps to item 1; with looping off the
        // index is used as is.
        return infiniteLoop ? position % size : position;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    /**
     * @param infiniteLoop the isInfiniteLoop to set
     */
    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * 设置指示器
     */
    @Override
    public void onPageSelected(int position) {
        // Runs only when this adapter is added to the pager as its page-change listener. The
        // marker gets the folded index, so page 7 of three items moves it to 1.
        if (null != marker) {
            try {
                marker.setIndex(getPosition(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every existing page as gone after
        // notifyDataSetChanged, so all pages are recreated with the new data.
        return POSITION_NONE;
    }
}
