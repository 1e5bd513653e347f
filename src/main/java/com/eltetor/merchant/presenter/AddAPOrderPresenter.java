/*
 * Connects a view that places advert orders to AddAPOrderModel. The constructor pairs one view
 * with a new model. successAddAPOrder passes its five arguments straight through, and the callback
 * forwards the bean or message to the view methods of the same names.
 */
package com.eltetor.merchant.presenter;

import com.eltetor.merchant.bean.AddApOrderBean;
import com.eltetor.merchant.bean.advertput.AdOrderBusinessAreaAddDTO;
import com.eltetor.merchant.bean.advertput.AuthDTOBean;
import com.eltetor.merchant.contract.AddAPOrderContract;
import com.eltetor.merchant.model.AddAPOrderModel;

import java.util.List;

public class AddAPOrderPresenter implements AddAPOrderContract.Presenter {
    /**
     * Set in the constructor and read only from the callbacks, so it must not be null when a
     * result arrives.
     */
    AddAPOrderContract.View mView;
    private final AddAPOrderModel mModel;

    public AddAPOrderPresenter(AddAPOrderContract.View view) {
        mView = view;
        mModel = new AddAPOrderModel();
    }
    @Override
    public void successAddAPOrder(AuthDTOBean authDTO, String cityNo, List<AdOrderBusinessAreaAddDTO> adOrderBusinessAreaAddDTOList, String token, String orderAmount) {
        // Arguments pass to the model unchanged and in the same order; nothing is checked here.
        mModel.getAddAPOrder(authDTO, cityNo, adOrderBusinessAreaAddDTOList, token, orderAmount, new AddAPOrderContract.CallBack() {
            @Override
            public void getAddAPOrder(AddApOrderBean addApOrderBean) {
                mView.getAddAPOrder(addApOrderBean);
            }

            @Override
            public void failedAddAPOrder(String message) {
                mView.failedAddAPOrder(message);
            }
        });
    }
}
