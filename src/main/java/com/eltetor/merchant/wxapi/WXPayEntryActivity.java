/*
 * Receives WeChat Pay results through the WeChat open SDK and routes the user afterwards. Both
 * onCreate and onNewIntent pass the incoming intent to IWXAPI.handleIntent, which calls back
 * onResp with the result. On success, the extData string set when the payment was started picks
 * which order screen opens and which EventBus event is posted. Every pay response ends with a
 * toast and finish().
 */
package com.eltetor.merchant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.eltetor.merchant.config.SysConfig;
import com.eltetor.merchant.activity.OrderActivity;
import com.eltetor.merchant.activity.research.ResearchOrderActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;
    private String msg;
    private String mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before onNewIntent runs, because that method reuses it without
        // creating one.
        mApi = WXAPIFactory.createWXAPI(this, SysConfig.APP_ID);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new result instead of the one that
        // first launched the activity.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        PayResp payResp = (PayResp) baseResp;
        // extData carries the tag attached to the payment request and selects the follow-up screen
        // below.
        String ext = payResp.extData;
        // Only responses of type 5, marked in the code as WeChat Pay, are acted on. Other types
        // leave the activity open.
        if (baseResp.getType() == 5) {    //微信支付

            Log.d("微信支付errCode", baseResp.errCode +"-----------   "+baseResp.errStr);
            // errCode 0 is treated as success, -1 as failure, and any other code as cancellation,
            // each reported with its own toast.
            if (baseResp.errCode==0) {

                // "ServiceType" opens ResearchOrderActivity and posts "success", while "OrderType"
                // opens OrderActivity and posts "order". Any other tag skips both steps but still
                // shows the success toast.
                if (ext.equals("ServiceType")) {

                    startActivity(new Intent(WXPayEntryActivity.this, ResearchOrderActivity.class));
                    EventBus.getDefault().post("success");
                } else if (ext.equals("OrderType")) {

                    startActivity(new Intent(WXPayEntryActivity.this, OrderActivity.class));
                    EventBus.getDefault().post("order");
                }
                Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();


            } else if (baseResp.errCode==-1) {

                Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(WXPayEntryActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
            }
            // Closing after every pay result leaves the user on the newly started screen, or on
            // the previous one when none was started.
            finish();
        }

    }
}
