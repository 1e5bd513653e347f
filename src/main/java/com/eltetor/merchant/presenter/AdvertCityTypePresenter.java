/*
 * Requests advert city types through AdvertCityTypeModel using the caller's token and forwards the
 * outcome to the view. The view and model are both fixed when the presenter is constructed.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.AdvertCityTypeBean;
import com.eltetor.merchant.contract.AdvertCityTypeContract;
import com.eltetor.merchant.model.AdvertCityTypeModel;

public class AdvertCityTypePresenter implements AdvertCityTypeContract.Presenter {
    AdvertCityTypeContract.View mView;
    private final AdvertCityTypeModel mModel;

    public AdvertCityTypePresenter(AdvertCityTypeContract.View view) {
        mView = view;
        mModel = new AdvertCityTypeModel();
    }

    @Override
    public void successAdvertCityType(String token) {
        // The callback is created anew on each call, so each request reports separately to the
        // same view.
        mModel.getAdvertCityType(token, new AdvertCityTypeContract.CallBack() {
            @Override
            public void getAdvertCityType(AdvertCityTypeBean advertCityTypeBean) {
                mView.getAdvertCityType(advertCityTypeBean);
            }

            @Override
            public void failedAdvertCityType(String message) {
                // The failure text is passed on unchanged.
                mView.failedAdvertCityType(message);
            }
        });
    }
}
