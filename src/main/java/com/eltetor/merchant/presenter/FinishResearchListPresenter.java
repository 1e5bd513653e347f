/*
 * Forwards a finish-research-list request for a user and research id to its own model and relays
 * the model's bean or failure message unchanged to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.FinishResearchListBean;
import com.eltetor.merchant.contract.FinishResearchListContract;
import com.eltetor.merchant.model.FinishResearchListModel;

public class FinishResearchListPresenter implements FinishResearchListContract.Presenter {


    /**
     * Package-private and not final, so code in this package can replace the view that later
     * callbacks reach.
     */
    FinishResearchListContract.View mView;
    private final FinishResearchListModel mModel;

    public FinishResearchListPresenter(FinishResearchListContract.View mView) {
        this.mView = mView;
        mModel = new FinishResearchListModel();
    }


    @Override
    public void successFinishResearchList(String userId, String researchId) {
        // Returns nothing; results reach the view only when the model invokes one of these
        // methods.
        mModel.getFinishResearchList(userId, researchId, new FinishResearchListContract.CallBack() {
            @Override
            public void getFinishResearchList(FinishResearchListBean finishResearchListBean) {
                mView.getFinishResearchList(finishResearchListBean);
            }

            @Override
            public void failedFinishResearchList(String message) {
                mView.failedFinishResearchList(message);
            }
        });
    }
}
