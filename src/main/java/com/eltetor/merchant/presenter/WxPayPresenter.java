/*
 * Sends totalFee, orderNo, int payType and body to its own WxPay model and passes the WxPayBean or
 * failure message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.WxPayBean;
import com.eltetor.merchant.contract.WxPayContract;
import com.eltetor.merchant.model.WxPayModel;

public class WxPayPresenter implements WxPayContract.Presenter {


    WxPayContract.View mView;
    private final WxPayModel mModel;

    public WxPayPresenter(WxPayContract.View mView) {
        this.mView = mView;
        mModel = new WxPayModel();
    }


    @Override
    public void successWxPay(double totalFee, String orderNo, int payType, String body) {
        // totalFee is a double passed on as is; any conversion to another unit happens outside
        // this presenter.
        mModel.getWxPay(totalFee, orderNo, payType, body, new WxPayContract.CallBack() {
            @Override
            public void getWxPay(WxPayBean wxPayBean) {
                mView.getWxPay(wxPayBean);
            }

            @Override
            public void failedWxPay(String message) {
                mView.failedWxPay(message);
            }
        });
    }
}
