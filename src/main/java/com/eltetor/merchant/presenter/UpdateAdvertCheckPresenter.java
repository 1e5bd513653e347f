/*
 * Submits an advert check update, with advert id, int checkState, checkTip, user id and
 * sponsorUrl, to its own model and relays the model's BaseBean or failure message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.UpdateAdvertCheckContract;
import com.eltetor.merchant.model.UpdateAdvertCheckModel;

public class UpdateAdvertCheckPresenter implements UpdateAdvertCheckContract.Presenter {


    UpdateAdvertCheckContract.View mView;
    private final UpdateAdvertCheckModel mModel;

    public UpdateAdvertCheckPresenter(UpdateAdvertCheckContract.View mView) {
        this.mView = mView;
        mModel = new UpdateAdvertCheckModel();
    }


    @Override
    public void successUpdateAdvertCheck(String advertId, int checkState, String checkTip, String userId, String sponsorUrl) {
        // Only a generic BaseBean comes back, not a dedicated result type; the five values go to
        // the model in the order received.
        mModel.getUpdateAdvertCheck(advertId, checkState, checkTip, userId, sponsorUrl, new UpdateAdvertCheckContract.CallBack() {
            @Override
            public void getUpdateAdvertCheck(BaseBean baseBean) {
                mView.getUpdateAdvertCheck(baseBean);
            }

            @Override
            public void failedUpdateAdvertCheck(String message) {
                mView.failedUpdateAdvertCheck(message);
            }
        });
    }
}
