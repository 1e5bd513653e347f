/*
 * Fetches the content of an advert through AdvertContentModel and passes the result or error
 * message to the view. The presenter owns one model created in its constructor.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.AdvertContentBean;
import com.eltetor.merchant.contract.AdvertContentContract;
import com.eltetor.merchant.model.AdvertContentModel;

public class AdvertContentPresenter implements AdvertContentContract.Presenter {
    AdvertContentContract.View mView;
    private final AdvertContentModel mModel;

    public AdvertContentPresenter(AdvertContentContract.View view) {
        mView = view;
        mModel = new AdvertContentModel();
    }

    @Override
    public void successAdvertContent(String advertContentId, int type, String token) {
        mModel.getAdvertContent(advertContentId, type, token, new AdvertContentContract.CallBack() {
            @Override
            public void getAdvertContent(AdvertContentBean advertContentBean) {
                // The bean is forwarded without a null check.
                mView.getAdvertContent(advertContentBean);
            }

            @Override
            public void failedAdvertContent(String message) {
                mView.failedAdvertContent(message);
            }
        });
    }
}
