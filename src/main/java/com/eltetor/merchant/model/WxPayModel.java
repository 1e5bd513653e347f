/*
 * Requests WeChat Pay data for an order from the server and passes the resulting WxPayBean to
 * WxPayContract.CallBack. Unlike the other request setups, the client targets ApiService.wxUrl
 * rather than baseUrl. The amount, order number, order type and token go into a ParamHashMap. The
 * call runs on the IO scheduler and reports on the main thread. On failure, the callback always
 * receives a non-empty description.
 */
package com.eltetor.merchant.model;

import android.text.TextUtils;

import com.eltetor.merchant.bean.WxPayBean;
import com.eltetor.merchant.contract.WxPayContract;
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

public class WxPayModel implements WxPayContract.Model {
    @Override
    public void getWxPay(double orderAmount, String orderNo, int orderType, String token, final WxPayContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.wxUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService request = retrofit.create(ApiService.class);
        ParamHashMap paramHashMap = new ParamHashMap();
        // orderAmount is a double and is added as such.
        paramHashMap.add("orderAmount",orderAmount);
        paramHashMap.add("orderNo",orderNo);
        paramHashMap.add("orderType",orderType);
        paramHashMap.add("token",token);
        Observable<WxPayBean> observable = request.getWxPay(paramHashMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WxPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WxPayBean wxPayBean) {
                        // A null body reaches neither callback.
                        if (wxPayBean == null) return;
                        callBack.getWxPay(wxPayBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // TextUtils.isEmpty is true for both null and "". For example, an
                        // exception thrown as new RuntimeException() has a null message, so the
                        // callback gets toString(), which is "java.lang.RuntimeException".
                        if (TextUtils.isEmpty(e.getMessage())) {
                            callBack.failedWxPay(e.toString());
                            return;
                        }
                        callBack.failedWxPay(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
