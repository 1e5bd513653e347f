/*
 * Holds one shared, mutable list of images for review, created lazily on first access.
 */
package com.quabezo.photolib.Control;

import com.quabezo.photolib.util.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ReViewBox {
    private static ReViewBox instance;
    List<ImageItem> list = new ArrayList<>();

    public List<ImageItem> getList() {
        return list;
    }

    private ReViewBox() {
    }

    public static ReViewBox getInstance() {
        if (instance == null) {
            instance = new ReViewBox();
        }
        return instance;
    }

    /**
     * After recycle, the old instance returns null from getList, while the next getInstance builds
     * a fresh empty list.
     */
    public void recycle() {
        list = null;
        instance = null;
    }

}
