/*
 * Sends a new question for an advert through AddQuestionModel and passes the server's BaseBean or
 * error message back to the view. One model is created with the presenter and reused for every
 * call.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.activity.research.Answer;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.AddQuestionContract;
import com.eltetor.merchant.model.AddQuestionModel;

import java.util.List;

public class AddQuestionPresenter implements AddQuestionContract.Presenter {
    AddQuestionContract.View mView;
    private final AddQuestionModel mModel;

    public AddQuestionPresenter(AddQuestionContract.View view) {
        mView = view;
        mModel = new AddQuestionModel();
    }

    @Override
    public void successAddQuestion(String advertId, String describing, String title, List<Answer> questionInfo) {
        mModel.getAddQuestionData(advertId, describing, title, questionInfo, new AddQuestionContract.CallBack() {
            @Override
            public void getAddQuestionData(BaseBean baseBean) {
                // The view receives the same BaseBean object the model supplied.
                mView.getAddQuestionData(baseBean);
            }

            @Override
            public void failedAddQuestion(String message) {
                mView.failedAddQuestion(message);
            }
        });
    }
}
