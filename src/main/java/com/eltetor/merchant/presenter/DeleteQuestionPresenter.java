/*
 * Asks DeleteQuestionModel to act on an advert's question using the advert id, a publishStatus
 * value and the token. It forwards the BaseBean reply or error message to the view. Both the view
 * and the model are set in the constructor.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.DeleteQuestionContract;
import com.eltetor.merchant.model.DeleteQuestionModel;

public class DeleteQuestionPresenter implements DeleteQuestionContract.Presenter {
    DeleteQuestionContract.View mView;
    private final DeleteQuestionModel mModel;

    public DeleteQuestionPresenter(DeleteQuestionContract.View view) {
        mView = view;
        mModel = new DeleteQuestionModel();
    }

    @Override
    public void successDeleteQuestion(String advertId, int publishStatus, String token) {
        mModel.getDeleteQuestionData(advertId, publishStatus, token, new DeleteQuestionContract.CallBack() {
            @Override
            public void getDeleteQuestionData(BaseBean baseBean) {
                mView.getDeleteQuestionData(baseBean);
            }

            @Override
            public void failedDeleteQuestion(String message) {
                // A null message reaches the view as null.
                mView.failedDeleteQuestion(message);
            }
        });
    }
}
