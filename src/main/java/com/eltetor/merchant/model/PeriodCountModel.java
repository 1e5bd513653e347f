/*
 * Queries a period count from the server, passing an int straight to ApiService.selectPeriodCount
 * with no token and no ParamHashMap. As in the other models, a Retrofit client is built per call,
 * the work runs on the io scheduler, and the callback runs on the Android main thread. Unlike some
 * of the other models, it replaces an empty or missing error message with a string form of the
 * exception, so the failure callback gets text wherever e is non-null.
 */
package com.eltetor.merchant.model;

import android.text.TextUtils;

import com.eltetor.merchant.bean.advertput.PeriodCountBean;
import com.eltetor.merchant.contract.PeriodCountContract;
import com.eltetor.merchant.utils.ApiService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PeriodCountModel implements PeriodCountContract.Model {
    @Override
    public void getPeriodCount(final int periodCount, final PeriodCountContract.CallBack callBack) {
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .addConverterFactory(GsonConverterFactory.create())
                                               .build();
        ApiService apiService = build.create(ApiService.class);
        // The int is handed to the service method directly, so how it appears in the request is
        // set by ApiService's annotations.
        apiService.selectPeriodCount(periodCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PeriodCountBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PeriodCountBean homeBean) {
                        // A null PeriodCountBean produces no callback at all.
                        if (homeBean == null) {
                            return;
                        }
                        callBack.getPeriodCount(homeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Messageless exceptions fall back to String.valueOf(e). For example, a
                        // SocketTimeoutException created without a message yields
                        // "java.net.SocketTimeoutException", and a null e yields the literal text
                        // "null".
                        if (e == null || TextUtils.isEmpty(e.getMessage())){
                            callBack.failedPeriodCount(String.valueOf(e));
                            return;
                        }
                        callBack.failedPeriodCount(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
