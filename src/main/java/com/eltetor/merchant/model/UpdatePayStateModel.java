/*
 * Builds a Retrofit client, posts the order type, order id and token, and reports the BaseBean
 * reply or a failure text to the CallBack on the main thread.
 */
package com.eltetor.merchant.model;

import android.text.TextUtils;

import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.UpdatePayStateContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Cancels an unpaid order of any type (merchant/questionnaire/questionnaireOrderCancel).
 */
public class UpdatePayStateModel implements UpdatePayStateContract.Model {
    @Override
    public void getUpdatePayStateData(final int orderType, final int questionnaireOrder, final String token, final UpdatePayStateContract.CallBack callBack) {
        // Same client setup as AddQuestionModel: base URL from ApiService, Gson conversion and the
        // RxJava2 call adapter. It is rebuilt on every call.
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                               .addConverterFactory(GsonConverterFactory.create())
                                               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .build();

        ApiService apiService = build.create(ApiService.class);
        // The three keys are the fields the request body carries; orderType lets one call serve
        // every order type.
        ParamHashMap pair =  new ParamHashMap();
        pair.add("orderType",orderType);
        pair.add("questionnaireOrder",questionnaireOrder);
        pair.add("token",token);
        apiService.getUpdatePayState(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A null reply is dropped, so neither callback runs and the caller hears
                        // nothing for that request.
                        if (baseBean == null) {
                            return;
                        }
                        callBack.getUpdatePayStateData(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Empty or missing messages fall back to e.toString(): an exception with
                        // no message gives just its class name, and a null Throwable gives "".
                        if (e == null || TextUtils.isEmpty(e.getMessage())){
                            callBack.failedUpdatePayState(e == null ? "" : e.toString());
                            return;
                        }
                        // Otherwise the plain message is passed on, without the exception's class
                        // name.
                        callBack.failedUpdatePayState(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
