package com.quabezo.photolib.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures by folder, and the one shared selection of the picker.
 */
public class AlbumHelper {

    private static AlbumHelper helper;
    private Context context;
    private final List<ImageItem> selectBitmap = new ArrayList<>();

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (helper == null) {
            helper = new AlbumHelper();
        }
        return helper;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Scans the device's pictures; the "所有图片" folder comes first, the others follow by name.
     * The scan is made on each call, so refresh changes nothing.
     */
    public List<PhotoFloder> getImagesBucketList(boolean refresh) {
        Map<String, PhotoFloder> map = PhotoUtils.getPhotos(context);
        List<PhotoFloder> list = new ArrayList<>();
        list.add(map.remove("所有图片"));
        List<PhotoFloder> others = new ArrayList<>(map.values());
        Collections.sort(others, new Comparator<PhotoFloder>() {
            @Override
            public int compare(PhotoFloder a, PhotoFloder b) {
                return a.DirPath.compareTo(b.DirPath);
            }
        });
        list.addAll(others);
        return list;
    }

    /** The live selection: every caller gets the same list. */
    public List<ImageItem> getSelectBitmap() {
        return selectBitmap;
    }

    public void addImageItem(ImageItem item) {
        selectBitmap.add(item);
    }

    public void removeImageItem(ImageItem item) {
        selectBitmap.remove(item);
    }

    public void clearSelectBitmap() {
        selectBitmap.clear();
    }
}
