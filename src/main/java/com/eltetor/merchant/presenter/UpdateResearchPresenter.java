/*
 * Submits a research update, with Id, int state, phone, linkMan and a list of Answer objects, to
 * its own model and forwards the BaseBean or failure message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.activity.research.Answer;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.UpdateResearchContract;
import com.eltetor.merchant.model.UpdateResearchModel;

import java.util.List;

public class UpdateResearchPresenter implements UpdateResearchContract.Presenter {


    UpdateResearchContract.View mView;
    private final UpdateResearchModel mModel;

    public UpdateResearchPresenter(UpdateResearchContract.View mView) {
        this.mView = mView;
        mModel = new UpdateResearchModel();
    }


    @Override
    public void successUpdateResearch(String Id, int state, String phone, String linkMan, List<Answer> answers) {
        // The answers list is handed over as the same object, not copied, and neither it nor its
        // elements are checked here.
        mModel.getUpdateResearchData(Id, state, phone, linkMan, answers, new UpdateResearchContract.CallBack() {
            @Override
            public void getUpdateResearchData(BaseBean baseBean) {
                mView.getUpdateResearchData(baseBean);
            }

            @Override
            public void failedUpdateResearch(String message) {
                mView.failedUpdateResearch(message);
            }
        });
    }
}
