/*
 * Requests what ApiService.getAdvertContent returns for a token, a questionnaire order number and
 * an order type, and passes it to a contract callback. getAdvertContent builds a Retrofit client,
 * fills a ParamHashMap with the three values, and subscribes with the work on the I/O scheduler
 * and results on the Android main thread. Success reaches getAdvertContent on the callback, and
 * failures reach failedAdvertContent.
 */
package com.eltetor.merchant.model;

import android.text.TextUtils;

import com.eltetor.merchant.bean.AdvertContentBean;
import com.eltetor.merchant.contract.AdvertContentContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdvertContentModel implements AdvertContentContract.Model {
    @Override
    public void getAdvertContent(String token, int questionnaireOrder, String orderType, final AdvertContentContract.CallBack callBack) {
        // A fresh client is built per call, with Gson for the response body and the RxJava 2
        // adapter so the ApiService method can return an observable.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        ParamHashMap params = new ParamHashMap();
        params.add("token",token);
        params.add("questionnaireOrder",questionnaireOrder);
        params.add("orderType",orderType);
        apiService.getAdvertContent(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdvertContentBean>() {
                    // The Disposable passed here is ignored, so the request runs until it ends.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdvertContentBean advertContentBean) {
                        if (advertContentBean == null){
                            return;
                        }
                        callBack.getAdvertContent(advertContentBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error whose message is null or empty is reported by its description,
                        // so the callback always receives a non-empty message.
                        if (e != null){
                            // For example, an IOException made without a message has a null
                            // getMessage, so the else branch sends its toString, which is the
                            // class name java.io.IOException. A null e leads to no callback at
                            // all.
                            if (!TextUtils.isEmpty(e.getMessage())){
                                callBack.failedAdvertContent(e.getMessage());
                            } else {
                                callBack.failedAdvertContent(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
