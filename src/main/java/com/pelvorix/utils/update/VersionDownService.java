/*
 * Downloads, announces and installs an update package, driven by the integer "type" extra of each
 * start command. An init command stores the download URL, version and target file name; a download
 * command runs MyAsyncTask; an install command hands the finished file to the system installer.
 * The target file name lives in a static field so UpdateToastActivity can call isExist(), and both
 * the download and that check depend on init having set it. The task writes to a ".tmp" file and
 * reports progress into one notification. On success it renames the file and opens
 * UpdateToastActivity with MESSAGE_FILE_DOWNLOAD_SUCCESS, passing on the extras bundle saved by
 * init.
 */
package com.pelvorix.utils.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.R;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.HttpManager;
import com.pelvorix.utils.util.FileUtils;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.TimeUtils;
import com.pelvorix.utils.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级下载
 * <p/>
 */
public class VersionDownService extends Service {

    private final String LOGTAG = "VersionDownService";
    /**
     * One notification id, so progress, success and failure all replace the same notification, and
     * clearNotification removes it.
     */
    private static final int NOTIFY_DOWNLOAD = 2012;
    /**
     * File name under Constant.PATH_APP_DOWNLOAD, set by init. It is static, so isExist() works
     * without a service instance and every instance shares the same value.
     */
    private static String zipFilePath;

    private NotificationManager notificationManager;
    private Notification notification;

    private String downloadUrl;
    /**
     * contentIntent opens the success prompt; contentIntent1 opens the downloading prompt and is
     * attached while progress is below 100.
     */
    private PendingIntent contentIntent;
    private PendingIntent contentIntent1;

    /**
     * Extras of the init intent. showNotification and startToast add "taskid" to this bundle and
     * pass it on, so the activity also gets whatever other keys the init caller supplied.
     */
    private Bundle bundle;

    /**
     * Set inside doInBackground and cleared when the task ends or a final state is shown; while it
     * is true, downloadApp only shows a toast.
     */
    private boolean isDownloading = false;// 正在下载预防多次点击
    private String newVersion = "";

