/*
 * Passes a city id to a goods-city-type model it creates itself and hands the returned bean or
 * error message straight to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.GoodsCityTypeBean;
import com.eltetor.merchant.contract.GoodsCityTypeContract;
import com.eltetor.merchant.model.GoodsCityTypeModel;

public class GoodsCityTypePresenter implements GoodsCityTypeContract.Presenter {


    GoodsCityTypeContract.View mView;
    private final GoodsCityTypeModel mModel;

    public GoodsCityTypePresenter(GoodsCityTypeContract.View mView) {
        this.mView = mView;
        mModel = new GoodsCityTypeModel();
    }


    @Override
    public void successGoodsCityType(String cityId) {
        // The anonymous callback reads mView when it runs, not when this call is made, so a view
        // swapped in between receives the result.
        mModel.getGoodsCityType(cityId, new GoodsCityTypeContract.CallBack() {
            @Override
            public void getGoodsCityType(GoodsCityTypeBean goodsCityTypeBean) {
                mView.getGoodsCityType(goodsCityTypeBean);
            }

            @Override
            public void failedGoodsCityType(String message) {
                mView.failedGoodsCityType(message);
            }
        });
    }
}
