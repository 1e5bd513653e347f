/*
 * Defines the advert payment request. It takes a token, a user ID, texts, a city code, days as a
 * double, begin and end times as strings, and a cost. The result arrives as an AdvertCheckBean.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.AdvertCheckBean;

//接口类
public interface AdvertPayContract {
	//View
	interface View {
		//设置信息
		void getAdvertPay(AdvertCheckBean advertPayBean);

		//请求失败
		void failedAdvertPay(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successAdvertPay(String token, int userId, String advTitle, String aDVDetails, String cityCode, double days, String beginTieme, String endTime, double cost);
	}

	//Model
	interface Model {
		//请求网络
		void getAdvertPay(String token, int userId, String advTitle, String aDVDetails, String cityCode, double days, String beginTieme, String endTime, double cost, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * The result type is AdvertCheckBean, the same as in View.getAdvertPay.
		 */
		void getAdvertPay(AdvertCheckBean advertPayBean);

		/**
		 * Matches View.failedAdvertPay.
		 */
		void failedAdvertPay(String msg);
	}
}
