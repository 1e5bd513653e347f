/*
 * Turns a numeric string of epoch milliseconds into "yyyy-MM-dd HH:mm" text in the device's
 * default time zone before the base TextView shows it. Any text that does not parse as a long is
 * shown as given.
 */
package com.eltetor.merchant.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InsureTimeTextView extends AppCompatTextView {


    public InsureTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InsureTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsureTimeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        try {

            // Trimming lets " 86400000 " parse. That value formats as 1970-01-02 00:00 when the
            // default zone is UTC.
            long swLong = Long.valueOf(text.toString().trim());

            Date date = new Date(swLong);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            text = sdf.format(date);


        } catch (Exception e) {
            // A failed parse only prints the stack trace, and text keeps the caller's value.
            e.printStackTrace();
        }


        super.setText(text, type);   // 这里必须调用父类的方法
    }
}
