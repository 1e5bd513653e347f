/*
 * Fetches the goods city type data for the signed-in token and reports it through
 * GoodsCityTypeContract.CallBack. A Retrofit client is built inside every call, only the token is
 * sent, and the response is parsed by Gson into GoodsCityTypeBean. The network work runs on the io
 * scheduler, while success and failure callbacks run on the Android main thread.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.GoodsCityTypeBean;
import com.eltetor.merchant.contract.GoodsCityTypeContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoodsCityTypeModel implements GoodsCityTypeContract.Model {
    @Override
    public void getGoodsCityType(final String token, final GoodsCityTypeContract.CallBack callBack) {
        // The client and its converter and adapter factories are rebuilt on each request, because
        // this model keeps no fields to hold them.
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .addConverterFactory(GsonConverterFactory.create())
                                               .build();

        ApiService apiService = build.create(ApiService.class);
        ParamHashMap pair =  new ParamHashMap();
        // The token is the only parameter, so the server decides from it alone what data to
        // return.
        pair.add("token",token);
        apiService.getGoodsCityType(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsCityTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodsCityTypeBean baseBean) {
                        // When the bean is null the method returns quietly, so neither
                        // getGoodsCityType nor failedGoodsCityType fires.
                        if (baseBean == null) {
                            return;
                        }
                        callBack.getGoodsCityType(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is passed as-is and may be null.
                        callBack.failedGoodsCityType(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
