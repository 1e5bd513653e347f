/*
 * Defines the question-order request. It carries ten values: IDs and texts as strings, period and
 * month as ints, and the current and old pay fees as doubles. The Model gets them in the same
 * order as the Presenter, plus a CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.AddQuestionOrderBean;

//接口类
public interface AddQuestionOrderContract {
	//View
	interface View {
		//设置信息
		void getAddQuestionOrderData(AddQuestionOrderBean addQuestionOrderBean);

		//请求失败
		void failedAddQuestionOrder(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successAddQuestionOrder(String beneficiaryIds, int period, int month, String questionOrderName, double questionOrderPayFee, String contactPerson, String contactPhone, String contactAddress, String questionOrderRemark, double questionOrderOldPayFee);
	}

	//Model
	interface Model {
		//请求网络
		void getAddQuestionOrderData(String beneficiaryIds, int period, int month, String questionOrderName, double questionOrderPayFee, String contactPerson, String contactPhone, String contactAddress, String questionOrderRemark, double questionOrderOldPayFee, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Has the same signature as the View's success method, so results can go to the view
		 * unchanged.
		 */
		void getAddQuestionOrderData(AddQuestionOrderBean addQuestionOrderBean);

		/**
		 * Failures reach the caller only as a message string.
		 */
		void failedAddQuestionOrder(String msg);
	}
}
