/*
 * Asks the server, through ApiService.isPayThree, for a payment-status result described by an
 * authentication bean and an order type. No separate token is sent; the whole AuthDTOBean object
 * goes into the ParamHashMap under "authDTO", next to the int orderType. A Retrofit client is
 * built per call, the request runs on the io scheduler, and IsPayThreeBean or an error message is
 * delivered to the callback on the Android main thread.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.IsPayThreeBean;
import com.eltetor.merchant.bean.advertput.AuthDTOBean;
import com.eltetor.merchant.contract.IsPayThreeContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IsPayThreeModel implements IsPayThreeContract.Model {

    @Override
    public void getIsPayThree(AuthDTOBean authDTOBean, int orderType, final IsPayThreeContract.CallBack callBack) {
        // The builder sets the converter and adapter before baseUrl. That order makes no
        // difference, because build() only needs the base URL to be present by then.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiService.baseUrl)
                .build();
        ApiService pageService = retrofit.create(ApiService.class);

        ParamHashMap pair =  new ParamHashMap();
        // The bean is stored as an object, not flattened into fields, so how it is serialized
        // depends on ParamHashMap and the ApiService method.
        pair.add("authDTO",authDTOBean);
        pair.add("orderType",orderType);

        pageService.isPayThree(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IsPayThreeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IsPayThreeBean isPayBean) {
                        // A null result ends the callback chain silently.
                        if (isPayBean == null){
                            return;
                        }
                        callBack.getIsPayThree(isPayBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null and is forwarded unchanged.
                        callBack.failedIsPayThree(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
