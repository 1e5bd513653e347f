/*
 * Hands an AuthDTOBean and an int isOpenBottom to an IsPayThree model and passes the resulting
 * bean or error message on to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.IsPayThreeBean;
import com.eltetor.merchant.bean.advertput.AuthDTOBean;
import com.eltetor.merchant.contract.IsPayThreeContract;
import com.eltetor.merchant.model.IsPayThreeModel;

public class IsPayThreePresenter implements IsPayThreeContract.Presenter {


    IsPayThreeContract.View mView;
    private final IsPayThreeModel mModel;

    public IsPayThreePresenter(IsPayThreeContract.View mView) {
        this.mView = mView;
        mModel = new IsPayThreeModel();
    }


    @Override
    public void successIsPayThree(AuthDTOBean dto, int isOpenBottom) {
        // The dto goes to the model as the same object, not a copy; the view methods run on
        // whichever thread the model uses to call back.
        mModel.getIsPayThree(dto, isOpenBottom, new IsPayThreeContract.CallBack() {
            @Override
            public void getIsPayThree(IsPayThreeBean isPayThreeBean) {
                mView.getIsPayThree(isPayThreeBean);
            }

            @Override
            public void failedIsPayThree(String message) {
                mView.failedIsPayThree(message);
            }
        });
    }
}