    @Override
    public void onDestroy() {
        LogUtil.print(Log.ERROR, LOGTAG, "onDestroy()");
        LogUtil.print(Log.ERROR, LOGTAG, "installUpdate: onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Each start command is dispatched by its "type" extra. A null intent stops the service, a
     * missing type reads as 0, and a missing bundle or an unknown type is ignored. Download and
     * install read downloadUrl and zipFilePath, which only an earlier init command sets.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent == null) {
            stopSelf();
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int type = bundle.getInt("type");

                LogUtil.e(LOGTAG,"onStart type 1 init; 2 downapp;3installapp:" + type + " startId:" + startId);
                switch (type) {
                    case Constant.VERSION_SERVICE_INIT: // 初始化
                        init(bundle, "");
                        break;
                    case Constant.VERSION_SERVICE_DOWN_APP: // 下载
                        downloadApp();
                        break;
                    case Constant.VERSION_SERVICE_INSTALL_APP: // 安装
                        installUpdate();
                        break;
                }
            }
        }
    }

    /**
     * 下载新版本安装包
     */
    public void downloadApp() {
        // A finished package on disk skips the download and opens the install prompt; a task that
        // is already running only produces a toast.
        if (isExist()) {
            LogUtil.print(Log.ERROR, LOGTAG, "downloadApp  isExist");
            startToast(Constant.MESSAGE_FILE_IS_EXIST);
        } else {
            if (isDownloading) {
                ToastUtil.showMessage(VersionDownService.this, R.string.update_version_loading);
                LogUtil.print(Log.ERROR, LOGTAG, "downloadApp  isDownloading");
            } else if (FileUtils.isFileExist(Constant.PATH_APP_DOWNLOAD + zipFilePath)) {
                LogUtil.print(Log.ERROR, LOGTAG, "downloadApp  isFileExist:" + Constant.PATH_APP_DOWNLOAD + zipFilePath);
            } else {
                // When the folder exists, FileUtils.deleteFile is called on it before the task
                // starts; doInBackground recreates the folder through HBaseapp.createFileDir if it
                // is missing by then.
                if (FileUtils.isFolderExist(Constant.PATH_APP_DOWNLOAD)) {
                    FileUtils.deleteFile(Constant.PATH_APP_DOWNLOAD);
                    LogUtil.print(Log.ERROR, LOGTAG, "downloadApp  isFolderExist del");
                } else {
                    FileUtils.creatDirs(Constant.PATH_APP_DOWNLOAD);
                    LogUtil.print(Log.ERROR, LOGTAG, "downloadApp  PATH_APP_DOWNLOAD:" + Constant.PATH_APP_DOWNLOAD);
                }
                MyAsyncTask myTask = new MyAsyncTask();
                myTask.execute();
                LogUtil.print(Log.ERROR, LOGTAG, "downloadApp  new MyAsyncTask");
            }
        }
    }

    /**
     * Runs the HTTP download on a background thread and posts percent progress to the main thread.
     * It returns "ok" on success or null on any failure, which onPostExecute turns into
     * notification state 100 or 200.
     */
    class MyAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            isDownloading = true;

            // Data goes to a ".tmp" name first, and only a finished download is renamed to the
            // name isExist() checks, so a partial file is not taken for a package.
            String localfile = Constant.PATH_APP_DOWNLOAD + zipFilePath + ".tmp";

            LogUtil.print(Log.ERROR, LOGTAG, Constant.PATH_APP_DOWNLOAD + ";exit" + new File(Constant.PATH_APP_DOWNLOAD).exists());

            if (!new File(Constant.PATH_APP_DOWNLOAD).exists()) {
                HBaseapp.getInstance().createFileDir();
            }

            LogUtil.print(Log.ERROR, LOGTAG, Constant.PATH_APP_DOWNLOAD + ";exit" + new File(Constant.PATH_APP_DOWNLOAD).exists());
            LogUtil.print(Log.ERROR, LOGTAG, "MyAsyncTask localfile:" + localfile);

            File file = new File(localfile);
            // A failure here is only logged; the RandomAccessFile below opens or creates the file
            // again, and if that fails too the catch block ends the task.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    LogUtil.print(Log.ERROR, LOGTAG, "createNewFile:" + localfile);
                } catch (IOException e) {
                    LogUtil.print(Log.ERROR, LOGTAG, "createNewFile IOException:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            InputStream is = null;
            // Start offset for both the Range header and the file seek; with 0 the request covers
            // the whole file and writing starts at its beginning.
            long downloadPos = 0; // 断点续传 开始位置

            try {
                URL url = new URL(downloadUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Range", "bytes=" + downloadPos + "-");
                int length = conn.getContentLength();
                int percentage = 0;
                raf = new RandomAccessFile(localfile, "rwd");
                raf.seek(downloadPos);
                is = conn.getInputStream();
                byte buffer[] = new byte[1024 * 4];

                int temp = 0;
                while ((temp = is.read(buffer)) != -1) {
                    raf.write(buffer, 0, temp);
                    percentage += temp;
                    // getContentLength returns -1 when the server gives no length, and in that
                    // case no progress is published at all.
                    if (length > 0) {
                        // The 100L makes the product a long, so large files do not overflow int.
                        // For example, 2,048,000 of 4,096,000 bytes gives 204,800,000 / 4,096,000
                        // = 50.
                        publishProgress((int) (percentage * 100L / length));
                    }
                    // The network is checked after every 4 KB chunk; losing it throws a bare
                    // Exception, so the catch block ends the task with null.
                    if (!HttpManager.isNetworkAvailable(VersionDownService.this)) { // 网络中断
                        throw new Exception();
                    }
                }

                // Checked again after the loop, so a stream that ended while the network was down
                // also counts as a failure.
                if (!HttpManager.isNetworkAvailable(VersionDownService.this)) { // 网络中断
                    throw new Exception();
                }

            } catch (Exception e) {
                // Any failure, including the network checks above, clears isDownloading and
                // returns null; the .tmp file stays on disk.
                LogUtil.print(Log.ERROR, LOGTAG, "doInBackground:" + e.getMessage() + "  cause:" + e.getCause());
                LogUtil.e(e);
                isDownloading = false;
                return null;
            } finally {
                // Closes the stream, the file and the connection on both paths; an error while
                // closing is only logged and does not change the returned result.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }

            return "ok";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            showNotification(Math.min(values[0], 99)); // 100 is shown once, after the file is renamed
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread. On success the file is renamed before state 100 is shown,
            // because that state opens the prompt whose install step uses the final name.
            isDownloading = false;
            if (result != null && result.equals("ok")) {
                renameFile();// 下载完成
                showNotification(100);
            } else {
                showNotification(200);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Progress 0 to 99 updates the running notification, 100 means finished and 200 means failed.
     * Each call rebuilds the RemoteViews from the layout and reposts it under NOTIFY_DOWNLOAD.
     */
    public void showNotification(int progress) {
        if (progress == 100) {
            // At 100 a fresh Notification with its own ticker text replaces the downloading one
            // before the views are filled in.
            notification = new Notification(R.drawable.icon_image_default, "下载完成", TimeUtils.getCurrentTimeInLong());
        } else if (!hasInit) {
            initNotification();
        }

        notification.contentView = new RemoteViews(getPackageName(), R.layout.notify_version_update);
        notification.contentView.setTextViewText(R.id.tv_name, getString(R.string.app_name) + " V" + newVersion);

        notification.contentView.setProgressBar(R.id.pb_update, 100, progress, false);
        notification.contentView.setTextViewText(R.id.tv_percent, progress + "%");
        if (progress == 100) {
            notification.contentView.setTextViewText(R.id.tv_down_state, "新版本下载完成");
            Intent it = new Intent(this, UpdateToastActivity.class);
            // Writes the success id into the shared init bundle, so the activity opened here, or
            // by tapping the notification, shows MESSAGE_FILE_DOWNLOAD_SUCCESS.
            bundle.putInt("taskid", Constant.MESSAGE_FILE_DOWNLOAD_SUCCESS);
            it.putExtras(bundle);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The request code is the progress value, so the success intent (100), the failure
            // intent (200) and the downloading intent (0) stay separate, and FLAG_UPDATE_CURRENT
            // only refreshes the matching one.
            contentIntent = PendingIntent.getActivity(this, progress, it, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = contentIntent;
            notification.contentView.setViewVisibility(R.id.ll_update_pro, View.GONE);
            notification.contentView.setViewVisibility(R.id.ll_state, View.VISIBLE);

            // Besides setting the tap action, this opens the prompt right away.
            startActivity(it);
        } else if (progress == 200) {
            notification.contentView.setTextViewText(R.id.tv_down_state, "新版本下载失败");

            // On failure the notification points at a broadcast intent and is removed when tapped.
            Intent intent = new Intent("com.hisun.nodata");
            PendingIntent cd = PendingIntent.getBroadcast(this, progress, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = cd;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.contentView.setViewVisibility(R.id.ll_update_pro, View.GONE);
            notification.contentView.setViewVisibility(R.id.ll_state, View.VISIBLE);

        } else {
            notification.contentIntent = contentIntent1;
            notification.contentView.setViewVisibility(R.id.ll_state, View.GONE);
            notification.contentView.setViewVisibility(R.id.ll_update_pro, View.VISIBLE);
        }

        notificationManager.notify(NOTIFY_DOWNLOAD, notification);

        // Repeats the reset from onPostExecute, so isDownloading is false after either final
        // state.
        if (progress == 100 || progress == 200) {
            isDownloading = false;
        }
    }

    /**
     * Does nothing when initNotification has not run, since notificationManager is still null
     * then.
     */
    public void clearNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_DOWNLOAD);
        }
    }

    /**
     * Moves the finished .tmp file to the name that isExist() and installUpdate() use.
     */
    private void renameFile() {
        File tmpFile = new File(Constant.PATH_APP_DOWNLOAD + zipFilePath + ".tmp");
        tmpFile.renameTo(new File(Constant.PATH_APP_DOWNLOAD + zipFilePath));
    }

    /**
     * Set by initNotification; showNotification checks it to create the manager and notification
     * on first use.
     */
    boolean hasInit = false;

    /***
     * 初始化启动通知
     */
    private void initNotification() {
        // Creates the downloading notification and its tap intent, which opens the prompt with
        // MESSAGE_FILE_IS_DOWNLOADING; showNotification fills in the content view later.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, UpdateToastActivity.class);
        intent.putExtra("taskid", Constant.MESSAGE_FILE_IS_DOWNLOADING);
        notification = new Notification(R.drawable.icon_image_default, "正在下载", TimeUtils.getCurrentTimeInLong());

        contentIntent1 = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        hasInit = true;
    }

    /**
     * Stores the extras and reads "updateurl" and "new_version". A non-empty serverVersionId
     * becomes the file name; otherwise the name is the URL from its last slash on, slash included,
     * and is appended directly to PATH_APP_DOWNLOAD. For example, a URL ending in /files/app.apk
     * gives /app.apk. onStart always passes an empty id, so it always takes the URL branch.
     */
    public void init(Bundle bundle, String serverVersionId) {
        this.bundle = bundle;

        downloadUrl = bundle.getString("updateurl");
        newVersion = bundle.getString("new_version");


        if (serverVersionId != null && !serverVersionId.equals("")) {
            zipFilePath = serverVersionId;
        } else {
            zipFilePath = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        }
        initNotification();
    }

    /**
     * Static check used by both this service and UpdateToastActivity; it reflects whichever
     * zipFilePath the last init set.
     */
    public static boolean isExist() {
        return FileUtils.isFileExist(Constant.PATH_APP_DOWNLOAD + zipFilePath);
    }

    /**
     * Removes the progress notification and hands the package to the installer through a content
     * URI from the app's FileProvider, with read permission granted. It then stops this service.
     */
    public void installUpdate() {
        clearNotification();
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(Constant.PATH_APP_DOWNLOAD + zipFilePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        LogUtil.print(Log.ERROR, LOGTAG, "installUpdate: stopservice");
        stopService(new Intent(this, VersionDownService.class));
    }

    /**
     * Opens UpdateToastActivity with the given id, reusing the init bundle or a new one.
     * FLAG_ACTIVITY_NEW_TASK is set because the activity is started from a service context.
     */
    private void startToast(int taskId) {
        Intent it = new Intent(this, UpdateToastActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("taskid", taskId);
        it.putExtras(bundle);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }
}
