/*
 * Requests one page of new goods content for a user and city through its own model and relays the
 * bean or failure message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.NewGoodsContentBean;
import com.eltetor.merchant.contract.NewGoodsContentContract;
import com.eltetor.merchant.model.NewGoodsContentModel;

public class NewGoodsContentPresenter implements NewGoodsContentContract.Presenter {


    NewGoodsContentContract.View mView;
    private final NewGoodsContentModel mModel;

    public NewGoodsContentPresenter(NewGoodsContentContract.View mView) {
        this.mView = mView;
        mModel = new NewGoodsContentModel();
    }


    @Override
    public void successNewGoodsContent(String userId, int page, String cityId) {
        // page is passed through as is, so where numbering starts is settled between caller and
        // model; each call builds a fresh callback object.
        mModel.getNewGoodsContent(userId, page, cityId, new NewGoodsContentContract.CallBack() {
            @Override
            public void getNewGoodsContent(NewGoodsContentBean newGoodsContentBean) {
                mView.getNewGoodsContent(newGoodsContentBean);
            }

            @Override
            public void failedNewGoodsContent(String message) {
                mView.failedNewGoodsContent(message);
            }
        });
    }
}
