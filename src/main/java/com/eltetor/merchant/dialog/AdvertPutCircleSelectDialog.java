/*
 * Builds a full-width dialog pinned to the bottom of the screen from the circle-select layout. Its
 * close icon dismisses the dialog.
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
import android.widget.ImageView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.util.ScreenUtil;

public class AdvertPutCircleSelectDialog extends Dialog {

    private Context mContext;
    private ImageView close;
    private Button btn_sure;

    public AdvertPutCircleSelectDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advert_put_circle_select);
        // Swaps the default dialog background for an empty drawable, so only the layout's own
        // background is drawn.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度为屏幕的宽度
        params.width = new ScreenUtil().getWidth(mContext);
        // The edited params only take effect once they are written back. Gravity then anchors the
        // sheet to the bottom edge.
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        close = (ImageView) findViewById(R.id.close);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        // Closes the dialog without reporting anything to the caller.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertPutCircleSelectDialog.this.dismiss();
            }
        });
    }
}
