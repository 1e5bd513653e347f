/*
 * Requests the finished-research list for one order and passes the result to a contract callback.
 * Each call to getFinishResearchList builds its own Retrofit client and ApiService proxy, so
 * nothing is shared between calls. It packs the token and order number into a ParamHashMap and
 * subscribes to the returned Observable. The request runs on an RxJava io thread, and results and
 * errors arrive on the Android main thread, so the callback can touch views directly.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.FinishResearchListBean;
import com.eltetor.merchant.contract.FinishResearchListContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinishResearchListModel implements FinishResearchListContract.Model {
    @Override
    public void getFinishResearchList(final String token, final String orderNo, final FinishResearchListContract.CallBack callBack) {
        // The Gson converter turns the response body into FinishResearchListBean, and the RxJava2
        // adapter is what lets ApiService methods return an Observable instead of a Call.
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                                 .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                                 .addConverterFactory(GsonConverterFactory.create())
                                                 .build();

        ApiService apiService = build.create(ApiService.class);
        ParamHashMap pair =  new ParamHashMap();
        pair.add("token",token);
        pair.add("orderNo",orderNo);
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread, and observeOn
        // moves onNext and onError back onto it.
        apiService.getFinishResearchList(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FinishResearchListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FinishResearchListBean baseBean) {
                        // A null bean returns without calling either callback method, so the
                        // caller hears nothing for that emission.
                        if (baseBean == null) {
                            return;
                        }
                        callBack.getFinishResearchList(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() may be null for exceptions built without a message, and
                        // that null goes to the callback unchanged.
                        callBack.failedFinishResearchList(e.getMessage());
                    }

                    // Completion is not reported. Success reaches the caller only through onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }


}
