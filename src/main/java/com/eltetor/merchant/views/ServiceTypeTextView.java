/*
 * Converts a service-status code into a label and a matching color from app resources. Code 0 gets
 * the orange_default color and code 1 the colorMainRbt color. Other integers keep their text and
 * current color, and non-numeric input is treated like code 1.
 */
package com.eltetor.merchant.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.eltetor.merchant.R;

public class ServiceTypeTextView extends AppCompatTextView {


    public ServiceTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceTypeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        try {

            // Any text that is not an integer, including an empty string, throws here and takes
            // the catch path.
            switch (Integer.valueOf(text.toString().trim())) {

                case 0:

                    text = "正常服务";
                    setTextColor(getResources().getColor(R.color.orange_default));
                    break;

                case 1:

                    text = "暂停服务";
                    setTextColor(getResources().getColor(R.color.colorMainRbt));
                    break;


            }

        } catch (Exception e) {

            // This fallback repeats case 1 exactly, so a bad value displays as paused service in
            // the same color.
            text = "暂停服务";
            setTextColor(getResources().getColor(R.color.colorMainRbt));
        }


        super.setText(text, type);   // 这里必须调用父类的方法
    }
}
