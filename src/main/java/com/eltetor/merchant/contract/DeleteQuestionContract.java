/*
 * Defines the question deletion request, taking a token, an int type and a question UUID. The
 * outcome comes back as a generic BaseBean.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.BaseBean;

//接口类
public interface DeleteQuestionContract {
  //View
  interface View {
    //设置信息
    void getDeleteQuestionData(BaseBean baseBean);

    //请求失败
    void failedDeleteQuestion(String msg);
  }

  //Presenter
  interface Presenter {
    //请求数据
    void successDeleteQuestion(String token, int type, String questionUuid);
  }

  //Model
  interface Model {
    //请求网络
    void getDeleteQuestionData(String token, int type, String questionUuid, CallBack callBack);
  }

  //成功失败回调
  interface CallBack {
    /**
     * Matches View.getDeleteQuestionData.
     */
    void getDeleteQuestionData(BaseBean baseBean);

    /**
     * Has the same signature as View.failedDeleteQuestion.
     */
    void failedDeleteQuestion(String msg);
  }
}
