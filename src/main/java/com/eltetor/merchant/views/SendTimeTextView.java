/*
 * Shows a numeric epoch-millisecond string as a "yyyy-MM-dd" date in the default time zone. Other
 * text reaches the base TextView unchanged.
 */
package com.eltetor.merchant.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SendTimeTextView extends AppCompatTextView {

    public SendTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SendTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendTimeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        // Parse failures are swallowed with no logging, so the original text is displayed as it
        // was passed in.
        try{

                // "86400000" becomes 1970-01-02 in UTC, and the hour and minute are dropped by the
                // pattern.
                long swLong = Long.valueOf(text.toString().trim());

                Date date = new Date(swLong);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                text = sdf.format(date);


        }catch (Exception e){}



        super.setText(text, type);   // 这里必须调用父类的方法
    }
}
