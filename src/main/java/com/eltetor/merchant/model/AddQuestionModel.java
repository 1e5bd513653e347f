/*
 * Builds a Retrofit client, puts the token, description, title and question list into a
 * ParamHashMap and posts it. The single BaseBean reply or the error is then passed to the caller's
 * CallBack on the Android main thread.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.activity.research.Answer;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.AddQuestionContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stores a new questionnaire with its questions (merchant/questionnaire/addQuestionnaire); the keys
 * are those of UpdateResearchModel.
 */
public class AddQuestionModel implements AddQuestionContract.Model {
    @Override
    public void getAddQuestionData(String token, String questionnaireDescribing, String questionnaireTitle, List<Answer> questionBank, final AddQuestionContract.CallBack callBack) {
        // A new Retrofit instance is built on every call: base URL from ApiService, Gson for
        // bodies, and an RxJava2 adapter so the call returns an Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService request = retrofit.create(ApiService.class);
        ParamHashMap paramHashMap = new ParamHashMap();
        paramHashMap.add("token", token);
        paramHashMap.add("questionnaireDescribing", questionnaireDescribing);
        paramHashMap.add("questionnaireTitle", questionnaireTitle);
        // The whole answer list goes in under one key, so the Gson converter serialises it
        // together with the other fields.
        paramHashMap.add("questionBankDO", questionBank);
        // The request runs on the io scheduler and results are observed on the main thread, so
        // both callbacks may touch views. The Disposable is not kept, so nothing here cancels the
        // request.
        request.getAddQuestion(paramHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The reply reaches onNext once; onComplete then needs no work.
                        callBack.getAddQuestionData(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() may be null, and it is passed on as is.
                        callBack.failedAddQuestion(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
