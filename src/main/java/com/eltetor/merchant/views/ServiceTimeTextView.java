/*
 * Formats a numeric epoch-millisecond string as "MM/dd HH:mm" in the default time zone, dropping
 * the year. Text that is not a long is shown unchanged.
 */
package com.eltetor.merchant.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceTimeTextView extends AppCompatTextView {


    public ServiceTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceTimeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        // Parse failures land in an empty catch, so nothing is logged and the original text is
        // kept.
        try {

            // In UTC, "86400000" gives 01/02 00:00.
            long swLong = Long.valueOf(text.toString().trim());

            Date date = new Date(swLong);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
            text = sdf.format(date);


        } catch (Exception e) {

        }


        super.setText(text, type);   // 这里必须调用父类的方法
    }
}
