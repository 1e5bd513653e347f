/*
 * Defines the select-circle query for one circle UUID. The Model also receives a CallBack with
 * success and failure methods.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.SelectCircleBean;

//接口类
public interface SelectCircleContract {
  //View
  interface View {
    //设置信息
    void getSelectCircleData(SelectCircleBean selectCircleBean);

    //请求失败
    void failedSelectCircle(String msg);
  }

  //Presenter
  interface Presenter {
    //请求数据
    void successSelectCircle(String circle_uuid);
  }

  //Model
  interface Model {
    //请求网络
    void getSelectCircleData(String circle_uuid, CallBack callBack);
  }

  //成功失败回调
  interface CallBack {
    /**
     * Matches View.getSelectCircleData.
     */
    void getSelectCircleData(SelectCircleBean selectCircleBean);

    /**
     * Has the same signature as View.failedSelectCircle.
     */
    void failedSelectCircle(String msg);
  }
}
