/*
 * Wraps one MyInputDialogBuilder made from the context; hide() hands on to its dismiss().
 */
package com.pelvorix.utils.dialog.password;

import android.content.Context;

/**
 * Pay-password input dialog, shown through MyInputDialogBuilder.
 */
public class MyInputPwdUtil {
	private final MyInputDialogBuilder builder;

	public MyInputPwdUtil(Context context) {
		builder = new MyInputDialogBuilder(context);
	}

	public void hide() {
		builder.dismiss();
	}
}
