/*
 * Submits an advert payment request through AdvertPayModel and reports the AdvertCheckBean reply
 * or an error message to the view. The view and model are fixed at construction.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.AdvertCheckBean;
import com.eltetor.merchant.contract.AdvertPayContract;
import com.eltetor.merchant.model.AdvertPayModel;

public class AdvertPayPresenter implements AdvertPayContract.Presenter {
    AdvertPayContract.View mView;
    private final AdvertPayModel mModel;

    public AdvertPayPresenter(AdvertPayContract.View view) {
        mView = view;
        mModel = new AdvertPayModel();
    }

    @Override
    public void successAdvertPay(String merchantTypeInfoID, int id, String cityNo, String advertName, String mainContent, double orderAmount, String font, String color, double budget) {
        mModel.getAdvertPay(merchantTypeInfoID, id, cityNo, advertName, mainContent, orderAmount, font, color, budget, new AdvertPayContract.CallBack() {
            @Override
            public void getAdvertPay(AdvertCheckBean advertCheckBean) {
                // The result type is AdvertCheckBean, which differs from the method's name.
                mView.getAdvertPay(advertCheckBean);
            }

            @Override
            public void failedAdvertPay(String message) {
                mView.failedAdvertPay(message);
            }
        });
    }
}
