/*
 * Sends an advert order described by a media type id, an address, a theme, a description, two
 * amounts, an order number and a payment channel, and reports the response to a contract callback.
 * getAdvertPay builds a Retrofit client, gathers nine values into a ParamHashMap, and subscribes
 * to ApiService.getAdvertPay. The network work runs on the I/O scheduler and delivery happens on
 * the Android main thread. The response arrives as an AdvertCheckBean and goes to getAdvertPay,
 * while errors go to failedAdvertPay.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.AdvertCheckBean;
import com.eltetor.merchant.contract.AdvertPayContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdvertPayModel implements AdvertPayContract.Model {
    @Override
    public void getAdvertPay(String token, int mediaTypeId, String advertisingAddress, String advertisingTheme, String advertisingDescription, double orderAmount, String orderOn, String paymentChannel, double thePriceNew, final AdvertPayContract.CallBack callBack) {
        // Here the base URL is set after the factories. Retrofit only needs it before build, so
        // the resulting client is set up the same way as in the other models.
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiService.baseUrl)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        ParamHashMap params = new ParamHashMap();
        params.add("token",token);
        params.add("mediaTypeId",mediaTypeId);
        params.add("advertisingAddress",advertisingAddress);
        params.add("advertisingTheme",advertisingTheme);
        params.add("advertisingDescription",advertisingDescription);
        params.add("orderAmount",orderAmount);
        params.add("orderOn",orderOn);
        params.add("paymentChannel",paymentChannel);
        params.add("thePriceNew",thePriceNew);
        apiService.getAdvertPay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdvertCheckBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdvertCheckBean advertCheckBean) {
                        // A null bean returns early, so neither callback method fires for it.
                        if (advertCheckBean == null){
                            return;
                        }
                        callBack.getAdvertPay(advertCheckBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw message is forwarded and may be null.
                        callBack.failedAdvertPay(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
