/*
 * Forwards a questionnaire order request from a view to AddQuestionOrderModel and passes the reply
 * back. The constructor builds one model per presenter. successAddQuestionOrder hands over all ten
 * arguments in the same order and gives the model a callback that forwards the bean or error
 * message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.AddQuestionOrderBean;
import com.eltetor.merchant.contract.AddQuestionOrderContract;
import com.eltetor.merchant.model.AddQuestionOrderModel;

public class AddQuestionOrderPresenter implements AddQuestionOrderContract.Presenter {
    AddQuestionOrderContract.View mView;
    private final AddQuestionOrderModel mModel;
    public AddQuestionOrderPresenter(AddQuestionOrderContract.View view) {
        mView = view;
        mModel = new AddQuestionOrderModel();
    }

    @Override
    public void successAddQuestionOrder(String advertId, int serialNumber, int skipStatus, String title, double orderAmount, String attn, String num, String topCityID, String token, double budget) {
        mModel.getAddQuestionOrderData(advertId, serialNumber, skipStatus, title, orderAmount, attn, num, topCityID, token, budget, new AddQuestionOrderContract.CallBack() {
            @Override
            public void getAddQuestionOrderData(AddQuestionOrderBean addQuestionOrderBean) {
                mView.getAddQuestionOrderData(addQuestionOrderBean);
            }

            @Override
            public void failedAddQuestionOrder(String message) {
                // The message is forwarded exactly as the model supplies it, including null.
                mView.failedAddQuestionOrder(message);
            }
        });
    }
}
