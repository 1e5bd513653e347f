/*
 * Splits the order-list request into nested View, Presenter, Model and CallBack interfaces, which
 * are implicitly public and static.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.SelectQuestionOrderListBean;

//接口类
public interface SelectQuestionOrderListContract {
	//View
	interface View {
		void getSelectQuestionOrderList(SelectQuestionOrderListBean bean);

		void failedSelectQuestionOrderList(String msg);
	}

	//Presenter
	interface Presenter {
		void successSelectQuestionOrderList(String token, String orderStatus);
	}

	//Model
	interface Model {
		/**
		 * Takes the Presenter's two arguments plus the CallBack, whose two methods match the
		 * View's by name and signature, so one class can implement both.
		 */
		void getSelectQuestionOrderList(String token, String orderStatus, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		void getSelectQuestionOrderList(SelectQuestionOrderListBean bean);

		void failedSelectQuestionOrderList(String msg);
	}
}
