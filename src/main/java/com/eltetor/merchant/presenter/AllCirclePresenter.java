/*
 * Loads all circles through AllCircleModel and relays the AllCircleBean or error message to the
 * view. The model is created in the constructor.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.contract.AllCircleContract;
import com.eltetor.merchant.model.AllCircleModel;

public class AllCirclePresenter implements AllCircleContract.Presenter {
    AllCircleContract.View mView;
    private final AllCircleModel mModel;

    public AllCirclePresenter(AllCircleContract.View view) {
        mView = view;
        mModel = new AllCircleModel();
    }

    @Override
    public void successAllCircle() {
        mModel.getAllCircleData(new AllCircleContract.CallBack() {
            @Override
            public void getAllCircleData(AllCircleBean allCircleBean) {
                mView.getAllCircleData(allCircleBean);
            }

            @Override
            public void failedAllCircle(String message) {
                // The error text goes to the view unchanged.
                mView.failedAllCircle(message);
            }
        });
    }
}
