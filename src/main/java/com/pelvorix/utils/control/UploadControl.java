/*
 * Sends form fields and files as one multipart/form-data POST on an AsyncTask and hands the
 * response text to a callback on the main thread. post() re-encodes each file as a JPEG,
 * downsampled when it is over MAXSIZE kilobytes, while both postFile() methods stream files
 * unchanged. One postFile() variant fills in the upload URL from HttpConstant. The class is also
 * an Observable whose postNotify() forwards event objects to registered observers.
 */
package com.pelvorix.utils.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.pelvorix.utils.http.HttpConstant;
import com.quabezo.photolib.util.EvtInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Observable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认图片大小限制为最大500K
 * 上传控制类
 *
 */
public class UploadControl extends Observable {
    private static final String TAG = "UploadControl";
    private Context context;

    public UploadControl(Context context) {
        this.context = context;
    }

    public interface uploadProcessListener {

    }

    /**
     * Marks the change and notifies only when at least one observer is registered; with none the
     * event is dropped.
     */
    void postNotify(EvtInfo info) {

        if (countObservers() > 0) {
            setChanged();
            notifyObservers(info);
        }
    }

    private JSONObject getBaseInfoJOSN(Context context) throws JSONException {
        JSONObject baseInfo = new JSONObject();
        baseInfo.put("imei", "imei");
        return baseInfo;
    }

    /**
     * Returns at once; the request runs later and its result comes only through back.
     */
    public static void post(String actionUrl, Map<String, Object> params, Map<String, File> files, OnUploadCallBack back) throws IOException {
        new upLoadTask(actionUrl, params, files, true, back).execute();
    }

    public static void postFile(String actionUrl, Map<String, Object> params, Map<String, File> files, OnUploadCallBack back) throws IOException {
        new upLoadTask(actionUrl, params, files, false, back).execute();
    }


    public static void postFile(Map<String, Object> params, Map<String, File> files, OnUploadCallBack back) throws IOException {
        new upLoadTask(HttpConstant.CMD_UPLOAD_FILE, params, files, false, back).execute();
    }

    /**
     * Size threshold in kilobytes for compressImage; files at or under it are decoded without
     * subsampling.
     */
    private static int MAXSIZE = 500;
    public static class upLoadTask extends AsyncTask<Integer, Object, String> {
        private String actionUrl;
        private Map<String, Object> params;
        private Map<String, File> files;
        private OnUploadCallBack onUploadCallBack;

        public upLoadTask(String actionUrl, Map<String, Object> params, Map<String, File> files, boolean isImage, OnUploadCallBack onUploadCallBack) {
            this.actionUrl = actionUrl;
            this.params = params;
            this.files = files;
            Log.d("xxx", "actionUrl:" +actionUrl +";files:"+(files == null ? 0 : files.size()) + ";");
            this.isImage = isImage;
            this.onUploadCallBack = onUploadCallBack;
        }

        /**
         * Chooses between compressImage and the raw file bytes for every file part of this task.
         */
        private boolean isImage = true;

