/*
 * Sends an advert placement's note, order number and title to the server as an update, and reports
 * the result through a contract callback. Each call builds its own Retrofit client on
 * ApiService.baseUrl, using Gson for the body and RxJava2 for the call. It puts the four arguments
 * into a ParamHashMap, runs the request on the IO scheduler, and delivers results on the Android
 * main thread. A response goes to getUpdateAdvertPut and an error goes to failedUpdateAdvertPut.
 * No state is kept between calls.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.UpdateAdvertPutContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateAdvertPutModel implements UpdateAdvertPutContract.Model {
    @Override
    public void getUpdateAdvertPut(String note, int questionnaireOrder, String title, String token, final UpdateAdvertPutContract.CallBack callBack) {
        // A new client is built on every call, so changing ApiService.baseUrl affects the next
        // request, not one already running.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService request = retrofit.create(ApiService.class);
        ParamHashMap paramHashMap = new ParamHashMap();
        // The values go under these string keys, so the argument order does not decide what each
        // key holds.
        paramHashMap.add("note",note);
        paramHashMap.add("questionnaireOrder",questionnaireOrder);
        paramHashMap.add("title",title);
        paramHashMap.add("token",token);
        Observable<BaseBean> observable = request.getUpdateAdvertPut(paramHashMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // The Disposable is not stored, so nothing here cancels the request once it
                    // has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A null body reaches neither callback, so the caller gets no answer for
                        // that emission.
                        if (baseBean == null) return;
                        callBack.getUpdateAdvertPut(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is passed as is, so an exception created without
                        // one hands null to the callback.
                        callBack.failedUpdateAdvertPut(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
