/*
 * Places an order tied to a questionnaire and a business circle, sends ten values in one request,
 * and returns the outcome through a contract callback. getAddQuestionOrderData builds a Retrofit
 * client, fills a ParamHashMap, and subscribes to ApiService.getAddQuestionOrder. The network work
 * runs on the I/O scheduler and delivery happens on the Android main thread. A non-null response
 * reaches getAddQuestionOrderData on the callback, and a failure reaches failedAddQuestionOrder
 * with the error's message.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.AddQuestionOrderBean;
import com.eltetor.merchant.contract.AddQuestionOrderContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddQuestionOrderModel implements AddQuestionOrderContract.Model {

    @Override
    public void getAddQuestionOrderData(String token, int businessCircleId, int questionnaireId, String orderName, double orderAmount, String orderNum, String note, String orderOn, String paymentChannel, double thePriceNew, final AddQuestionOrderContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        ParamHashMap params = new ParamHashMap();
        params.add("token",token);
        params.add("businessCircleId",businessCircleId);
        params.add("questionnaireId",questionnaireId);
        params.add("orderName",orderName);
        params.add("orderAmount",orderAmount);
        params.add("orderNum",orderNum);
        params.add("note",note);
        params.add("orderOn",orderOn);
        params.add("paymentChannel",paymentChannel);
        params.add("thePriceNew",thePriceNew);
        // subscribeOn puts the request on the I/O scheduler and observeOn moves every observer
        // method onto the main thread, so the callback can touch views directly.
        apiService.getAddQuestionOrder(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddQuestionOrderBean>() {
                    // The Disposable is not kept, so this model cannot cancel the request once it
                    // has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddQuestionOrderBean addQuestionOrderBean) {
                        if (addQuestionOrderBean == null){
                            return;
                        }
                        callBack.getAddQuestionOrderData(addQuestionOrderBean);
                    }

                    // The message goes to the callback as it is, and it is null when the error
                    // carries none.
                    @Override
                    public void onError(Throwable e) {
                        callBack.failedAddQuestionOrder(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
