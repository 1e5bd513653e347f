/*
 * Fetches the question list for the caller's token and reports a SelectQuestionBean through
 * SelectQuestionContract.CallBack. Each call builds a Retrofit client, sends a ParamHashMap with
 * just the token to ApiService.getSelectQuestionList, and subscribes on the io scheduler. Results
 * and errors are observed on the Android main thread. On failure, an empty or missing message is
 * turned into a non-null string before it reaches failedSelectQuestion.
 */
package com.eltetor.merchant.model;

import android.text.TextUtils;

import com.eltetor.merchant.bean.SelectQuestionBean;
import com.eltetor.merchant.contract.SelectQuestionContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SelectQuestionModel implements SelectQuestionContract.Model {
    @Override
    public void getSelectQuestionData(final String token, final SelectQuestionContract.CallBack callBack) {
        // The Gson converter and RxJava2 call adapter are registered on a client used only for
        // this request.
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                               .addConverterFactory(GsonConverterFactory.create())
                                               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .build();

        ApiService apiService = build.create(ApiService.class);
        ParamHashMap pair =  new ParamHashMap();
        pair.add("token",token);
        // The token is the only input, so the list returned depends on the server's view of that
        // token.
        apiService.getSelectQuestionList(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelectQuestionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SelectQuestionBean baseBean) {
                        // A null bean returns without notifying the caller.
                        if (baseBean == null) {
                            return;
                        }
                        callBack.getSelectQuestionData(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null e produces "". Otherwise, an empty or null message produces
                        // e.toString(), which for a messageless IOException is
                        // "java.io.IOException".
                        if (e == null || TextUtils.isEmpty(e.getMessage())){
                            callBack.failedSelectQuestion(e == null ? "" : e.toString());
                            return;
                        }
                        callBack.failedSelectQuestion(e.getMessage());
                    }

                    // Completion is not passed on.
                    @Override
                    public void onComplete() {

                    }
                });
    }


}
