/*
 * Requests Alipay order data through AlipayModel and passes the AlipayBean or failure text to the
 * view. The presenter holds one view and one model from construction onward.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.AlipayBean;
import com.eltetor.merchant.contract.AlipayContract;
import com.eltetor.merchant.model.AlipayModel;

public class AlipayPresenter implements AlipayContract.Presenter {
    AlipayContract.View mView;
    private final AlipayModel mModel;

    public AlipayPresenter(AlipayContract.View view) {
        mView = view;
        mModel = new AlipayModel();
    }

    @Override
    public void successAlipay(String outTradeNo, String subject, String body, String notifyUrl, String totalFee, String token) {
        mModel.getAlipay(outTradeNo, subject, body, notifyUrl, totalFee, token, new AlipayContract.CallBack() {
            @Override
            public void AlipayBean(AlipayBean alipayBean) {
                mView.AlipayBean(alipayBean);
            }

            @Override
            public void failedAlipay(String message) {
                mView.failedAlipay(message);
            }
        });
    }
}
