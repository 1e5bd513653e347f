/*
 * Shows a full-width bottom sheet for choosing one of three payment rows and confirming the
 * choice. Tapping a row marks its ImageView selected and visible, and clears and hides the other
 * two. Those selected flags are the only place the choice is kept. The confirm button turns the
 * selected flag into a number, passes it to the PayType listener given to setPayType, and
 * dismisses. If nothing is chosen, it shows a toast instead.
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
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.pelvorix.utils.util.ScreenUtil;

public class PayDialog extends Dialog {
    private Context mContext;

    private TextView wallet;
    private TextView wechat;
    private TextView alipay;
    private Button btn_sure;
    private ImageView close;
    private ImageView iv_wallet;
    private ImageView iv_wechat;
    private ImageView iv_alipay;

    public PayDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Receives the confirmed payment code. While it is null, confirm does nothing, including the
     * toast.
     */
    PayType mClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog);
        // Swaps the default window background for an empty drawable, so only the layout's
        // background shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        wallet = (TextView) findViewById(R.id.wallet);
        wechat = (TextView) findViewById(R.id.wechat);
        alipay = (TextView) findViewById(R.id.alipay);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        close = (ImageView) findViewById(R.id.close);
        iv_wallet = (ImageView) findViewById(R.id.iv_wallet);
        iv_wechat = (ImageView) findViewById(R.id.iv_wechat);
        iv_alipay = (ImageView) findViewById(R.id.iv_alipay);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度为屏幕的宽度
        params.width = new ScreenUtil().getWidth(mContext);
        // The width edit applies only once the params are written back. Gravity pins the sheet to
        // the bottom.
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayDialog.this.dismiss();
            }
        });
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one marker ends up selected after any row tap, so the confirm chain
                // matches at most one branch.
                iv_wallet.setSelected(true);
                iv_alipay.setSelected(false);
                iv_wechat.setSelected(false);

                // Only the chosen row's marker stays visible. The others are removed from the
                // layout with GONE.
                iv_wallet.setVisibility(View.VISIBLE);
                iv_wechat.setVisibility(View.GONE);
                iv_alipay.setVisibility(View.GONE);
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_wallet.setSelected(false);
                iv_alipay.setSelected(false);
                iv_wechat.setSelected(true);

                iv_wallet.setVisibility(View.GONE);
                iv_wechat.setVisibility(View.VISIBLE);
                iv_alipay.setVisibility(View.GONE);

            }
        });
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_wallet.setSelected(false);
                iv_alipay.setSelected(true);
                iv_wechat.setSelected(false);

                iv_wallet.setVisibility(View.GONE);
                iv_wechat.setVisibility(View.GONE);
                iv_alipay.setVisibility(View.VISIBLE);
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClick != null){
                    // The codes run opposite to the row order: wallet sends 3, wechat 2 and alipay
                    // 1. A receiver must match on these values, not on row position.
                    if(iv_wallet.isSelected()){
                        mClick.clickSure(3);
                        // Dismiss follows the callback, so the listener runs while the dialog is
                        // still showing.
                        PayDialog.this.dismiss();
                    }else if(iv_wechat.isSelected()){
                        mClick.clickSure(2);
                        PayDialog.this.dismiss();
                    }else if(iv_alipay.isSelected()){
                        mClick.clickSure(1);
                        PayDialog.this.dismiss();
                    }else {
                        // Nothing is selected, so the dialog stays open and the toast asks for a
                        // payment method.
                        Toast.makeText(mContext,"请选择支付方式",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public interface PayType{
        void clickSure(int type);
    }

    /**
     * Replaces any earlier listener. Passing null makes the confirm button do nothing.
     */
    public void setPayType(PayType s){
        mClick = s;
    }
}
