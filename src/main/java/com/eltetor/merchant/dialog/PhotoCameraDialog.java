/*
 * Offers a full-width bottom sheet with a photo row, a camera row and a cancel button. Tapping
 * either row calls the matching CameraOrPhoto method on the listener set through setClick, then
 * closes the dialog. Cancel just closes it.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.eltetor.merchant.R;
import com.pelvorix.utils.util.ScreenUtil;

public class PhotoCameraDialog extends Dialog {
    private Context mContext;

    private LinearLayout ll_photo;
    private LinearLayout ll_camera;
    private Button cancel;

    public PhotoCameraDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Set by setClick. While it is null, taps on the two rows do nothing and the dialog stays
     * open; only cancel can close it.
     */
    CameraOrPhoto mClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_camera_dialog);
        // Replaces the default window background with an empty drawable, so only the layout's own
        // background is drawn.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度为屏幕的宽度
        params.width = new ScreenUtil().getWidth(mContext);
        // The width applies only after setAttributes. Gravity anchors the sheet to the bottom.
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        ll_camera = (LinearLayout) findViewById(R.id.ll_camera);
        cancel = (Button) findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoCameraDialog.this.dismiss();
            }
        });

        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing.
                if(mClick != null){
                    mClick.clickPhoto();
                    PhotoCameraDialog.this.dismiss();
                }
            }
        });

        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClick != null){
                    mClick.clickCamera();
                    PhotoCameraDialog.this.dismiss();
                }
            }
        });

    }

    public interface CameraOrPhoto{
        void clickPhoto();
        void clickCamera();
    }

    /**
     * Replaces any earlier listener. Null makes both rows do nothing.
     */
    public void setClick(CameraOrPhoto s){
        mClick = s;
    }
}
