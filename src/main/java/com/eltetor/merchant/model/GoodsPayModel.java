/*
 * Sends a goods payment request with location, promotion, amount, order and payment-channel
 * fields, and returns the server's GoodsPayBean through the contract callback. The call builds a
 * new Retrofit client, copies every argument into a ParamHashMap under a key matching its
 * parameter name, and subscribes on the io scheduler. Results and errors come back on the Android
 * main thread. Beyond its own null check, the model applies no validation, so whatever the caller
 * passes is what gets sent.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.GoodsPayBean;
import com.eltetor.merchant.contract.GoodsPayContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoodsPayModel implements GoodsPayContract.Model {
    @Override
    public void getGoodsPay(final String token,final String lat,final String lng,final String address, int promotionTypeId,
                            double scopeOf,String note,double orderAmount,String orderOn,
                            String orderTheme,String paymentChannel,double thePriceNew, final GoodsPayContract.CallBack callBack) {
        // The converter is registered before the call adapter here, which has no effect, because
        // Retrofit keeps converters and call adapters in separate lists.
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                                               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .build();

        ApiService apiService = build.create(ApiService.class);
        ParamHashMap pair =  new ParamHashMap();
        pair.add("token",token);
        pair.add("lat",lat);
        pair.add("lng",lng);
        pair.add("address",address);
        // promotionTypeId, scopeOf, orderAmount and thePriceNew are added as int and double values
        // rather than strings, so the map holds mixed value types.
        pair.add("promotionTypeId",promotionTypeId);
        pair.add("scopeOf",scopeOf);
        pair.add("note",note);
        pair.add("orderAmount",orderAmount);
        // The request carries orderOn as well as orderAmount and thePriceNew; the caller supplies
        // all three independently, and nothing here checks that they agree.
        pair.add("orderOn",orderOn);
        pair.add("orderTheme",orderTheme);
        pair.add("paymentChannel",paymentChannel);
        pair.add("thePriceNew",thePriceNew);

        apiService.getGoodsPay(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodsPayBean baseBean) {
                        // A null bean skips the callback, so the caller gets neither a success nor
                        // a failure for it.
                        if (baseBean == null) {
                            return;
                        }
                        callBack.getGoodsPay(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null exception message reaches failedGoodsPay as null.
                        callBack.failedGoodsPay(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
