/*
 * Sends the twelve order and payment values of a goods purchase to a goods-pay model and relays
 * the model's bean or failure message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.GoodsPayBean;
import com.eltetor.merchant.contract.GoodsPayContract;
import com.eltetor.merchant.model.GoodsPayModel;

public class GoodsPayPresenter implements GoodsPayContract.Presenter {


    GoodsPayContract.View mView;
    /**
     * Built in the constructor and final, so each presenter keeps one model for its whole life.
     */
    private final GoodsPayModel mModel;

    public GoodsPayPresenter(GoodsPayContract.View mView) {
        this.mView = mView;
        mModel = new GoodsPayModel();
    }


    @Override
    public void successGoodsPay(String orderId, String userId, String sellerName, String goodsName, int count,
                                double unitPrice, String detailInfo, double transMoney, String receiver,
                                String phone, String payType, double payMoney) {
        // Values reach the model in the order received, with no checks here on count, prices or
        // payType.
        mModel.getGoodsPay(orderId, userId, sellerName, goodsName, count, unitPrice, detailInfo, transMoney,
                receiver, phone, payType, payMoney, new GoodsPayContract.CallBack() {
                    @Override
                    public void getGoodsPay(GoodsPayBean goodsPayBean) {
                        mView.getGoodsPay(goodsPayBean);
                    }

                    @Override
                    public void failedGoodsPay(String message) {
                        mView.failedGoodsPay(message);
                    }
                });
    }
}
