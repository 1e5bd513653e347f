/*
 * Loads the content of a questionnaire order for a given order type and hands it to
 * NewGoodsContentContract.CallBack. Each call creates a Retrofit client and builds a ParamHashMap
 * holding the token, the int questionnaireOrder and the string orderType. The request is
 * subscribed on the io scheduler and observed on the Android main thread, so getNewGoodsContent
 * and failedNewGoodsContent run on the UI thread.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.NewGoodsContentBean;
import com.eltetor.merchant.contract.NewGoodsContentContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewGoodsContentModel implements NewGoodsContentContract.Model {
    @Override
    public void getNewGoodsContent(final String token, final int questionnaireOrder, final String orderType,final NewGoodsContentContract.CallBack callBack) {
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                               .addConverterFactory(GsonConverterFactory.create())
                                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .build();

        // The service proxy is local to this call and is dropped once the subscription ends.
        ApiService apiService = build.create(ApiService.class);

        ParamHashMap pair =  new ParamHashMap();
        pair.add("token",token);
        // questionnaireOrder is passed as an int while orderType is a String, so callers must not
        // swap their meanings even though both describe the order.
        pair.add("questionnaireOrder",questionnaireOrder);
        pair.add("orderType",orderType);
        apiService.getNewGoodsContent(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewGoodsContentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewGoodsContentBean baseBean) {
                        // A null bean returns before the callback, so no success or failure is
                        // reported for it.
                        if (baseBean == null) {
                            return;
                        }
                        callBack.getNewGoodsContent(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions without a message pass null to failedNewGoodsContent.
                        callBack.failedNewGoodsContent(e.getMessage());
                    }

                    // Completion is ignored, and success is signalled only by onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }


}
