/*
 * Looks up select-circle data for a user id through its own model and hands the bean or failure
 * message directly to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.SelectCircleBean;
import com.eltetor.merchant.contract.SelectCircleContract;
import com.eltetor.merchant.model.SelectCircleModel;

public class SelectCirclePresenter implements SelectCircleContract.Presenter {


    SelectCircleContract.View mView;
    private final SelectCircleModel mModel;

    public SelectCirclePresenter(SelectCircleContract.View mView) {
        this.mView = mView;
        mModel = new SelectCircleModel();
    }


    @Override
    public void successSelectCircle(String userId) {
        // The presenter keeps no result of its own; success and failure each map to exactly one
        // view method.
        mModel.getSelectCircleData(userId, new SelectCircleContract.CallBack() {
            @Override
            public void getSelectCircleData(SelectCircleBean selectCircleBean) {
                mView.getSelectCircleData(selectCircleBean);
            }

            @Override
            public void failedSelectCircle(String message) {
                mView.failedSelectCircle(message);
            }
        });
    }
}
