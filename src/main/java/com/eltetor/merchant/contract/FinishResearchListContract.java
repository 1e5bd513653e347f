/*
 * Defines the finished-research list query, filtered by a member UUID and a research status, both
 * passed as strings. The Model adds a CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.FinishResearchListBean;

//接口类
public interface FinishResearchListContract {
  //View
  interface View {
    //设置信息
    void getFinishResearchList(FinishResearchListBean finishResearchListBean);

    //请求失败
    void failedFinishResearchList(String msg);
  }

  //Presenter
  interface Presenter {
    //请求数据
    void successFinishResearchList(String memberUuid, String researchStatus);
  }

  //Model
  interface Model {
    //请求网络
    void getFinishResearchList(String memberUuid, String researchStatus, CallBack callBack);
  }

  //成功失败回调
  interface CallBack {
    /**
     * Same signature as View.getFinishResearchList, so the result needs no conversion.
     */
    void getFinishResearchList(FinishResearchListBean finishResearchListBean);

    /**
     * Failures arrive as a message string.
     */
    void failedFinishResearchList(String msg);
  }
}
