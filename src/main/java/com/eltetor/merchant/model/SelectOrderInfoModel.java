/*
 * Loads order details for a questionnaire order and order type and passes a SelectOrderInfoBean to
 * SelectOrderInfoContract.CallBack. It sends the same three fields as NewGoodsContentModel (token,
 * the int questionnaireOrder and the string orderType) but calls ApiService.getSelectOrderInfo. A
 * fresh Retrofit client is created for each call, the request runs on the io scheduler, and
 * callbacks run on the Android main thread. Error messages are normalized so the failure callback
 * gets text wherever e is non-null.
 */
package com.eltetor.merchant.model;

import android.text.TextUtils;

import com.eltetor.merchant.bean.SelectOrderInfoBean;
import com.eltetor.merchant.contract.SelectOrderInfoContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SelectOrderInfoModel implements SelectOrderInfoContract.Model {
    @Override
    public void getSelectOrderInfoData(final String token, final int questionnaireOrder, final String orderType, final SelectOrderInfoContract.CallBack callBack) {
        Retrofit build = new Retrofit.Builder().baseUrl(ApiService.baseUrl)
                                               .addConverterFactory(GsonConverterFactory.create())
                                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                               .build();

        // The proxy exists only for this request and is not stored on the model.
        ApiService apiService = build.create(ApiService.class);

        ParamHashMap pair =  new ParamHashMap();
        pair.add("token",token);
        // questionnaireOrder stays an int and orderType a String, matching the parameter types.
        pair.add("questionnaireOrder",questionnaireOrder);
        pair.add("orderType",orderType);
        apiService.getSelectOrderInfo(pair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelectOrderInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SelectOrderInfoBean baseBean) {
                        // A null bean skips both callbacks.
                        if (baseBean == null) {
                            return;
                        }
                        callBack.getSelectOrderInfoData(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty or null message is replaced by String.valueOf(e). For example,
                        // a NullPointerException without a message becomes
                        // "java.lang.NullPointerException", and a null e becomes "null".
                        if (e == null || TextUtils.isEmpty(e.getMessage())){
                            callBack.failedSelectOrderInfo(String.valueOf(e));
                            return;
                        }
                        // Only non-empty messages take this path.
                        callBack.failedSelectOrderInfo(e.getMessage());
                    }

                    // Completion is ignored; success comes only through onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }


}
