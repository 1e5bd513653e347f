/*
 * Defines a paged query for finished research content. It takes a research ID string and an int
 * page, and the Model also receives a CallBack that reports a FinishResearchListContentBean or a
 * message.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.FinishResearchListContentBean;

//接口类
public interface FinishResearchListContentContract {
  //View
  interface View {
    //设置信息
    void getFinishResearchListContent(FinishResearchListContentBean finishResearchListContentBean);

    //请求失败
    void failedFinishResearchListContent(String msg);
  }

  //Presenter
  interface Presenter {
    //请求数据
    void successFinishResearchListContent(String researchId, int Page);
  }

  //Model
  interface Model {
    //请求网络
    void getFinishResearchListContent(String researchId, int Page, CallBack callBack);
  }

  //成功失败回调
  interface CallBack {
    /**
     * Has the same signature as the View's success method, so the bean can be passed straight on.
     */
    void getFinishResearchListContent(FinishResearchListContentBean finishResearchListContentBean);

    /**
     * Matches View.failedFinishResearchListContent.
     */
    void failedFinishResearchListContent(String msg);
  }
}
