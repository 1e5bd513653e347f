/*
 * Shows a one-character form of the start-address role using the same codes as
 * StartAddressDetailTextView. Codes 2 and 3 each have their own character, and all other input,
 * numeric or not, becomes the shipper character.
 */
package com.eltetor.merchant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StartAddressTextView extends TextView {

    public StartAddressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StartAddressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartAddressTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        try{

            switch (Integer.valueOf(text.toString().trim())){

                // Placing default first does not stop cases 2 and 3 from matching, as in any Java
                // switch.
                default:

                    text="发";
                    break;

                case 2:

                    text="购";
                    break;

                case 3:

                    text="服";
                    break;

            }

        }catch (Exception e){
            e.printStackTrace();
            // Falls back to the default character, so raw input is never displayed.
            text="发";
        }



        super.setText(text, type);   // 这里必须调用父类的方法
    }
}
