/*
 * Loads select-question data for a user id through its own model and passes the resulting bean or
 * failure message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.SelectQuestionBean;
import com.eltetor.merchant.contract.SelectQuestionContract;
import com.eltetor.merchant.model.SelectQuestionModel;

public class SelectQuestionPresenter implements SelectQuestionContract.Presenter {


    SelectQuestionContract.View mView;
    private final SelectQuestionModel mModel;

    /**
     * The view passed here is the only receiver of results; this presenter offers no other way to
     * read them.
     */
    public SelectQuestionPresenter(SelectQuestionContract.View mView) {
        this.mView = mView;
        mModel = new SelectQuestionModel();
    }


    @Override
    public void successSelectQuestion(String userId) {
        mModel.getSelectQuestionData(userId, new SelectQuestionContract.CallBack() {
            @Override
            public void getSelectQuestionData(SelectQuestionBean selectQuestionBean) {
                mView.getSelectQuestionData(selectQuestionBean);
            }

            @Override
            public void failedSelectQuestion(String message) {
                mView.failedSelectQuestion(message);
            }
        });
    }
}