        @Override
        protected String doInBackground(Integer... integers) {
            String strReturn = "";
            HttpURLConnection conn = null;
            /* 指定数据边界 */

            try {
                // A fresh random boundary per request. Every part starts with -- plus the
                // boundary, and the body ends with -- plus the boundary plus --.
                String BOUNDARY = UUID.randomUUID().toString();
                URL url = new URL(actionUrl);
                conn = (HttpURLConnection) url.openConnection();
                // 10 * 1000 * 1000 ms is 10,000,000 ms, about 2.8 hours; no connect timeout is set
                // here.
                conn.setReadTimeout(10 * 1000 * 1000); /* 毫秒 */
                conn.setDoInput(true);/* 允许输入流 */
                conn.setDoOutput(true);/* 允许输出流 */
                conn.setUseCaches(false); /* 不允许使用缓存 */
                conn.setRequestMethod("POST"); /* 请求方式 */
                conn.setRequestProperty("connection", "keep-alive");
                conn.setRequestProperty("Charsert", "UTF-8");
                conn.setRequestProperty("Content-Type",
                        "multipart/form-data;boundary=" + BOUNDARY);

                final String ENCODING = "UTF-8"; // 设置编码
                StringBuilder sb = new StringBuilder();
                // params must not be null, as its entries are iterated directly. Each value is
                // written in its toString form, and all field parts go out before any file part.
                for (Map.Entry<String, Object> entry : params.entrySet()) {// 构建表单字段内容
                    sb.append("--");
                    sb.append(BOUNDARY);
                    sb.append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\""
                                    + entry.getKey() + "\"\r\n");
                    sb.append("Content-Type: text/plain; charset=" + ENCODING
                            + "\r\n");
                    sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                    sb.append("\r\n");
                    sb.append(entry.getValue());
                    sb.append("\r\n");
                }
                DataOutputStream data = new DataOutputStream(conn.getOutputStream());
                // getBytes() with no argument uses the platform default charset for the headers
                // and field values.
                data.write(sb.toString().getBytes());

                InputStream is;
                // A null files map sends only the fields and the closing boundary.
                if(files != null) {
                    for (Map.Entry<String, File> entry : files.entrySet()) {
                        StringBuilder sbs = new StringBuilder();
                        sbs.append("--");
                        sbs.append(BOUNDARY);
                        sbs.append("\r\n");
                        sbs.append("Content-Disposition: form-data; name=\"" + entry.getKey()
                                + "\"; filename=\"" + entry.getValue().getName() + "\""
                                + "\r\n");
                        sbs.append("Content-Type: application/octet-stream; charset=" + ENCODING + "\r\n");
                        sbs.append("\r\n");
                        Log.d("xxx", "StringBuilder:" + sbs.toString());
                        data.write(sbs.toString().getBytes());
                        // Each file becomes a part named by its map key, with the file's own name
                        // as the filename. For post() the bytes are the re-encoded JPEG, even when
                        // the file on disk is in another format.
                        if (isImage) {
                            is = compressImage(entry.getValue(), MAXSIZE);
                        } else {
                            is = new FileInputStream(entry.getValue());
                        }

                        byte[] buffer = new byte[1024];
                        int len = 0;
                        // The finally closes each file's stream even when a write fails midway.
                        try {
                            while ((len = is.read(buffer)) != -1) {
                                data.write(buffer, 0, len);
                            }
                        } finally {
                            is.close();
                        }
                        // The CRLF ends the part's data before the next boundary line.
                        data.write("\r\n".getBytes());
                    }
                }


                StringBuilder foot = new StringBuilder();
                foot.append("--" + BOUNDARY + "--" + "\r\n");
                // The trailing -- after the boundary closes the multipart body.
                data.write(foot.toString().getBytes());

                /* 取得返回的状态 */
                data.flush();
                // Blocks until the server answers.
                int res = conn.getResponseCode();
                Log.d("xxx","res:"+res);
                String result = null;
                if (res == 200) {
                    InputStream inputStream = conn.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, ENCODING);
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    Log.e(TAG, "toUploadFile request success");
                    StringBuffer sb1 = new StringBuffer();
                    int ss;
                    // The body is read one char at a time and decoded as UTF-8.
                    while ((ss = reader.read()) != -1) {
                        sb1.append((char) ss);
                    }
                    result = sb1.toString();
                }
                // Concatenating with an empty string gives the text "null" for any status other
                // than 200, so callers see that string rather than null; for example, a 500 reply
                // yields "null".
                strReturn = "" + result;
                data.close();
            } catch (IOException e) {
                // Any IOException, including an undecodable image from compressImage, gives the
                // callback a real null.
                strReturn = null;
            } finally {
                if (conn != null) {
                    // Disconnect runs on every path, success or failure.
                    conn.disconnect();
                }
            }
            return strReturn;
        }

        @Override
        protected void onPostExecute(String s) {
            if (onUploadCallBack != null) {
                // Runs on the main thread after doInBackground, with the body, the string "null",
                // or null as described above.
                onUploadCallBack.onUploadCallBack(s);
            }
        }
    }



    public interface OnUploadCallBack {
        public void onUploadCallBack(String s);
    }

    /**
     * 通过文件拿到图片在压缩成BitmapFactory，再转成流返回
     *
     * @param file 文件
     * @return stream
     * @throws IOException
     */
    private static ByteArrayInputStream compressImage(File file, int maxSize) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileInputStream is = new FileInputStream(file);
        Bitmap bitmap;
        // Size in whole kilobytes from available(); 730,000 bytes gives 712.
        int size = is.available() / 1024;
        if (size <= maxSize) {// 小于最大值 无需压缩
            bitmap = BitmapFactory.decodeStream(is);
        } else {// 压缩
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The decoder keeps one pixel in every inSampleSize along each side; 712 KB with
            // maxSize 500 gives 712 / 500 + 1 = 2.
            options.inSampleSize = size / maxSize + 1;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        is.close();
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + file.getName());
        }
        // Quality 100 keeps full JPEG quality, so the output size is not held to maxSize; only the
        // subsampling shrinks it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    private int readTimeOut = 10 * 1000;
    private int connectTimeout = 10 * 1000;

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    private static int requestTime;

    public static int getRequestTime() {
        return requestTime;
    }

}
