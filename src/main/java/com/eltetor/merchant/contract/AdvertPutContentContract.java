/*
 * Defines the put-advert content query, taking a token, an int user ID and an advert ID string.
 * The Model adds a CallBack that reports success or failure.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.AdvertPutContentBean;

//接口类
public interface AdvertPutContentContract {
	//View
	interface View {
		//设置信息
		void getAdvertPutContent(AdvertPutContentBean advertPutContentBean);

		//请求失败
		void failedAdvertPutContent(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successAdvertPutContent(String token, int userId, String AdvertId);
	}

	//Model
	interface Model {
		//请求网络
		void getAdvertPutContent(String token, int userId, String AdvertId, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Has the same signature as View.getAdvertPutContent.
		 */
		void getAdvertPutContent(AdvertPutContentBean advertPutContentBean);

		/**
		 * The failure comes back as a message only.
		 */
		void failedAdvertPutContent(String msg);
	}
}
