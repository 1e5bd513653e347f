/*
 * Presents a full-width bottom sheet of four rows, each holding a label. Tapping a row sends that
 * label's text to the SpreadScope listener set via setScope and closes the dialog. The close icon
 * dismisses without reporting anything. The text is read at tap time, so the listener receives
 * whatever the TextView holds at that moment.
 */
package com.eltetor.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.util.ScreenUtil;

public class ScopeDialog extends Dialog {
    private Context mContext;
    private ImageView close;
    private LinearLayout ll_text;
    private LinearLayout ll_text1;
    private LinearLayout ll_text2;
    private LinearLayout ll_text3;
    private TextView text;
    private TextView text1;
    private TextView text2;
    private TextView text3;

    public ScopeDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Set by setScope. While it is null, none of the four rows does anything and the dialog stays
     * open.
     */
    SpreadScope mScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scope_dialog);
        // Swaps the default window background for an empty drawable, so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度为屏幕的宽度
        params.width = new ScreenUtil().getWidth(mContext);
        // The width applies only once written back. Gravity then pins the sheet to the bottom
        // edge.
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        close = (ImageView) findViewById(R.id.close);
        ll_text = (LinearLayout) findViewById(R.id.ll_text);
        ll_text1 = (LinearLayout) findViewById(R.id.ll_text1);
        ll_text2 = (LinearLayout) findViewById(R.id.ll_text2);
        ll_text3 = (LinearLayout) findViewById(R.id.ll_text3);

        // These labels are the source of the strings passed to the listener. Each one must sit in
        // the row whose click reads it.
        text = (TextView) findViewById(R.id.text);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScopeDialog.this.dismiss();
            }
        });

        // Each row reports through its own method: clickText, clickText1, clickText2, clickText3.
        ll_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mScope != null){
                    // Appending an empty string to the toString result leaves the text unchanged.
                    // For example, a label showing "abc" is passed as "abc".
                    mScope.clickText(text.getText().toString()+"");
                    // Dismiss follows the callback, so the listener runs while the dialog is still
                    // up.
                    ScopeDialog.this.dismiss();
                }
            }
        });
        ll_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mScope != null){
                    mScope.clickText1(text1.getText().toString()+"");
                    ScopeDialog.this.dismiss();
                }
            }
        });
        ll_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mScope != null){
                    mScope.clickText2(text2.getText().toString()+"");
                    ScopeDialog.this.dismiss();
                }
            }
        });
        ll_text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mScope != null){
                    mScope.clickText3(text3.getText().toString()+"");
                    ScopeDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Callers tell the rows apart by which method fires. All four methods receive only the label
     * string.
     */
    public interface SpreadScope{
        void clickText(String s);
        void clickText1(String s);
        void clickText2(String s);
        void clickText3(String s);
    }

    /**
     * Replaces any earlier listener. Null makes all four rows do nothing.
     */
    public void setScope(SpreadScope s){
        mScope = s;
    }
}
