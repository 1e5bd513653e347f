/*
 * Fetches the content of one questionnaire, identified by an int questionnaireId, together with
 * the caller's token, and reports a ResearchContentBean through ResearchContentContract.CallBack.
 * A new Retrofit client and ApiService proxy are made on every call, and the request is sent
 * through getResearchContent. The network work runs on the io scheduler, and both callback paths
 * run on the Android main thread.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.ResearchContentBean;
import com.eltetor.merchant.contract.ResearchContentContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResearchContentModel implements ResearchContentContract.Model {
    @Override
    public void getResearchContentData(final String token, final int questionnaireId, final ResearchContentContract.CallBack callBack) {
        // Gson parses the body into ResearchContentBean, and the RxJava2 adapter supplies the
        // Observable used below.
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                               .addConverterFactory(GsonConverterFactory.create())
                                               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .build();

        ApiService apiService = build.create(ApiService.class);
        ParamHashMap pair =  new ParamHashMap();
        pair.add("token",token);
        // The id is added as an int value, not converted to a string.
        pair.add("questionnaireId",questionnaireId);
        apiService.getResearchContent(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResearchContentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResearchContentBean baseBean) {
                        // A null bean stops here, so the caller receives neither callback method.
                        if (baseBean == null) {
                            return;
                        }
                        // The success method is named getResearchContentData, but the failure
                        // method is failedResearchContent; both come from the contract.
                        callBack.getResearchContentData(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message is forwarded unchanged.
                        callBack.failedResearchContent(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
