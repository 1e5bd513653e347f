/*
 * Submits advertising details (address, theme and description) for one questionnaire order and
 * reports the server's reply as a plain BaseBean. The call builds its own Retrofit client, fills a
 * ParamHashMap with the token, the int questionnaireOrder and the three advertising strings, and
 * sends it through ApiService.getUpdateAdvertCheck. The request runs on the io scheduler, and the
 * callback runs on the Android main thread.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.UpdateAdvertCheckContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateAdvertCheckModel implements UpdateAdvertCheckContract.Model {
    @Override
    public void getUpdateAdvertCheck(final String token, final int questionnaireOrder,final String advertisingAddress,
                                     final String advertisingTheme,final String advertisingDescription,
                                     final UpdateAdvertCheckContract.CallBack callBack) {
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .addConverterFactory(GsonConverterFactory.create())
                                               .build();

        // The proxy is created per call and is not kept on the model, so repeated submissions each
        // build new objects.
        ApiService apiService = build.create(ApiService.class);
        ParamHashMap pair =  new ParamHashMap();
        pair.add("token",token);
        // questionnaireOrder is added as an int, while the advertising fields go in as the Strings
        // given.
        pair.add("questionnaireOrder",questionnaireOrder);
        pair.add("advertisingAddress",advertisingAddress);
        pair.add("advertisingTheme",advertisingTheme);
        pair.add("advertisingDescription",advertisingDescription);
        apiService.getUpdateAdvertCheck(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A null reply calls neither getUpdateAdvertCheck nor
                        // failedUpdateAdvertCheck, so the UI gets no signal for it.
                        if (baseBean == null) {
                            return;
                        }
                        // The caller receives the whole BaseBean and must inspect it itself,
                        // because this model does not check its contents.
                        callBack.getUpdateAdvertCheck(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null and is forwarded unchanged.
                        callBack.failedUpdateAdvertCheck(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
