/*
 * Requests research statistics for a user and research id from its own model and forwards the
 * model's bean or error message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.ResearchStatisticsBean;
import com.eltetor.merchant.contract.ResearchStatisticsContract;
import com.eltetor.merchant.model.ResearchStatisticsModel;

public class ResearchStatisticsPresenter implements ResearchStatisticsContract.Presenter {


    /**
     * Package-private mutable field; the callbacks read it at the moment they fire, so whatever
     * view it holds then receives the result.
     */
    ResearchStatisticsContract.View mView;
    private final ResearchStatisticsModel mModel;

    public ResearchStatisticsPresenter(ResearchStatisticsContract.View mView) {
        this.mView = mView;
        mModel = new ResearchStatisticsModel();
    }


    @Override
    public void successResearchStatistics(String userId, String researchId) {
        mModel.getResearchStatistics(userId, researchId, new ResearchStatisticsContract.CallBack() {
            @Override
            public void getResearchStatistics(ResearchStatisticsBean researchStatisticsBean) {
                mView.getResearchStatistics(researchStatisticsBean);
            }

            @Override
            public void failedResearchStatistics(String message) {
                // The message is forwarded as given, with no formatting.
                mView.failedResearchStatistics(message);
            }
        });
    }
}
