/*
 * Defines the all-circle query. It takes no request arguments; the Model receives only the
 * CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.advertput.AllCircleBean;

//接口类
public interface AllCircleContract {
  //View
  interface View {
    //设置信息
    void getAllCircleData(AllCircleBean allCircleBean);

    //请求失败
    void failedAllCircle(String msg);
  }

  //Presenter
  interface Presenter {
    //请求数据
    void successAllCircle();
  }

  //Model
  interface Model {
    //请求网络
    void getAllCircleData(CallBack callBack);
  }

  //成功失败回调
  interface CallBack {
    /**
     * Same signature as View.getAllCircleData, so one class can implement both.
     */
    void getAllCircleData(AllCircleBean allCircleBean);

    /**
     * Reports failure as text.
     */
    void failedAllCircle(String msg);
  }
}
