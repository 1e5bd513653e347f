/*
 * Retrieves statistics for one research order, identified by orderNo, and delivers a
 * ResearchStatisticsBean to ResearchStatisticsContract.CallBack. Each call builds a Retrofit
 * client, puts the token and order number into a ParamHashMap, and subscribes to
 * ApiService.getResearchStatistics. Network I/O happens on the io scheduler, and results or error
 * messages reach the callback on the Android main thread.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.ResearchStatisticsBean;
import com.eltetor.merchant.contract.ResearchStatisticsContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResearchStatisticsModel implements ResearchStatisticsContract.Model {
    @Override
    public void getResearchStatistics(final String token, final String orderNo, final ResearchStatisticsContract.CallBack callBack) {
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .addConverterFactory(GsonConverterFactory.create())
                                               .build();

        // The proxy and client are not cached, so each statistics request pays the cost of
        // building them again.
        ApiService apiService = build.create(ApiService.class);
        ParamHashMap pair =  new ParamHashMap();
        pair.add("token",token);
        pair.add("orderNo",orderNo);
        // observeOn(AndroidSchedulers.mainThread()) is what makes it safe for the callback to
        // update views. Removing it would run onNext on the io thread.
        apiService.getResearchStatistics(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResearchStatisticsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResearchStatisticsBean baseBean) {
                        // A null bean gives the caller no success and no failure notification.
                        if (baseBean == null) {
                            return;
                        }
                        callBack.getResearchStatistics(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can be null, and that value is passed as-is.
                        callBack.failedResearchStatistics(e.getMessage());
                    }

                    // Completion is not forwarded.
                    @Override
                    public void onComplete() {

                    }
                });
    }


}
