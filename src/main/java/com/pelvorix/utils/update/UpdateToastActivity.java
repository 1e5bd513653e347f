/*
 * Shows a small update prompt whose text and buttons depend on the message id passed as the
 * "taskid" extra, together with "isforce" and "detail". onCreate and onNewIntent both read these
 * extras and then either build the screen through initViews and initData or, for a zero id, post
 * RESULT_NORMAL_CANCEL and close. A button press does one of three things: it starts
 * VersionDownService with a download or install type, it redraws the prompt for another message in
 * place, or it posts a result code through NotifyCenter and finishes. HBaseapp's show-update flag
 * is set in onCreate and cleared in onDestroy.
 */
package com.pelvorix.utils.update;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.R;
import com.pelvorix.utils.base.BaseActivity;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.NotifyCenter;
import com.quabezo.photolib.util.LogUtil;

import java.util.Observable;

/**
 * 设置时候提示显示的界面
 * <p/>
 */
public class UpdateToastActivity extends BaseActivity implements View.OnClickListener {
    String LOGTAG = "UpdateToastActivity";
    private TextView tv_content;
    private EditText tv_desc;
    private Button btn_left;
    private Button btn_right;

    /**
     * Message id that selects the layout in initData and the action in onClick. onClick can
     * overwrite it, for example from MESSAGE_HAVE_NEW_VERSION to MESSAGE_FILE_IS_EXIST, before
     * redrawing.
     */
    private int toastId;
    /**
     * Forced-update flag. It leaves a single button for a new version, makes the closing paths
     * post RESULT_EXIT_CANCEL instead of RESULT_NORMAL_CANCEL, and makes Back call
     * HBaseapp.exit().
     */
    private boolean isForce;
    /**
     * Release notes text, shown only for MESSAGE_HAVE_NEW_VERSION and only when it is non-null and
     * non-empty.
     */
    private String desc;
    /**
     * Message id defined only in this class; it appears as a case in both initData and onClick
     * next to the Constant ids.
     */
    private final int INSTALL_APK = 1101;
    /**
     * Result codes posted through NotifyCenter when the prompt closes: 201 on the paths where
     * isForce is true, 200 otherwise.
     */
    public static final int RESULT_NORMAL_CANCEL = 200;
    public static final int RESULT_EXIT_CANCEL = 201;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置窗口显示模式
        setContentView(R.layout.activity_update_toast);
        // Set before the extras are checked, so the flag is on even when a zero id finishes the
        // activity at once; onDestroy clears it again.
        HBaseapp.getInstance().setShowUpdateToast(true);

        toastId = getIntent().getIntExtra("taskid", 0);
        isForce = getIntent().getBooleanExtra("isforce", false);
        desc = getIntent().getStringExtra("detail");

