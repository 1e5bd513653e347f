/*
 * Requests order info for a user, an int level and a goods id from its own model and relays the
 * model's bean or error message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.SelectOrderInfoBean;
import com.eltetor.merchant.contract.SelectOrderInfoContract;
import com.eltetor.merchant.model.SelectOrderInfoModel;

public class SelectOrderInfoPresenter implements SelectOrderInfoContract.Presenter {


    SelectOrderInfoContract.View mView;
    private final SelectOrderInfoModel mModel;

    public SelectOrderInfoPresenter(SelectOrderInfoContract.View mView) {
        this.mView = mView;
        mModel = new SelectOrderInfoModel();
    }


    @Override
    public void successSelectOrderInfo(String userId, int level, String goodsId) {
        // Arguments are passed on unchanged and unchecked, so a null id or an out-of-range level
        // is handled, if at all, by the model.
        mModel.getSelectOrderInfoData(userId, level, goodsId, new SelectOrderInfoContract.CallBack() {
            @Override
            public void getSelectOrderInfoData(SelectOrderInfoBean selectOrderInfoBean) {
                mView.getSelectOrderInfoData(selectOrderInfoBean);
            }

            @Override
            public void failedSelectOrderInfo(String message) {
                mView.failedSelectOrderInfo(message);
            }
        });
    }
}
