/*
 * Queries user status for a user id through its own model and forwards the UserStatusBean or
 * failure message to the view.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.UserStatusBean;
import com.eltetor.merchant.contract.UserStatusContract;
import com.eltetor.merchant.model.UserStatusModel;

public class UserStatusPresenter implements UserStatusContract.Presenter {


    UserStatusContract.View mView;
    private final UserStatusModel mModel;

    public UserStatusPresenter(UserStatusContract.View mView) {
        this.mView = mView;
        mModel = new UserStatusModel();
    }


    @Override
    public void successUserStatus(String userId) {
        // The presenter stores no status itself, so each fresh check means another call to this
        // method and to the model.
        mModel.getUserStatus(userId, new UserStatusContract.CallBack() {
            @Override
            public void getUserStatus(UserStatusBean userStatusBean) {
                mView.getUserStatus(userStatusBean);
            }

            @Override
            public void failedUserStatus(String message) {
                mView.failedUserStatus(message);
            }
        });
    }
}
