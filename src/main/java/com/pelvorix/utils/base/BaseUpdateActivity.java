/*
 * Base activity that asks a server whether a newer app version exists and reacts to the answer.
 * checkNewVersion stores the request command and starts a GetDateThread. The reply returns through
 * update(Observable, Object), which also receives Integer result codes from UpdateToastActivity. A
 * reply is handled only when its URL equals cmd, so checkNewVersion must run first. When an update
 * exists, hasUpdate runs; unless the application already shows the prompt, the download service is
 * initialised and the prompt opens.
 */
package com.pelvorix.utils.base;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.update.UpdateToastActivity;
import com.pelvorix.utils.update.VersionDownService;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;

import java.util.Observable;

/**
 * Description: 自动更新的基类
 */
public abstract class BaseUpdateActivity extends BaseActivity {

    /**
     * Command of the last check, compared with each HttpResult URL to pick out the version reply.
     */
    String cmd = "";

    /**
     * Keys and mode values used to read the server's result object; they are protected and
     * non-final, so subclasses can change them.
     */
    protected String updateMode = "updatemode";// 版本是否需要更新
    protected String noUpdate = "0";// 不需要更新
    protected String normalUpdate = "1";// 需要更新
    protected String forceUpdate = "2";// 强制更新

    protected String updateUrl = "version_url";
    protected String newVersion = "version";
    protected String detail = "version_des";

    public void checkNewVersion(String cmd, BaseInfo info) {
        this.cmd = cmd;
        thread_get_record = new GetDateThread(cmd, info, false);
        thread_get_record.start();
    }

    /**
     * 
     * 更新取消
     */
    public abstract void updateCancel();

    /**
     * 
     * 更新退出
     */
    public abstract void updateExit();

    public abstract void hasUpdate();

    @Override
    public void update(Observable observable, Object o) {
        LogUtil.print(Log.WARN, LOGTAG, "update");
        // Integer values are UpdateToastActivity result codes; codes other than the two cancel
        // cases are ignored.
        if (o != null && o instanceof Integer) {
            int result = (Integer) o;
            switch (result) {
                case UpdateToastActivity.RESULT_NORMAL_CANCEL:
                    updateCancel();
                    break;
                case UpdateToastActivity.RESULT_EXIT_CANCEL:
                    updateExit();
                    break;
            }
        } else if (o != null && o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;
            LogUtil.print(Log.WARN, LOGTAG, "result.getUrl():" + result.getUrl());
            /**
             * 版本更新
             */
            if (cmd.equals(result.getUrl())) {
                isLoading = false;
                if (result.getStatus() == Constant.HTTP_SUCCESS) {
                    BaseInfo itemInfo = (BaseInfo) result.getResultObject();
                    // Version data is read from the result entry of the reply object.
                    final BaseInfo versionInfo = (BaseInfo) itemInfo.getInfo("result");
                    // 是否需要更新
                    final String isUpdate = (String) versionInfo.getInfo(updateMode);
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    });
                    // An empty mode or 0 means no update. The toast is skipped when the activity's
                    // simple class name is SplashActivity, as is the error toast below.
                    if (TextUtils.isEmpty(isUpdate) || noUpdate.equals(isUpdate)) {
                        if (!this.getClass().getSimpleName().equals("SplashActivity")) {
                            ToastUtil.showMessage(this, "暂无可更新版本");
                        }
                    } else {
                        hasUpdate();
                        // If the application already flags the prompt as shown, only hasUpdate
                        // runs and no second prompt opens.
                        if (!HBaseapp.getInstance().isShowUpdateToast()) {
                            Intent startIntent = new Intent(this, VersionDownService.class);
                            startIntent.putExtra("type", Constant.VERSION_SERVICE_INIT);
                            startIntent.putExtra("updateurl", (String) versionInfo.getInfo(updateUrl));
                            startIntent.putExtra("new_version", (String) versionInfo.getInfo(newVersion));
                            startService(startIntent);
                            Intent intent = new Intent(BaseUpdateActivity.this, UpdateToastActivity.class);
                            intent.putExtra("taskid", Constant.MESSAGE_HAVE_NEW_VERSION);
                            // Mode 2 marks a forced update. Any other non-empty mode besides 0,
                            // such as 1, opens a normal prompt.
                            intent.putExtra("isforce", forceUpdate.equals(isUpdate));
                            intent.putExtra("detail", (String) versionInfo.getInfo(detail));
                            startActivityForResult(intent, 200);
                        }
                    }
                } else {
                    if (!this.getClass().getSimpleName().equals("SplashActivity")) {
                        ToastUtil.showMessage(this, result.getErrorMsg());
                    }
                }
            }
        }
    }
}
