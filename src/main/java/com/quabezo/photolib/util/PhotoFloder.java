/*
 * Plain holder for one folder of images: its directory path, display name and list of ImageItem
 * entries, all filled through the setters.
 */
package com.quabezo.photolib.util;

import java.util.List;

public class PhotoFloder {

    public String DirPath;//当前目录的路径

    public String bucketName;

    public int count = 0;

    //存放该目录下全部图片的数组
    public List<ImageItem> imageList;

    public void setName(String name) {
        bucketName = name;
    }

    public void setDirPath(String dirpath) {
        DirPath = dirpath;
    }

    public void setPhotoList(List<ImageItem> imageItems) {
        this.imageList = imageItems;
    }

    public List<ImageItem> getPhotoList() {
        return imageList;
    }

}
