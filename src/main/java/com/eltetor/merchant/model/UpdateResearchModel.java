/*
 * Sends an edited questionnaire to the server, carrying its id, description, title and question
 * list, and reports the outcome through UpdateResearchContract.CallBack. A Retrofit client is
 * built per call on ApiService.baseUrl with the RxJava2 adapter and Gson converter. The five
 * values go into a ParamHashMap. The request runs on the IO scheduler, and the success or failure
 * callback is invoked on the main thread.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.activity.research.Answer;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.contract.UpdateResearchContract;
import com.eltetor.merchant.utils.ApiService;
import com.eltetor.merchant.utils.ParamHashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateResearchModel implements UpdateResearchContract.Model {
    @Override
    public void getUpdateResearchData(String token, int questionnaireId, String questionnaireDescribing, String questionnaireTitle, List<Answer> questionBank, final UpdateResearchContract.CallBack callBack) {
        // The adapter factory is added before the converter factory; the two handle different
        // jobs, so this order does not change the result.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService request = retrofit.create(ApiService.class);
        ParamHashMap paramHashMap = new ParamHashMap();
        paramHashMap.add("token",token);
        paramHashMap.add("questionnaireId",questionnaireId);
        paramHashMap.add("questionnaireDescribing",questionnaireDescribing);
        paramHashMap.add("questionnaireTitle",questionnaireTitle);
        // The list goes under the key "questionBankDO", which differs from the parameter name.
        paramHashMap.add("questionBankDO",questionBank);
        Observable<BaseBean> observable = request.getUpdateResearch(paramHashMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // There is no null check here: any emitted body, as is, reaches
                        // getUpdateResearchData.
                        callBack.getUpdateResearchData(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A message-less exception passes null to failedUpdateResearch.
                        callBack.failedUpdateResearch(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
