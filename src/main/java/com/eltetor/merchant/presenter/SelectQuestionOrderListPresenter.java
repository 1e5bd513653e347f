/*
 * Asks its own model for the question order list of a user and payState string and forwards the
 * bean or failure message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.SelectQuestionOrderListBean;
import com.eltetor.merchant.contract.SelectQuestionOrderListContract;
import com.eltetor.merchant.model.SelectQuestionOrderListModel;

public class SelectQuestionOrderListPresenter implements SelectQuestionOrderListContract.Presenter {


    SelectQuestionOrderListContract.View mView;
    /**
     * Created in the constructor, so the model exists before successSelectQuestionOrderList can be
     * called.
     */
    private final SelectQuestionOrderListModel mModel;

    public SelectQuestionOrderListPresenter(SelectQuestionOrderListContract.View mView) {
        this.mView = mView;
        mModel = new SelectQuestionOrderListModel();
    }


    @Override
    public void successSelectQuestionOrderList(String userId, String payState) {
        // Each call passes a new callback, so overlapping calls each deliver their own result to
        // the same view, in whatever order the model answers.
        mModel.getSelectQuestionOrderList(userId, payState, new SelectQuestionOrderListContract.CallBack() {
            @Override
            public void getSelectQuestionOrderList(SelectQuestionOrderListBean selectQuestionOrderListBean) {
                mView.getSelectQuestionOrderList(selectQuestionOrderListBean);
            }

            @Override
            public void failedSelectQuestionOrderList(String message) {
                mView.failedSelectQuestionOrderList(message);
            }
        });
    }
}
