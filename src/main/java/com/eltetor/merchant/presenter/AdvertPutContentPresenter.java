/*
 * Loads the content of an advert placement through AdvertPutContentModel and passes the bean or
 * error message back to the view. One model is created per presenter and reused for every call.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.AdvertPutContentBean;
import com.eltetor.merchant.contract.AdvertPutContentContract;
import com.eltetor.merchant.model.AdvertPutContentModel;

public class AdvertPutContentPresenter implements AdvertPutContentContract.Presenter {
    AdvertPutContentContract.View mView;
    private final AdvertPutContentModel mModel;

    public AdvertPutContentPresenter(AdvertPutContentContract.View view) {
        mView = view;
        mModel = new AdvertPutContentModel();
    }

    @Override
    public void successAdvertPutContent(String advertContentId, int type, String token) {
        mModel.getAdvertPutContent(advertContentId, type, token, new AdvertPutContentContract.CallBack() {
            @Override
            public void getAdvertPutContent(AdvertPutContentBean advertPutContentBean) {
                mView.getAdvertPutContent(advertPutContentBean);
            }

            @Override
            public void failedAdvertPutContent(String message) {
                // The message is relayed as is, so the view must handle null.
                mView.failedAdvertPutContent(message);
            }
        });
    }
}
