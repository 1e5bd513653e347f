/*
 * Requests what ApiService.getFinishResearchListContent returns for a token and a task order id,
 * and passes it to a contract callback. getFinishResearchListContent builds a Retrofit client,
 * puts both values into a ParamHashMap, and subscribes with the request on the I/O scheduler and
 * the observer methods on the Android main thread. A non-null FinishResearchListContentBean goes
 * to getFinishResearchListContent, and errors go to failedFinishResearchListContent.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.FinishResearchListContentBean;
import com.eltetor.merchant.contract.FinishResearchListContentContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinishResearchListContentModel implements FinishResearchListContentContract.Model {
    @Override
    public void getFinishResearchListContent(String token, int taskOrderId, final FinishResearchListContentContract.CallBack callBack) {
        // A fresh client per call, with Gson to build the bean from the response and the RxJava 2
        // adapter to return it as an observable.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        ParamHashMap p = new ParamHashMap();
        p.add("token",token);
        p.add("taskOrderId",taskOrderId);
        apiService.getFinishResearchListContent(p).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FinishResearchListContentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FinishResearchListContentBean finishResearchListContentBean) {
                        // A null bean is dropped with no callback.
                        if (finishResearchListContentBean == null){
                            return;
                        }
                        callBack.getFinishResearchListContent(finishResearchListContentBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw message goes to the callback, and it is null for errors made
                        // without one.
                        callBack.failedFinishResearchListContent(e.getMessage());
                    }

                    // onComplete does nothing, because onNext has already delivered the result.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
