/*
 * Maps an order-type code from 1 to 4 to its label before display. Integers outside that range are
 * shown unchanged, while text that is not an integer falls back to the code-1 label and prints the
 * exception.
 */
package com.eltetor.merchant.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TypeTextView extends AppCompatTextView {


    public TypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        try {

            // For example, "3" gives the case-3 label, "7" stays "7", and "x" throws into the
            // catch block.
            switch (Integer.valueOf(text.toString().trim())) {

                case 1:

                    text = "专人直送";
                    break;

                case 2:

                    text = "同城代买";
                    break;

                case 3:

                    text = "跑腿代办";

                    break;

                case 4:

                    text = "第三方平台";


                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Matches case 1, so unparseable input reads as direct delivery.
            text = "专人直送";
        }


        super.setText(text, type);   // 这里必须调用父类的方法
    }
}
