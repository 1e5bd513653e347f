/*
 * Passes a goods update, with goods id, user id, int state and reviewTip, to its own model and
 * relays the BaseBean or failure message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.UpdateGoodsContract;
import com.eltetor.merchant.model.UpdateGoodsModel;

public class UpdateGoodsPresenter implements UpdateGoodsContract.Presenter {


    UpdateGoodsContract.View mView;
    private final UpdateGoodsModel mModel;

    public UpdateGoodsPresenter(UpdateGoodsContract.View mView) {
        this.mView = mView;
        mModel = new UpdateGoodsModel();
    }


    @Override
    public void successUpdateGoods(String goodsId, String userId, int state, String reviewTip) {
        // Success and failure are reported through two separate view methods; the view sees the
        // bean exactly as the model built it.
        mModel.getUpdateGoods(goodsId, userId, state, reviewTip, new UpdateGoodsContract.CallBack() {
            @Override
            public void getUpdateGoods(BaseBean baseBean) {
                mView.getUpdateGoods(baseBean);
            }

            @Override
            public void failedUpdateGoods(String message) {
                mView.failedUpdateGoods(message);
            }
        });
    }
}
