/*
 * Chooses the heading for a time field from a type code. Codes 1 and 4 get the visit-time label,
 * and every other integer or non-numeric text gets the completion-time label, so the raw code is
 * never shown.
 */
package com.eltetor.merchant.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class WishTimeTextView extends AppCompatTextView {


    public WishTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WishTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WishTimeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        try {

            // Cases 1 and 4 set the same string. Other codes reach default, so for example "2"
            // shows 完成时间.
            switch (Integer.valueOf(text.toString().trim())) {

                case 1:

                    text = "上门时间";
                    break;
                case 4:

                    text = "上门时间";


                    break;
                default:

                    text = "完成时间";
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Uses the same label as default, so parse errors look like any other non-visit code.
            text = "完成时间";
        }


        super.setText(text, type);   // 这里必须调用父类的方法
    }
}
