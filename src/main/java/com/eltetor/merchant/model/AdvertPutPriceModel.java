/*
 * Requests what ApiService.getAdvertPutPrice returns for a token and hands it to a contract
 * callback. getAdvertPutPrice builds a Retrofit client, puts only the token in a ParamHashMap, and
 * subscribes with the call on the I/O scheduler and the observer methods on the Android main
 * thread. A non-null AdvertPutPriceBean goes to getAdvertPutPrice, and an error goes to
 * failedAdvertPutPrice.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.AdvertPutPriceBean;
import com.eltetor.merchant.contract.AdvertPutPriceContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdvertPutPriceModel implements AdvertPutPriceContract.Model {
    @Override
    public void getAdvertPutPrice(String token, final AdvertPutPriceContract.CallBack callBack) {
        // A fresh client per call: the RxJava 2 adapter lets getAdvertPutPrice return an
        // observable and Gson builds the AdvertPutPriceBean from the response.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        ParamHashMap params = new ParamHashMap();
        params.add("token",token);
        apiService.getAdvertPutPrice(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdvertPutPriceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdvertPutPriceBean advertPutPriceBean) {
                        // A null bean is skipped with no callback.
                        if (advertPutPriceBean == null){
                            return;
                        }
                        callBack.getAdvertPutPrice(advertPutPriceBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.failedAdvertPutPrice(e.getMessage());
                    }

                    // onComplete has no work, because the result has already been handed over in
                    // onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
