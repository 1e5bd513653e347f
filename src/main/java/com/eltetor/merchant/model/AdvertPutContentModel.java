/*
 * Requests what ApiService.getAdvertPutContent returns for a token, a questionnaire order number
 * and an order type, and delivers it to a contract callback. getAdvertPutContent builds a Retrofit
 * client, puts the three values into a ParamHashMap, and subscribes with the call on the I/O
 * scheduler and the observer methods on the Android main thread. A non-null AdvertPutContentBean
 * goes to getAdvertPutContent, and any error goes to failedAdvertPutContent.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.AdvertPutContentBean;
import com.eltetor.merchant.contract.AdvertPutContentContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdvertPutContentModel implements AdvertPutContentContract.Model {
    @Override
    public void getAdvertPutContent(String token, int questionnaireOrder, String orderType, final AdvertPutContentContract.CallBack callBack) {
        // A new client is built on every call: the RxJava 2 adapter makes the call observable and
        // Gson converts the response body into the bean.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        ParamHashMap params = new ParamHashMap();
        params.add("token",token);
        params.add("questionnaireOrder",questionnaireOrder);
        params.add("orderType",orderType);
        apiService.getAdvertPutContent(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdvertPutContentBean>() {
                    // Nothing keeps the Disposable, so the request cannot be cancelled from this
                    // class.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdvertPutContentBean advertPutContentBean) {
                        // A null bean stops here without a callback.
                        if (advertPutContentBean == null){
                            return;
                        }
                        callBack.getAdvertPutContent(advertPutContentBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error is forwarded, including one with a null message.
                        callBack.failedAdvertPutContent(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
