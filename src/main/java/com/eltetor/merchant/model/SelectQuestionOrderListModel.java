/*
 * Fetches the caller's question orders filtered by an orderStatus string and delivers a
 * SelectQuestionOrderListBean to SelectQuestionOrderListContract.CallBack. A new Retrofit client
 * is built per call, and the token and status are placed in a ParamHashMap for
 * ApiService.getSelectQuestionOrderList. The request is subscribed on the io scheduler and
 * observed on the Android main thread. Empty or missing error messages are replaced with a string
 * form of the exception before the failure callback runs.
 */
package com.eltetor.merchant.model;

import android.text.TextUtils;

import com.eltetor.merchant.bean.SelectQuestionOrderListBean;
import com.eltetor.merchant.contract.SelectQuestionOrderListContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SelectQuestionOrderListModel implements SelectQuestionOrderListContract.Model {
    @Override
    public void getSelectQuestionOrderList(final String token, final String orderStatus, final SelectQuestionOrderListContract.CallBack callBack) {
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                               .addConverterFactory(GsonConverterFactory.create())
                                               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .build();

        // Nothing is cached, so each list refresh creates a new client and proxy.
        ApiService apiService = build.create(ApiService.class);
        ParamHashMap pair =  new ParamHashMap();
        pair.add("token",token);
        // orderStatus is sent as the given String, with no check against allowed values in this
        // class.
        pair.add("orderStatus",orderStatus);
        apiService.getSelectQuestionOrderList(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelectQuestionOrderListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SelectQuestionOrderListBean baseBean) {
                        // A null bean ends the chain without calling either callback method.
                        if (baseBean == null) {
                            return;
                        }
                        callBack.getSelectQuestionOrderList(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty or null message is replaced by String.valueOf(e), which gives
                        // the exception's class name for a messageless exception and the text
                        // "null" when e is null.
                        if (e == null || TextUtils.isEmpty(e.getMessage())){
                            callBack.failedSelectQuestionOrderList(String.valueOf(e));
                            return;
                        }
                        callBack.failedSelectQuestionOrderList(e.getMessage());
                    }

                    // Completion is ignored, and success is signalled only in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }


}
