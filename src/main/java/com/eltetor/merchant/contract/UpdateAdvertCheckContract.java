/*
 * Declares the View, Presenter, Model and CallBack roles for the advert-check update, with one
 * request method or two reply methods each.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.BaseBean;

//接口类
public interface UpdateAdvertCheckContract {
	//View
	interface View {
		void getUpdateAdvertCheck(BaseBean bean);

		void failedUpdateAdvertCheck(String msg);
	}

	//Presenter
	interface Presenter {
		void successUpdateAdvertCheck(String token, int questionnaireOrder, String address, String theme, String description);
	}

	//Model
	interface Model {
		/**
		 * Three String parameters follow the int in a row, so swapping address, theme and
		 * description still compiles.
		 */
		void getUpdateAdvertCheck(String token, int questionnaireOrder, String address, String theme, String description, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		void getUpdateAdvertCheck(BaseBean bean);

		void failedUpdateAdvertCheck(String msg);
	}
}
