/*
 * Hosts a bottom sheet with Save and Cancel buttons. Save finishes with RESULT_OK. Cancel, back or
 * an outside tap finish without setting a result. The activity observes PhotoNotifyCenter from
 * onCreate to onDestroy, so the close event that ImageReviewActivity posts when it is destroyed
 * finishes this activity as well.
 */
package com.quabezo.photolib.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quabezo.photolib.Control.PhotoNotifyCenter;
import com.quabezo.photolib.R;

import java.util.Observable;
import java.util.Observer;

/**
 * 保存图片的底部对话框，点击保存时返回 RESULT_OK；图片预览关闭时随之关闭
 */
public class ImageSaveDialogActivity extends Activity implements Observer {

	/**
	 * Kept so onDestroy can dismiss a sheet that is still showing before the activity's window
	 * goes away.
	 */
	private Dialog mPicDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PhotoNotifyCenter.getInstance().addObserver(this);
		setContentView(R.layout.photo_layout_choose);
		showDialogBottom();
	}

	@Override
	protected void onDestroy() {
		// Unregistered first, so a destroyed activity no longer receives events.
		PhotoNotifyCenter.getInstance().deleteObserver(this);
		if (mPicDialog != null && mPicDialog.isShowing()) {
			mPicDialog.dismiss();
		}
		super.onDestroy();
	}

	public void showDialogBottom() {
		final Dialog picDialog = new Dialog(this, R.style.bottom_dialog);
		mPicDialog = picDialog;
		picDialog.setCanceledOnTouchOutside(true);
		// Back or an outside tap cancels the sheet, which fades out and finishes the activity.
		picDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {
						ImageSaveDialogActivity.this
								.overridePendingTransition(
										android.R.anim.fade_in,
										android.R.anim.fade_out);
						ImageSaveDialogActivity.this.finish();
					}
				});
		final View view = LayoutInflater.from(this).inflate(
				R.layout.layout_save_pic, null);
		View bt_save = view.findViewById(R.id.btn_save);
		View cancle_btn = view.findViewById(R.id.btn_cancle);
		bt_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				ImageSaveDialogActivity.this.finish();
			}
		});
		cancle_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageSaveDialogActivity.this.finish();
			}
		});
		picDialog.show();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = picDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		picDialog.setContentView(view);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only this exact close string finishes the activity; all other events are ignored.
		if (data != null && data instanceof String
				&& "lib.wuba.photolib.CLOSEIMAGEREVIEW".equals(data)) {
			this.finish();
		}
	}
}
