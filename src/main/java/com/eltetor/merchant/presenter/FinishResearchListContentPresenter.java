/*
 * Retrieves the content of a finished research list entry through FinishResearchListContentModel
 * and passes the bean or error message back to the view. The constructor ties one view to a new
 * model. The request method hands over the token and an int id along with a callback that forwards
 * to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.FinishResearchListContentBean;
import com.eltetor.merchant.contract.FinishResearchListContentContract;
import com.eltetor.merchant.model.FinishResearchListContentModel;

public class FinishResearchListContentPresenter implements FinishResearchListContentContract.Presenter {
    FinishResearchListContentContract.View mView;
    private final FinishResearchListContentModel mModel;

    public FinishResearchListContentPresenter(FinishResearchListContentContract.View view) {
        mView = view;
        mModel = new FinishResearchListContentModel();
    }
    @Override
    public void successFinishResearchListContent(String token, int id) {
        mModel.getFinishResearchListContent(token, id, new FinishResearchListContentContract.CallBack() {
            @Override
            public void getFinishResearchListContent(FinishResearchListContentBean finishResearchListContentBean) {
                // The bean is forwarded without a null check, so the view gets exactly what the
                // model supplied.
                mView.getFinishResearchListContent(finishResearchListContentBean);
            }

            @Override
            public void failedFinishResearchListContent(String message) {
                // The view must cope with a null or empty message.
                mView.failedFinishResearchListContent(message);
            }
        });
    }
}
