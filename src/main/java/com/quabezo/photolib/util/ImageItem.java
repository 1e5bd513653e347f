package com.quabezo.photolib.util;

import java.io.Serializable;

/**
 * One picture: a local file path, and once uploaded its url and thumbnail url.
 * Two items are equal when they name the same local file, or, without one, the same url.
 */
public class ImageItem implements Serializable {

    public String imagePath;
    private String url;
    private String miniurl;

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.imagePath = path;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMiniurl() {
        return miniurl;
    }

    public void setMiniurl(String miniurl) {
        this.miniurl = miniurl;
    }

    private String key() {
        return StringUtils.isEmpty(imagePath) ? url : imagePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String k = key();
        return k != null && k.equals(((ImageItem) o).key());
    }

    @Override
    public int hashCode() {
        String k = key();
        return k == null ? 0 : k.hashCode();
    }

    @Override
    public String toString() {
        return "ImageItem{imagePath=" + imagePath + ", url=" + url + ", miniurl=" + miniurl + "}";
    }
}
