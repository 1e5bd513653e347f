/*
 * Maps a numeric message-type code to a label and sets the text color from the app resources, then
 * hands the label to the base class. Codes 1 and 2 get their own labels. Any other integer is
 * shown unchanged with the current color, while non-numeric text falls back to the code-1 label.
 */
package com.eltetor.merchant.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.eltetor.merchant.R;

public class MessageTypeTextView extends AppCompatTextView {


    public MessageTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MessageTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTypeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        try {

            // Integer.valueOf throws NumberFormatException for text such as "" or "abc", which
            // sends control to the catch block.
            switch (Integer.valueOf(text.toString().trim())) {

                case 1:

                    text = "系统消息";
                    setTextColor(getResources().getColor(R.color.black1));
                    break;

                case 2:

                    text = "支付消息";
                    setTextColor(getResources().getColor(R.color.black1));
                    break;


            }

        } catch (Exception e) {

             // Uses the same label and color as case 1, so unparseable input reads as a system
             // message.
             text = "系统消息";
                setTextColor(getResources().getColor(R.color.black1));
        }


        super.setText(text, type);   // 这里必须调用父类的方法
    }
}
