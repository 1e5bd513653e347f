/*
 * Keeps one shared, lazily created list of selected images that callers read and modify directly.
 */
package com.quabezo.photolib.Control;

import com.quabezo.photolib.util.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SelectBox {

    private SelectBox() {
    }

    private static SelectBox instance;

    List<ImageItem> list = new ArrayList<>();

    public List<ImageItem> getList() {
        return list;
    }

    public static SelectBox getInstance() {
        if (instance == null) {
            instance = new SelectBox();
        }
        return instance;
    }


    /**
     * Drops the list and instance so the next getInstance starts with an empty list, while
     * references to the old instance get null.
     */
    public void recycle() {
        list = null;
        instance = null;
    }
}
