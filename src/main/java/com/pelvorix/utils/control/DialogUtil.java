/*
 * Single holder of one Dialog_model used for tip dialogs. Both methods post their work to the UI
 * thread through HBaseapp, so dialog_model is only read and changed inside those runnables.
 */
package com.pelvorix.utils.control;

import android.content.Context;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.R;
import com.pelvorix.utils.dialog.Dialog_model;

public class DialogUtil {
	
	private Dialog_model dialog_model;
	private static DialogUtil instance = null;

	private DialogUtil() {

	}

	public static DialogUtil getInstance() {
		if (instance == null) {
			instance = new DialogUtil();
		}
		return instance;
	}

	/**
	 * @Description: 在ui线程上显示提示对话框
	 * @param context
	 * @param MESSAGE_TEXT
	 *            提示信息文本
	 * @param BUTTON_TEXT
	 *            左边按钮文字
	 * @param BUTTON_TEXT2
	 *            右边按钮文字
	 */
	public void showTips(final Context context, final String MESSAGE_TEXT,	final String BUTTON_TEXT, final String BUTTON_TEXT2, final Dialog_model.OnDialogClickListener listener) {
		HBaseapp.post2UIRunnable(new Runnable() {
			@Override
			public void run() {
				// Any dialog already showing is dismissed and a new one is built with the new
				// context, so at most one tip dialog is open through this class.
				if (dialog_model == null) {
					dialog_model = new Dialog_model(context, R.style.ModelDialog);
				} else {
					if (dialog_model.isShowing()) {
						dialog_model.dismiss();
					}
					dialog_model = null;
					dialog_model = new Dialog_model(context, R.style.ModelDialog);
				}
				// Button texts come first and the message last, unlike the order of showTips'
				// parameters.
				dialog_model.setMessageText(BUTTON_TEXT,
						BUTTON_TEXT2,
						MESSAGE_TEXT);
				dialog_model.setOnDialogClickListener(listener);
				
				dialog_model.show();
			}
		});
	}

	/**
	 * 
	 * @Description: dialog消失
	 */
	public void dismissModel() {
		HBaseapp.post2UIRunnable(new Runnable() {
			
			@Override
			public void run() {
				// Does nothing when no dialog exists; afterwards the next showTips builds a new
				// dialog.
				if (dialog_model != null) {
					if (dialog_model.isShowing()) {
						dialog_model.dismiss();
					}
					dialog_model = null;
				}
			}
		});
	}
	
}
