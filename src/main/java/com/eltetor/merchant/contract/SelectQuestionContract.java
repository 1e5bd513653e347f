/*
 * Defines the select-question query, keyed only by a user ID string. The Model also receives a
 * CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.SelectQuestionBean;

//接口类
public interface SelectQuestionContract {
	//View
	interface View {
		//设置信息
		void getSelectQuestionData(SelectQuestionBean selectQuestionBean);

		//请求失败
		void failedSelectQuestion(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successSelectQuestion(String userId);
	}

	//Model
	interface Model {
		//请求网络
		void getSelectQuestionData(String userId, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Matches View.getSelectQuestionData.
		 */
		void getSelectQuestionData(SelectQuestionBean selectQuestionBean);

		/**
		 * Has the same signature as View.failedSelectQuestion.
		 */
		void failedSelectQuestion(String msg);
	}
}
