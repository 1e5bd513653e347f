/*
 * Sends an int period to its own PeriodCountModel and forwards the PeriodCountBean or failure
 * message the model reports to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.advertput.PeriodCountBean;
import com.eltetor.merchant.contract.PeriodCountContract;
import com.eltetor.merchant.model.PeriodCountModel;

public class PeriodCountPresenter implements PeriodCountContract.Presenter {


    PeriodCountContract.View mView;
    private final PeriodCountModel mModel;

    /**
     * There is no null check on the view here; a null view only fails, with a
     * NullPointerException, once the model calls back.
     */
    public PeriodCountPresenter(PeriodCountContract.View mView) {
        this.mView = mView;
        mModel = new PeriodCountModel();
    }


    @Override
    public void successPeriodCount(int period) {
        mModel.getPeriodCount(period, new PeriodCountContract.CallBack() {
            @Override
            public void getPeriodCount(PeriodCountBean periodCountBean) {
                mView.getPeriodCount(periodCountBean);
            }

            @Override
            public void failedPeriodCount(String message) {
                mView.failedPeriodCount(message);
            }
        });
    }
}
