/*
 * Defines the advert-content query, keyed by a token, an int user ID and an advert type ID given
 * as a string. The Model also takes a CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.AdvertContentBean;

//接口类
public interface AdvertContentContract {
	//View
	interface View {
		//设置信息
		void getAdvertContent(AdvertContentBean advertContentBean);

		//请求失败
		void failedAdvertContent(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successAdvertContent(String token, int userId, String advertTypeId);
	}

	//Model
	interface Model {
		//请求网络
		void getAdvertContent(String token, int userId, String advertTypeId, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Same signature as View.getAdvertContent, so one class can implement both.
		 */
		void getAdvertContent(AdvertContentBean advertContentBean);

		/**
		 * Reports failure as text.
		 */
		void failedAdvertContent(String msg);
	}
}
