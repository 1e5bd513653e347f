/*
 * Sends a request about one questionnaire, named by its id, together with a token and an isDelect
 * flag string, and reports the BaseBean reply to a contract callback. getDeleteQuestionData builds
 * a Retrofit client, fills a ParamHashMap, and subscribes to ApiService.getDeleteQuestion with the
 * call on the I/O scheduler and delivery on the Android main thread. A non-null reply goes to
 * getDeleteQuestionData, and errors go to failedDeleteQuestion.
 */
package com.eltetor.merchant.model;

import android.text.TextUtils;

import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.DeleteQuestionContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeleteQuestionModel implements DeleteQuestionContract.Model {
    @Override
    public void getDeleteQuestionData(String token, int questionnaireId, String isDelect, final DeleteQuestionContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        ParamHashMap p = new ParamHashMap();
        p.add("token",token);
        p.add("questionnaireId",questionnaireId);
        // The key is IsDelect with a capital I, unlike the Java parameter. The key string, not the
        // parameter name, is what the request carries, so keep its spelling.
        p.add("IsDelect",isDelect);
        apiService.getDeleteQuestion(p).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // The Disposable is not stored, so the request cannot be cancelled here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean == null){
                            return;
                        }
                        callBack.getDeleteQuestionData(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors with a non-empty message report that message. Any other failure
                        // reports the error's own description.
                        if (e != null){
                            // For a null e, neither callback method is called.
                            if (!TextUtils.isEmpty(e.getMessage())){
                                callBack.failedDeleteQuestion(e.getMessage());
                            } else {
                                callBack.failedDeleteQuestion(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
