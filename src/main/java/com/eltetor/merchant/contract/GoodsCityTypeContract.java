/*
 * Defines the goods city-type lookup for one city ID. The Model also receives a CallBack with
 * success and failure methods.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.GoodsCityTypeBean;

//接口类
public interface GoodsCityTypeContract {
  //View
  interface View {
    //设置信息
    void getGoodsCityType(GoodsCityTypeBean goodsCityTypeBean);

    //请求失败
    void failedGoodsCityType(String msg);
  }

  //Presenter
  interface Presenter {
    //请求数据
    void successGoodsCityType(String cityId);
  }

  //Model
  interface Model {
    //请求网络
    void getGoodsCityType(String cityId, CallBack callBack);
  }

  //成功失败回调
  interface CallBack {
    /**
     * Matches View.getGoodsCityType, so one class can implement both.
     */
    void getGoodsCityType(GoodsCityTypeBean goodsCityTypeBean);

    /**
     * Has the same signature as View.failedGoodsCityType.
     */
    void failedGoodsCityType(String msg);
  }
}
