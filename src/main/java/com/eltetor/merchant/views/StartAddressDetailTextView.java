/*
 * Replaces a numeric address-kind code with a role label for the start address. Codes 2 and 3 have
 * their own labels, and every other integer or unparseable text gets the shipper label. It extends
 * the framework TextView rather than AppCompatTextView.
 */
package com.eltetor.merchant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StartAddressDetailTextView extends TextView {


    public StartAddressDetailTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StartAddressDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartAddressDetailTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        try{

            switch (Integer.valueOf(text.toString().trim())){

                // The default branch is written first but still only runs when neither 2 nor 3
                // matches, since case order in a switch does not affect matching.
                default:

                    text="发货人";
                    break;

                case 2:

                    text="购买地";
                    break;

                case 3:

                    text="服务地";
                    break;

            }

        }catch (Exception e){
            e.printStackTrace();
            // Non-numeric text gets the same label as the default branch, so the raw input is
            // never displayed.
            text="发货人";
        }



        super.setText(text, type);   // 这里必须调用父类的方法
    }
}
