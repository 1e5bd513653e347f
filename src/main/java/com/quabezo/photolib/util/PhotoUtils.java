/*
 * Groups every JPEG and PNG in external media storage by parent directory. getPhotos queries
 * MediaStore, newest ID first, and builds one PhotoFloder per directory, keyed by its absolute
 * path. It also adds each image to a combined entry under the "所有图片" key, which holds the same
 * ImageItem objects as the per-directory lists.
 */
package com.quabezo.photolib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUtils {

    public static Map<String, PhotoFloder> getPhotos(Context context) {
        Map<String, PhotoFloder> folder = new HashMap<>();
        PhotoFloder all = new PhotoFloder();
        all.setName("所有图片");
        all.setDirPath("所有图片");
        all.setPhotoList(new ArrayList<ImageItem>());
        // The combined entry goes in before the query runs, so it is present even when no images
        // are found.
        folder.put("所有图片", all);

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();

        //只查询jpeg和png的图片
        Cursor cursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media._ID + " desc");

        // With a null cursor the result holds only the empty combined entry.
        if (cursor == null) {
            return folder;
        }

        try {
        while (cursor.moveToNext()) {
            //获取图片的路径
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            //获取该图片的父路径名
            File parentFile = new File(path).getParentFile();
            if (parentFile == null) {
                continue;
            }
            String dirPath = parentFile.getAbsolutePath();
            //存储图片
            if (folder.containsKey(dirPath)) {
                ImageItem imageBean = new ImageItem(path);
                PhotoFloder photoBean = folder.get(dirPath);
                photoBean.getPhotoList().add(imageBean);
                folder.get("所有图片").getPhotoList().add(imageBean);
            } else {
                PhotoFloder photoBean = new PhotoFloder();
                List<ImageItem> mImageBeans = new ArrayList<ImageItem>();
                ImageItem imageBean = new ImageItem(path);
                mImageBeans.add(imageBean);
                photoBean.setPhotoList(mImageBeans);
                photoBean.setDirPath(dirPath);
                // The display name is the last path segment; for example,
                // /storage/emulated/0/DCIM/Camera gives Camera.
                photoBean.setName(dirPath.substring(dirPath.lastIndexOf(File.separator) + 1, dirPath.length()));
                folder.put(dirPath, photoBean);
                folder.get("所有图片").getPhotoList().add(imageBean);
            }
        }
        } finally {
            cursor.close();
        }
        return folder;
    }
}
