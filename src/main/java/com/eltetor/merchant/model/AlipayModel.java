/*
 * Sends a payment request to ApiService.alipay carrying a transaction id, a token, an order type,
 * a parameter string, a package fee id and an auth string, and returns the AlipayBean response to
 * a contract callback. A Retrofit client is built and the six values go into a ParamHashMap under
 * keys that keep their snake_case spelling, such as order_type and pkg_fee_id. The call runs on
 * the I/O scheduler with results on the Android main thread. Success calls the callback method
 * named AlipayBean, and failure calls failedAlipay.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.AlipayBean;
import com.eltetor.merchant.contract.AlipayContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AlipayModel implements AlipayContract.Model {
    @Override
    public void getAlipay(String tranid, String token, String order_type, String param, String pkg_fee_id, String auth, final AlipayContract.CallBack callBack) {
        // Gson converts the response to an AlipayBean, and the RxJava 2 adapter makes the call
        // observable. The client is built anew each time.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        ParamHashMap params = new ParamHashMap();
        params.add("tranid",tranid);
        params.add("token",token);
        params.add("order_type",order_type);
        params.add("param",param);
        params.add("pkg_fee_id",pkg_fee_id);
        params.add("auth",auth);
        apiService.alipay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlipayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AlipayBean alipayBean) {
                        if (alipayBean == null){
                            return;
                        }
                        callBack.AlipayBean(alipayBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is sent as it is, null included.
                        callBack.failedAlipay(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
