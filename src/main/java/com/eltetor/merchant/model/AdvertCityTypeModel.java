/*
 * Requests what ApiService.getAdvertCityType returns for a token and hands it to a contract
 * callback. getAdvertCityType builds a Retrofit client, puts the token alone into a ParamHashMap,
 * and subscribes, running the call on the I/O scheduler and observing it on the Android main
 * thread. Success calls getAdvertCityType on the callback, and failure calls failedAdvertCityType.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.AdvertCityTypeBean;
import com.eltetor.merchant.contract.AdvertCityTypeContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdvertCityTypeModel implements AdvertCityTypeContract.Model {
    @Override
    public void getAdvertCityType(String token, final AdvertCityTypeContract.CallBack callBack) {
        // Gson turns the response body into an AdvertCityTypeBean and the RxJava 2 adapter wraps
        // the call as an observable. The client is rebuilt on each call.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        ParamHashMap params = new ParamHashMap();
        params.add("token",token);
        apiService.getAdvertCityType(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdvertCityTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdvertCityTypeBean advertCityTypeBean) {
                        // A null bean ends the path quietly, with no success or failure call.
                        if (advertCityTypeBean == null){
                            return;
                        }
                        callBack.getAdvertCityType(advertCityTypeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.failedAdvertCityType(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
