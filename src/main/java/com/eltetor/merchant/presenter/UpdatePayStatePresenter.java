/*
 * Sends an int id, int state and cause string to its own pay-state update model and hands the
 * BaseBean or failure message on to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.UpdatePayStateContract;
import com.eltetor.merchant.model.UpdatePayStateModel;

public class UpdatePayStatePresenter implements UpdatePayStateContract.Presenter {


    UpdatePayStateContract.View mView;
    private final UpdatePayStateModel mModel;

    public UpdatePayStatePresenter(UpdatePayStateContract.View mView) {
        this.mView = mView;
        mModel = new UpdatePayStateModel();
    }


    @Override
    public void successUpdatePayState(int id, int state, String cause) {
        // id here is an int rather than a String, and all three values go to the model unchecked.
        mModel.getUpdatePayStateData(id, state, cause, new UpdatePayStateContract.CallBack() {
            @Override
            public void getUpdatePayStateData(BaseBean baseBean) {
                mView.getUpdatePayStateData(baseBean);
            }

            @Override
            public void failedUpdatePayState(String message) {
                mView.failedUpdatePayState(message);
            }
        });
    }
}
