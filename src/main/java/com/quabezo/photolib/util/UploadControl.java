/*
 * Uploads form fields and files as one multipart HTTP POST on a background AsyncTask and passes
 * the response text to a callback on the UI thread. The static post and postGZIP overloads all
 * build an upLoadTask, with headers defaulting to null and maxKB to -1. Before sending, the task
 * runs each file through CompressUtil, packs all params into a single JSON text part, and adds
 * name, size and content parts for each file. On the instance side, the class is an Observable
 * whose postNotify notifies observers only when at least one is registered.
 */
package com.quabezo.photolib.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.quabezo.photolib.luban.Luban;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UploadControl extends Observable {

    private static final String TAG = "UploadControl";
    private Luban mLuban;

    private int readTimeOut = 10 * 1000; // 读取超时
    private int connectTimeout = 10 * 1000; // 超时时间

    private static int requestTime = 0;
    private Context context;

    public UploadControl(Context ctx) {
        context = ctx;
        mLuban = Luban.get(ctx);

    }

    /**
     * setChanged must come first, because notifyObservers does nothing unless the changed flag is
     * set.
     */
    void postNotify(EvtInfo evt) {
        if (countObservers() > 0) {
            setChanged();
            notifyObservers(evt);
        }
    }

    public static void post(final String actionUrl, final Map<String, Object> params, final Map<String, File> files, OnUploadCallBack onUploadCallBack) throws IOException {
        post(actionUrl, null, params, files, onUploadCallBack, -1);
    }

    public static void post(final String actionUrl, final Map<String, Object> params, final Map<String, File> files, OnUploadCallBack onUploadCallBack,int maxKB) throws IOException {
        post(actionUrl, null, params, files, onUploadCallBack, maxKB);
    }

    /**
     * Returns as soon as the task is started; the outcome of the request arrives only through
     * onUploadCallBack, never as a return value or an exception here.
     */
    public static void post(final String actionUrl, final Map headers, final Map<String, Object> params, final Map<String, File> files, OnUploadCallBack onUploadCallBack,int maxKB) throws IOException {
        new upLoadTask(actionUrl, headers, params, files, true, false, onUploadCallBack,maxKB).execute();
    }

    public static void postGZIP(final String actionUrl, final Map<String, Object> params, final Map<String, File> files, OnUploadCallBack onUploadCallBack) throws IOException {
        postGZIP(actionUrl, null, params, files, onUploadCallBack, -1);
    }

    public static void postGZIP(final String actionUrl, final Map<String, Object> params, final Map<String, File> files, OnUploadCallBack onUploadCallBack,int maxKB) throws IOException {
        postGZIP(actionUrl, null, params, files, onUploadCallBack, maxKB);
    }

    /**
     * Same as the six-argument post, except that the task is built with gzip set to true.
     */
    public static void postGZIP(final String actionUrl, final Map headers, final Map<String, Object> params, final Map<String, File> files, OnUploadCallBack onUploadCallBack,int maxKB) throws IOException {
        new upLoadTask(actionUrl, headers, params, files, true,true, onUploadCallBack,maxKB).execute();
    }

    /**
     * An AsyncTask runs only once, so each upload needs a new instance, which every static post
     * and postGZIP call creates.
     */
    public static class upLoadTask extends AsyncTask<Integer, Object, String> {
        private Map headers;
        private String actionUrl;
        private Map<String, Object> params;
        private Map<String, File> files;
        private boolean isImage;
        private OnUploadCallBack onUploadCallBack;
        private boolean gzip;
        private int maxKB;

        public upLoadTask(final String actionUrl, final Map headers, final Map<String, Object> params, final Map<String, File> files, boolean isImage, boolean gzip, OnUploadCallBack onUploadCallBack,int maxKB) {
            this.headers = headers;
            this.actionUrl = actionUrl;
            this.params = params;
            this.files = files;
            this.isImage = isImage;
            this.onUploadCallBack = onUploadCallBack;
            this.gzip = gzip;
            this.maxKB = maxKB;
        }

        @Override
        protected String doInBackground(Integer... integers) {
            String result = null;
            // Each file is passed to CompressUtil.thirdCompress with its own parent directory
            // before any part is built, so the fileSize parts read each length only after that
            // step. A null map skips this loop.
            if (null != files) {
                for (String key : files.keySet()) {
                    File file = files.get(key);
                    CompressUtil.thirdCompress(file, file.getParent());
                }
            }
            HttpClient client = null;
            try {
                // All params go into one JSON object sent as the single "text" part; for example,
                // user=7 and tag=a become one JSON text holding both keys.
                JSONObject jsonObject = new JSONObject();
                if (null != params) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }
                MultipartEntity multipartEntity = new MultipartEntity();
                multipartEntity.addPart("text", textBody(jsonObject.toString()));
                if (null != files) {
                    // Every file adds three parts with the same names, fileName, fileSize and
                    // file, so with several files the server sees repeated field names that match
                    // up by order.
                    Iterator iterator = files.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        multipartEntity.addPart("fileName", textBody(((File) (entry.getValue())).getName()));
                        multipartEntity.addPart("fileSize", new StringBody((((File) (entry.getValue())).length() + "")));
                        multipartEntity.addPart("file", new FileBody((File) entry.getValue()));
                    }
                }
                client = new DefaultHttpClient();
                HttpPost request = new HttpPost(actionUrl);
                if (null != headers) {
                    for (Object key : headers.keySet()) {
                        // Keys and values pass through String.valueOf, so a null header value is
                        // sent as the text "null".
                        request.addHeader(String.valueOf(key), String.valueOf(headers.get(key)));
                    }
                }
                request.setEntity(multipartEntity);

                HttpResponse response = client.execute(request);
                int resCode = response.getStatusLine().getStatusCode();
                String responseStr = null;
                if (resCode == org.apache.http.HttpStatus.SC_OK) {
                    Log.e(TAG, "toUploadPic request success");
                    HttpEntity entity = response.getEntity();
                    responseStr = EntityUtils.toString(entity);
                } else {
                    LogUtil.e(TAG, "err" + resCode + ":" + responseStr);
                }
                // Concatenation turns a null body into the string "null", so a non-200 response
                // reaches the callback as "null", while an exception leaves result itself null.
                result = "" + responseStr;
                LogUtil.d("photolib", "uploadresult:" + result);
            } catch (IOException e) {
                LogUtil.d("photolib", "uploadresult:err=IOException" + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                LogUtil.d("photolib", "uploadresult:err=Exception" + e.getMessage());
                e.printStackTrace();
            } finally {
                // Shutting down the connection manager releases the client's connections whether
                // the request succeeded or threw.
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }
            return result;
        }

        /**
         * Runs on the UI thread with the result of doInBackground. Exceptions thrown by the
         * callback are printed and not passed on.
         */
        @Override
        protected void onPostExecute(String s) {
            try {
                if (onUploadCallBack != null) {
                    onUploadCallBack.onUploadCallBack(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * ASCII text keeps the default US-ASCII part, byte for byte; other text goes as UTF-8 instead
     * of question marks.
     */
    private static StringBody textBody(String text) throws IOException {
        Charset ascii = Charset.forName("US-ASCII");
        // canEncode checks the whole string, so one non-ASCII character switches the entire part
        // to UTF-8; for example, "a.jpg" stays US-ASCII but "图.jpg" is sent as UTF-8.
        return new StringBody(text, ascii.newEncoder().canEncode(text) ? ascii : Charset.forName("UTF-8"));
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(final int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(final int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public static int getRequestTime() {
        return requestTime;
    }

    public interface uploadProcessListener {
        //定义上传接口
    }

    /**
     * Receives the response body text, the string "null" for a non-200 status, or null when the
     * request threw.
     */
    public interface OnUploadCallBack {
        void onUploadCallBack(String result);
    }

    private static ByteArrayInputStream compressImage(File file, int maxKB, boolean gzip) throws IOException {
        if (gzip) {
            return new ByteArrayInputStream(GZipUtils.gzip(toByteArray(file.getAbsolutePath())));
        } else {
            return new ByteArrayInputStream(toByteArray(file.getAbsolutePath()));
        }
    }

    /**
     * Maps the whole file read-only and copies it into a new array sized to the channel. map
     * accepts at most Integer.MAX_VALUE bytes, which also keeps the int cast in range. IO errors
     * are printed and rethrown, and the channel is closed either way.
     */
    public static byte[] toByteArray(String filename) throws IOException {
        FileChannel fc = null;
        try {
            fc = new RandomAccessFile(filename, "r").getChannel();
            // load asks the system to bring the mapped pages into memory before the copy; isLoaded
            // is only a hint, and it is printed to standard output.
            MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size()).load();
            System.out.println(byteBuffer.isLoaded());
            byte[] result = new byte[(int) fc.size()];
            // Right after mapping, remaining equals the file size, so this check skips the copy
            // only for an empty file, which yields an empty array.
            if (byteBuffer.remaining() > 0) {
                byteBuffer.get(result, 0, byteBuffer.remaining());
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (fc != null) {
                    fc.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
