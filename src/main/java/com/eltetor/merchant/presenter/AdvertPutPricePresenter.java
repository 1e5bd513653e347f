/*
 * Fetches advert placement prices with the caller's token through AdvertPutPriceModel and relays
 * the result or error to the view. The view and model are both set once in the constructor.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.AdvertPutPriceBean;
import com.eltetor.merchant.contract.AdvertPutPriceContract;
import com.eltetor.merchant.model.AdvertPutPriceModel;

public class AdvertPutPricePresenter implements AdvertPutPriceContract.Presenter {
    AdvertPutPriceContract.View mView;
    private final AdvertPutPriceModel mModel;

    public AdvertPutPricePresenter(AdvertPutPriceContract.View view) {
        mView = view;
        mModel = new AdvertPutPriceModel();
    }

    @Override
    public void successAdvertPutPrice(String token) {
        // The model gets only the token and a callback that forwards to the view.
        mModel.getAdvertPutPrice(token, new AdvertPutPriceContract.CallBack() {
            @Override
            public void getAdvertPutPrice(AdvertPutPriceBean advertPutPriceBean) {
                mView.getAdvertPutPrice(advertPutPriceBean);
            }

            @Override
            public void failedAdvertPutPrice(String message) {
                // The message is passed on unchanged.
                mView.failedAdvertPutPrice(message);
            }
        });
    }
}
