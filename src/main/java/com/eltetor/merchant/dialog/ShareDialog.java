/*
 * Shows a full-width bottom sheet with three share-target rows and a close icon. Each row calls
 * its own method on the Click listener set through setClick and then dismisses. Without a
 * listener, the rows do nothing and only close works.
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

import com.eltetor.merchant.R;
import com.pelvorix.utils.util.ScreenUtil;

public class ShareDialog extends Dialog {
    private Context mContext;

    private ImageView close;
    private LinearLayout ll_wechat;
    private LinearLayout ll_qq;
    private LinearLayout ll_friend_circle;

    public ShareDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Set by setClick. While it is null, taps on the three rows are ignored and the dialog stays
     * open.
     */
    Click mClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default dialog background with an empty drawable before the layout is set,
        // so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_share);

        close = (ImageView) findViewById(R.id.close);
        ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_friend_circle = (LinearLayout) findViewById(R.id.ll_friend_circle);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度为屏幕的宽度
        params.width = new ScreenUtil().getWidth(mContext);
        // The width edit takes effect only after setAttributes. Gravity anchors the sheet to the
        // bottom.
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, while the dialog is still showing, and then the dialog
                // closes.
                if(mClick != null){
                    mClick.clickWeChat();
                    ShareDialog.this.dismiss();
                }
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClick != null){
                    mClick.clickQQ();
                    ShareDialog.this.dismiss();
                }
            }
        });
        ll_friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClick != null){
                    mClick.clickFriendCircle();
                    ShareDialog.this.dismiss();
                }
            }
        });

    }

    public interface Click{
        void clickWeChat();
        void clickQQ();
        void clickFriendCircle();
    }

    /**
     * Replaces any earlier listener. Passing null makes every share row do nothing.
     */
    public void setClick(Click s){
        mClick = s;
    }
}
