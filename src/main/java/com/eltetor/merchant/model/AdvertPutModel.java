/*
 * Places an advert order at a location given as lat and lng strings plus an address, with prices,
 * a scope, timing, a note, a theme and a payment channel, and reports the result to a contract
 * callback. getAdvertPut builds a Retrofit client, packs fourteen values into a ParamHashMap, and
 * subscribes to ApiService.getAdvertPut with the request on the I/O scheduler and results on the
 * Android main thread. A non-null AdvertPutBean goes to getAdvertPut on the callback, and failures
 * go to failedAdvertPut.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.AdvertPutBean;
import com.eltetor.merchant.contract.AdvertPutContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdvertPutModel implements AdvertPutContract.Model {
    @Override
    public void getAdvertPut(String token, String lat, String lng, String address, double spreadPrice, String travelTime, String note, String orderNum, double orderAmount, double scopeOf, String orderOn, String orderTheme, String paymentChannel, double thePriceNew, final AdvertPutContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        ParamHashMap params = new ParamHashMap();
        params.add("token",token);
        // lat and lng are passed as the strings the caller supplied. No parsing or range check
        // happens here, so a malformed coordinate reaches the request unchanged.
        params.add("lat",lat);
        params.add("lng",lng);
        params.add("address",address);
        params.add("spreadPrice",spreadPrice);
        params.add("travelTime",travelTime);
        params.add("note",note);
        params.add("orderNum",orderNum);
        params.add("orderAmount",orderAmount);
        params.add("scopeOf",scopeOf);
        params.add("orderOn",orderOn);
        params.add("orderTheme",orderTheme);
        params.add("paymentChannel",paymentChannel);
        params.add("thePriceNew",thePriceNew);
        apiService.getAdvertPut(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdvertPutBean>() {
                    // The Disposable is dropped, and the request runs until it completes or fails.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdvertPutBean advertPutBean) {
                        if (advertPutBean == null){
                            return;
                        }
                        callBack.getAdvertPut(advertPutBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is forwarded unchanged and may be null.
                        callBack.failedAdvertPut(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
