/*
 * Defines the four roles for updating a pay state; CallBack and View share the same two method
 * signatures.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.BaseBean;

//接口类
public interface UpdatePayStateContract {
	//View
	interface View {
		void getUpdatePayStateData(BaseBean bean);

		void failedUpdatePayState(String msg);
	}

	//Presenter
	interface Presenter {
		void successUpdatePayState(int orderType, int questionnaireOrder, String token);
	}

	//Model
	interface Model {
		/**
		 * orderType and questionnaireOrder are both ints, so their order matters and a swap still
		 * compiles.
		 */
		void getUpdatePayStateData(int orderType, int questionnaireOrder, String token, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		void getUpdatePayStateData(BaseBean bean);

		void failedUpdatePayState(String msg);
	}
}
