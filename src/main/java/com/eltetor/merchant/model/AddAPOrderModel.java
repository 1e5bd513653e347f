/*
 * Sends one order request built from an auth object, a picture URL, a list of business areas, a
 * remark and a title, and reports the outcome to a contract callback. getAddAPOrder builds a
 * Retrofit client, packs the five values into a ParamHashMap, and subscribes to
 * ApiService.addAPOrder, so the request runs on the I/O scheduler while results come back on the
 * Android main thread. A non-null AddApOrderBean goes to getAddAPOrder on the callback, and an
 * error goes to failedAddAPOrder.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.AddApOrderBean;
import com.eltetor.merchant.bean.advertput.AdOrderBusinessAreaAddDTO;
import com.eltetor.merchant.bean.advertput.AuthDTOBean;
import com.eltetor.merchant.contract.AddAPOrderContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddAPOrderModel implements AddAPOrderContract.Model {
    @Override
    public void getAddAPOrder(AuthDTOBean authDTO, String pictureUrl, List<AdOrderBusinessAreaAddDTO> releaseBusinessAreas, String remark, String title, final AddAPOrderContract.CallBack callBack) {
        // A new Retrofit client is built on every call. It pairs a Gson converter for the response
        // body with the RxJava 2 adapter that lets ApiService methods return observables, and
        // nothing is shared between calls.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        ParamHashMap params = new ParamHashMap();
        params.add("authDTO",authDTO);
        params.add("pictureUrl",pictureUrl);
        params.add("releaseBusinessAreas",releaseBusinessAreas);
        params.add("remark",remark);
        params.add("title",title);
        apiService.addAPOrder(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddApOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddApOrderBean addApOrderBean) {
                        // A null bean is dropped here: neither callback method runs, so the caller
                        // hears nothing for that response.
                        if (addApOrderBean == null){
                            return;
                        }
                        callBack.getAddAPOrder(addApOrderBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.failedAddAPOrder(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
