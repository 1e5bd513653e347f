/*
 * Asks the server for the current user's status using only the login token, and passes the parsed
 * UserStatusBean to UserStatusContract.CallBack. A Retrofit client on ApiService.baseUrl is
 * created on each call. The token is the only ParamHashMap entry. The call runs on the IO
 * scheduler and reports on the main thread.
 */
package com.eltetor.merchant.model;

import com.eltetor.merchant.bean.UserStatusBean;
import com.eltetor.merchant.contract.UserStatusContract;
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

public class UserStatusModel implements UserStatusContract.Model {
    @Override
    public void getUserStatus(String token, final UserStatusContract.CallBack callBack) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService request = retrofit.create(ApiService.class);
        ParamHashMap paramHashMap = new ParamHashMap();
        // The token is the only value sent, so any status the server returns is keyed to that
        // token alone.
        paramHashMap.add("token",token);
        Observable<UserStatusBean> observable = request.getUserStatus(paramHashMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserStatusBean userStatusBean) {
                        // A null bean is dropped without calling either callback.
                        if (userStatusBean == null) return;
                        callBack.getUserStatus(userStatusBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // failedUserStatus receives getMessage() directly, which is null for
                        // exceptions built without a message.
                        callBack.failedUserStatus(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
