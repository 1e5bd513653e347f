/*
 * Fetches what ApiService.getAllCircle returns, a call that takes no token or parameters, and
 * gives it to a contract callback. getAllCircleData builds a Retrofit client and subscribes with
 * the request on the I/O scheduler and delivery on the Android main thread. A non-null
 * AllCircleBean reaches getAllCircleData, and an error reaches failedAllCircle.
 */
package com.eltetor.merchant.model;

import android.text.TextUtils;

import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.contract.AllCircleContract;
import com.eltetor.merchant.utils.ApiService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AllCircleModel implements AllCircleContract.Model {
    @Override
    public void getAllCircleData(final AllCircleContract.CallBack callBack) {
        // A new client is built per call, with Gson for the response and the RxJava 2 adapter so
        // getAllCircle can return an observable.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getAllCircle().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllCircleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AllCircleBean allCircleBean) {
                        // A null bean returns early with no callback.
                        if (allCircleBean == null) {
                            return;
                        }
                        callBack.getAllCircleData(allCircleBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors with a null or empty message report the error's own description.
                        if (e != null) {
                            // For example, an error with the message timeout is reported as
                            // timeout, while one with no message is reported by its toString, such
                            // as java.net.SocketTimeoutException. A null e reports nothing.
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                callBack.failedAllCircle(e.getMessage());
                            } else {
                                callBack.failedAllCircle(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
