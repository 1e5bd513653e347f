/*
 * Fetches research content for a research id and page index through its own model and passes the
 * bean or failure message on to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.ResearchContentBean;
import com.eltetor.merchant.contract.ResearchContentContract;
import com.eltetor.merchant.model.ResearchContentModel;

public class ResearchContentPresenter implements ResearchContentContract.Presenter {


    ResearchContentContract.View mView;
    private final ResearchContentModel mModel;

    public ResearchContentPresenter(ResearchContentContract.View mView) {
        this.mView = mView;
        mModel = new ResearchContentModel();
    }


    @Override
    public void successResearchContent(String researchId, int pageIndex) {
        // Nothing is cached or merged across pages here: each call goes to the model, and each
        // bean it returns is handed to the view on its own.
        mModel.getResearchContentData(researchId, pageIndex, new ResearchContentContract.CallBack() {
            @Override
            public void getResearchContentData(ResearchContentBean researchContentBean) {
                mView.getResearchContentData(researchContentBean);
            }

            @Override
            public void failedResearchContent(String message) {
                mView.failedResearchContent(message);
            }
        });
    }
}
