/*
 * Copies an ImageItem's picture into the public Pictures directory, on a new thread for each call,
 * under a name taken from the current time in milliseconds. A local file at the image path is
 * copied with FileUtils; otherwise url, or miniurl when url is empty, is fetched over HTTP and
 * streamed to the file. Each run reports one STATE_ code and the saved path, or null when nothing
 * was saved, to the callback read at the end of that run.
 */
package com.quabezo.photolib.download;

import android.app.Activity;
import android.os.Environment;

import com.quabezo.photolib.util.FileUtils;
import com.quabezo.photolib.util.ImageItem;
import com.quabezo.photolib.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the picture shown in the review into the public Pictures folder, from its local file or
 * else from its url. The callback may come on a worker thread.
 */
public class ImageDownLoader {

    /**
     * Codes sent to the callback: 0 saved, -1 failure or exception, -2 too little usable space, -3
     * storage not mounted or the folder could not be made.
     */
    private static final int STATE_OK = 0;
    private static final int STATE_FAIL = -1;
    private static final int STATE_NO_SPACE = -2;
    private static final int STATE_SD_ERROR = -3;

    public interface OnImageLoadCallBack {
        void OnImageLoadCallBack(String filename, int state);
    }

    private OnImageLoadCallBack callBack;

    public void setOnImageLoadCallBack(OnImageLoadCallBack callBack) {
        this.callBack = callBack;
    }

    public void download(Activity activity, final ImageItem item) {
        new Thread() {
            public void run() {
                // A one-element array lets save return the path alongside its state; it stays null
                // unless save succeeds.
                String[] name = new String[1];
                int state;
                try {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                            || !(dir.isDirectory() || dir.mkdirs())) {
                        state = STATE_SD_ERROR;
                    } else {
                        state = save(item, dir, name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    state = STATE_FAIL;
                }
                // Read once into a local, so a recycle on another thread between the check and the
                // call cannot leave it null.
                OnImageLoadCallBack cb = callBack;
                if (cb != null) {
                    cb.OnImageLoadCallBack(name[0], state);
                }
            }
        }.start();
    }

    /** Saves into dir, puts the new file's path in name[0] and returns the state. */
    private int save(ImageItem item, File dir, String[] name) throws Exception {
        String path = item.getImagePath();
        File target = new File(dir, System.currentTimeMillis() + ".jpg");
        if (!StringUtils.isEmpty(path) && new File(path).isFile()) {
            // Space is checked against the size of the source file before copying.
            if (dir.getUsableSpace() < new File(path).length()) {
                return STATE_NO_SPACE;
            }
            if (!FileUtils.copyFile(path, target.getAbsolutePath())) {
                return STATE_FAIL;
            }
        } else {
            String url = StringUtils.isEmpty(item.getUrl()) ? item.getMiniurl() : item.getUrl();
            if (StringUtils.isEmpty(url)) {
                return STATE_FAIL;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return STATE_FAIL;
                }
                // getContentLength is -1 when the server sends no length, which passes this check.
                if (dir.getUsableSpace() < conn.getContentLength()) {
                    return STATE_NO_SPACE;
                }
                // A partly written file is deleted before the error goes back to download, which
                // reports STATE_FAIL.
                try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    target.delete();
                    throw e;
                }
            } finally {
                // Runs for every HTTP outcome, including the early returns.
                conn.disconnect();
            }
        }
        name[0] = target.getAbsolutePath();
        return STATE_OK;
    }

    /** Drops the callback, so a finished screen hears nothing more. */
    public void recycle() {
        // A run that has already read the callback still calls it.
        callBack = null;
    }
}
