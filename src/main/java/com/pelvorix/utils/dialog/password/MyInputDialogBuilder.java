/*
 * Wraps one Dialog in the ModelDialog style and exposes chained setters for its content, gravity,
 * width and window animation, followed by show and dismiss. The window is fetched on the first
 * window-related setter and cached for the later ones.
 */
package com.pelvorix.utils.dialog.password;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvorix.utils.R;

public class MyInputDialogBuilder  {
    private  Dialog dialog;
    private Window window;

    public MyInputDialogBuilder(Context context) {
        this.dialog = new Dialog(context, R.style.ModelDialog);
    }

    /**
     * The flag decides whether the back key and an outside touch can close the dialog.
     */
    public MyInputDialogBuilder(Context context,boolean cancelable) {
        this.dialog = new Dialog(context, R.style.ModelDialog);
        this.dialog.setCancelable(cancelable);
    }

    public MyInputDialogBuilder setContentView(View view) {
        dialog.setContentView(view);
        return this;
    }

    public  MyInputDialogBuilder setGravity(int gravity) {
        // The window is fetched only when this field is still null, and later setters reuse it.
        if (window == null)  window = dialog.getWindow();
        window.setGravity(gravity);
        return this;
    }

    public  MyInputDialogBuilder setWidthMatchParent() {
        if (window == null)  window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        return this;
    }

    public  MyInputDialogBuilder setAnimStyle(int style) {
        if (window == null)  window = dialog.getWindow();
        window.setWindowAnimations(style);
        return this;
    }

    public  void show() {
        dialog.show();
    }
    public  void dismiss() {
        dialog.dismiss();
    }
}
