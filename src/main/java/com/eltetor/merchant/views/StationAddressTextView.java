/*
 * Prefixes whatever text is set with an address label before it reaches the base TextView, with no
 * parsing or fallback.
 */
package com.eltetor.merchant.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class StationAddressTextView extends AppCompatTextView {


    public StationAddressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StationAddressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StationAddressTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {



        // String concatenation turns null into "null", so a null text shows as "地址:null". The
        // prefix is also added to an empty string.
        text="地址:"+text;


        super.setText(text, type);   // 这里必须调用父类的方法
    }
}
