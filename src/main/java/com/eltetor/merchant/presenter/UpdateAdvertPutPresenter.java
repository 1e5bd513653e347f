/*
 * Sends a media id, int state, openId and inputMonth string to its own advert-put update model and
 * forwards the BaseBean or failure message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.UpdateAdvertPutContract;
import com.eltetor.merchant.model.UpdateAdvertPutModel;

public class UpdateAdvertPutPresenter implements UpdateAdvertPutContract.Presenter {


    UpdateAdvertPutContract.View mView;
    private final UpdateAdvertPutModel mModel;

    public UpdateAdvertPutPresenter(UpdateAdvertPutContract.View mView) {
        this.mView = mView;
        mModel = new UpdateAdvertPutModel();
    }


    @Override
    public void successUpdateAdvertPut(String mediaId, int state, String openId, String inputMonth) {
        // inputMonth stays a String and state an int exactly as the caller passed them; no parsing
        // or range checks happen in this presenter.
        mModel.getUpdateAdvertPut(mediaId, state, openId, inputMonth, new UpdateAdvertPutContract.CallBack() {
            @Override
            public void getUpdateAdvertPut(BaseBean baseBean) {
                mView.getUpdateAdvertPut(baseBean);
            }

            @Override
            public void failedUpdateAdvertPut(String message) {
                mView.failedUpdateAdvertPut(message);
            }
        });
    }
}
