/*
 * Shows a centered custom toast built from R.layout.layout_toast, with a main message and an
 * optional second line. Any exception during inflation or display is swallowed, so the caller
 * never sees a failure.
 */
package com.quabezo.photolib.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabezo.photolib.R;

public class ToastUtil {
    public static void showcustomAlert(final Activity context,
                                       String strMessage, String strMessage0) {
        try
        {
            LayoutInflater inflater = context.getLayoutInflater();

            View ll = inflater.inflate(R.layout.layout_toast,
                    null);
            LinearLayout layout_content = ll
                    .findViewById(R.id.layout_content);

            // Alpha 250 out of 255 keeps the background almost opaque.
            layout_content.getBackground().setAlpha(250);// 设置背景透明度

            TextView txt_msg0 = ll
                    .findViewById(R.id.txt_msg0);

            // A null or empty second message hides its view entirely rather than leaving a blank
            // line.
            if (strMessage0 == null || "".equals(strMessage0)) {
                txt_msg0.setVisibility(View.GONE);
            } else {
                txt_msg0.setVisibility(View.VISIBLE);
                txt_msg0.setText(strMessage0);
            }

            ((TextView) ll.findViewById(R.id.txt_msg))
                    .setText(strMessage);

            Toast toast = new Toast(context);
            toast.setView(ll);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(1000);
            toast.show();

        }
        catch(Exception ex){
        }
    }
}
