/*
 * Fetches circle-selection data for the given token and reports a SelectCircleBean through
 * SelectCircleContract.CallBack. A Retrofit client is built per call, a ParamHashMap carries only
 * the token, and ApiService.getSelectCircle is subscribed on the io scheduler. Callbacks run on
 * the Android main thread. The error path turns a missing message into a non-null string, so
 * failedSelectCircle never receives null.
 */
package com.eltetor.merchant.model;

import android.text.TextUtils;

import com.eltetor.merchant.bean.SelectCircleBean;
import com.eltetor.merchant.contract.SelectCircleContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SelectCircleModel implements SelectCircleContract.Model {
    @Override
    public void getSelectCircleData(final String token, final SelectCircleContract.CallBack callBack) {
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                               .addConverterFactory(GsonConverterFactory.create())
                                               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .build();

        ApiService apiService = build.create(ApiService.class);
        ParamHashMap pair =  new ParamHashMap();
        pair.add("token",token);
        // The token is the only request parameter.
        apiService.getSelectCircle(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelectCircleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SelectCircleBean baseBean) {
                        // When the bean is null, neither getSelectCircleData nor
                        // failedSelectCircle is called.
                        if (baseBean == null) {
                            return;
                        }
                        callBack.getSelectCircleData(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null e gives an empty string. A non-null e with a null or empty
                        // message gives e.toString(): for example, an IOException with no message
                        // becomes "java.io.IOException".
                        if (e == null || TextUtils.isEmpty(e.getMessage())){
                            callBack.failedSelectCircle(e == null ? "" : e.toString());
                            return;
                        }
                        // Reached only when the message has at least one character.
                        callBack.failedSelectCircle(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
