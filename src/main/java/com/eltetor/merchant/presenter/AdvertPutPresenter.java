/*
 * Places an advert through AdvertPutModel. The fourteen arguments go from the view to the model,
 * and the AdvertPutBean or error text comes back to the view. The constructor creates the model
 * once for the presenter's lifetime.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.AdvertPutBean;
import com.eltetor.merchant.contract.AdvertPutContract;
import com.eltetor.merchant.model.AdvertPutModel;

public class AdvertPutPresenter implements AdvertPutContract.Presenter {
    AdvertPutContract.View mView;
    private final AdvertPutModel mModel;

    public AdvertPutPresenter(AdvertPutContract.View view) {
        mView = view;
        mModel = new AdvertPutModel();
    }
    @Override
    public void successAdvertPut(String merchantTypeInfoID, String adOrderName, String mainContent, String font, double orderAmount, String color, String topCityID, String cityNo, double order, double type, String logo, String url, String attn, double num) {
        // The argument list passes through in the same order, so changing the model's signature
        // means updating this call to match.
        mModel.getAdvertPut(merchantTypeInfoID, adOrderName, mainContent, font, orderAmount, color, topCityID, cityNo, order, type, logo, url, attn, num, new AdvertPutContract.CallBack() {
            @Override
            public void getAdvertPut(AdvertPutBean advertPutBean) {
                mView.getAdvertPut(advertPutBean);
            }

            @Override
            public void failedAdvertPut(String message) {
                // The failure message is forwarded as given.
                mView.failedAdvertPut(message);
            }
        });
    }
}