        // A missing taskid reads as 0, which means there is nothing to show, so listeners get a
        // normal cancel and the activity closes without wiring its buttons.
        if (toastId != 0) {
            initViews();
            initData();
        } else {
            NotifyCenter.getInstance().sendNotify(RESULT_NORMAL_CANCEL);
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent, so the extras read below
        // replace those of the earlier intent; the remaining steps mirror onCreate.
        setIntent(intent);
        toastId = getIntent().getIntExtra("taskid", 0);
        isForce = getIntent().getBooleanExtra("isforce", false);
        desc = getIntent().getStringExtra("detail");
        if (toastId != 0) {
            initViews();
            initData();
        } else {
            NotifyCenter.getInstance().sendNotify(RESULT_NORMAL_CANCEL);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        HBaseapp.getInstance().setShowUpdateToast(false);
        super.onDestroy();
    }

    /**
     * Looks up the four views and registers this activity as their click listener. It runs again
     * each time the prompt is redrawn, which simply repeats the lookups.
     */
    private void initViews() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_desc = (EditText) findViewById(R.id.tv_desc);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    /**
     * Builds the prompt for the current toastId. The description is hidden first so text from an
     * earlier message does not stay visible after a redraw.
     */
    private void initData() {
        tv_desc.setVisibility(View.GONE);
        LogUtil.print(Log.ERROR, LOGTAG, "initData()  toastId:" + toastId);
        switch (toastId) {
            case Constant.MESSAGE_NO_NEW_VERSION: // 无新版本
                btn_left.setText(R.string.ok);
                btn_right.setVisibility(View.GONE);
                tv_content.setText(R.string.update_version_have_no_new);
                break;
            case Constant.MESSAGE_HAVE_NEW_VERSION: // 有新版本
                // A forced update offers one button that starts the download; an optional update
                // offers a second button that declines it.
                if (isForce) {
                    btn_left.setText(R.string.dialog_update_toast_force_button);
                    btn_right.setVisibility(View.GONE);
                    tv_content.setText(R.string.update_version_force_new);
                } else {
                    btn_left.setText(getString(R.string.dialog_update_toast_left_button));
                    btn_right.setVisibility(View.VISIBLE);
                    btn_right.setText(getString(R.string.dialog_update_toast_right_button));
                    tv_content.setText(R.string.update_version_have_new);
                }
                if (desc != null && !desc.equals("")) {
                    tv_desc.setVisibility(View.VISIBLE);
                    tv_desc.setText(desc);
                    tv_desc.setSelection(0);
                }
                break;
            // Shown when the user asks for the update but the package is already on disk; in
            // onClick the left button installs it and the right button closes the prompt.
            case Constant.MESSAGE_FILE_IS_EXIST: // 安装包已存在
                btn_left.setText(getString(R.string.ok));
                btn_right.setText(getString(R.string.cancel));
                tv_content.setText(R.string.update_version_install_apk);
                break;
            // Single install button; onClick handles this id together with the other install ids.
            case INSTALL_APK:
                btn_left.setText(R.string.dialog_update_toast_install_button);
                btn_right.setVisibility(View.GONE);
                tv_content.setText(R.string.update_version_force_new);
                break;
            case Constant.MESSAGE_FILE_IS_DOWNLOADING: // 下载中
                btn_left.setText(R.string.ok);
                btn_right.setVisibility(View.GONE);
                tv_content.setText(R.string.update_version_loading);
                break;
            // Download failure and no connection share one text and a single OK button.
            case Constant.MESSAGE_FILE_DOWNLOAD_FAIL:
            case Constant.MESSAGE_NO_CONNECT:
                btn_left.setText(R.string.ok);
                btn_right.setVisibility(View.GONE);
                tv_content.setText(R.string.update_version_fail);
                break;
            // Opened by VersionDownService after a finished download; the left button starts the
            // install and the right button closes the prompt.
            case Constant.MESSAGE_FILE_DOWNLOAD_SUCCESS: // 下载完成
                btn_left.setText(getString(R.string.ok));
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText(getString(R.string.cancel));
                tv_content.setText(R.string.update_version_install_apk);
                break;
            // Any other id has no layout, so it is handled like a zero id: normal cancel, then
            // finish.
            default:
                LogUtil.print(Log.ERROR, LOGTAG, " initData() unknown message finish toastId:" + toastId);
                NotifyCenter.getInstance().sendNotify(RESULT_NORMAL_CANCEL);
                finish();
                break;
        }
    }

    /**
     * The left button's action depends on toastId, while the right button always closes the prompt
     * with a cancel code chosen by isForce.
     */
    @Override
    public void onClick(View v) {
        LogUtil.print(Log.WARN, LOGTAG, "onClick:" + toastId);

        if (v.getId() == R.id.btn_left) {// left按钮
            LogUtil.d(LOGTAG,"btn_left");
            switch (toastId) {
                case Constant.MESSAGE_HAVE_NEW_VERSION: // 有新版本
                    LogUtil.print(Log.WARN, LOGTAG, "onClick  MESSAGE_HAVE_NEW_VERSION:" + toastId);
                    // If the package is already on disk, no download starts; instead the prompt is
                    // rebuilt in place as MESSAGE_FILE_IS_EXIST, so the next left press installs
                    // it.
                    if (VersionDownService.isExist()) {
                        toastId = Constant.MESSAGE_FILE_IS_EXIST;
                        LogUtil.print(Log.WARN, LOGTAG, "onClick  MESSAGE_FILE_IS_EXIST:" + toastId);
                        initViews();
                        initData();
                        return;
                    } else {
                        LogUtil.print(Log.WARN, LOGTAG, "onClick  MESSAGE_HAVE_NEW_VERSION DOWN_APP:");
                        // Asks VersionDownService to download. A forced update then closes with
                        // the exit code at once, while an optional update falls through to the
                        // shared close below with the normal code.
                        Intent it = new Intent(this, VersionDownService.class);
                        it.putExtra("type", Constant.VERSION_SERVICE_DOWN_APP); // 下载
                        startService(it);
                        if (isForce) {
                            NotifyCenter.getInstance().sendNotify(RESULT_EXIT_CANCEL);
                            finish();
                            return;
                        }
                    }
                    // 开始下载后同样关闭提示
                case Constant.MESSAGE_NO_NEW_VERSION: // 无新版本
                case Constant.MESSAGE_FILE_DOWNLOAD_FAIL:
                case Constant.MESSAGE_NO_CONNECT:
                // default sits among these labels, so every id not listed in this switch also
                // closes the prompt with the code chosen by isForce.
                default:
                    if (isForce) {
                        NotifyCenter.getInstance().sendNotify(RESULT_EXIT_CANCEL);
                        finish();
                    } else {
                        NotifyCenter.getInstance().sendNotify(RESULT_NORMAL_CANCEL);
                        finish();
                    }
                    break;
                // The three install ids start the service with the install type and leave the
                // prompt open; the service then clears its notification and opens the system
                // package installer.
                case Constant.MESSAGE_FILE_IS_EXIST: // 安装apk
                case Constant.MESSAGE_FILE_DOWNLOAD_SUCCESS: // 下载完成后安装apk
                case INSTALL_APK: // 安装但不提示apk
                    LogUtil.print(Log.WARN, LOGTAG, "onClick  INSTALL_APK:" + toastId);
                    Intent it = new Intent(this, VersionDownService.class);
                    it.putExtra("type", Constant.VERSION_SERVICE_INSTALL_APP); // 安装
                    startService(it);
                    break;
            }

        } else if (v.getId() == R.id.btn_right) {

            LogUtil.d(LOGTAG,"onclick:btn_right");
            // The right button exists only on the two-button layouts; it always finishes, with the
            // exit code for a forced update.
            if (isForce) {
                NotifyCenter.getInstance().sendNotify(RESULT_EXIT_CANCEL);
            } else {
                NotifyCenter.getInstance().sendNotify(RESULT_NORMAL_CANCEL);
            }
            finish();
        }
    }

    /**
     * Back is always consumed, so it never closes the prompt by itself. When isLoadingShow() is
     * true nothing else happens; otherwise a forced update calls HBaseapp.exit() and an optional
     * one stays on screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isLoadingShow()) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isForce) {
                HBaseapp.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
