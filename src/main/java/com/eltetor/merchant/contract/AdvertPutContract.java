/*
 * Defines the advert submission request with fourteen arguments in a fixed order: texts, a city
 * ID, the price, the times, the member ID, the payed and old fees, contact details and the
 * discount. The Model repeats that order and then takes a CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.AdvertPutBean;

//接口类
public interface AdvertPutContract {
	//View
	interface View {
		//设置信息
		void getAdvertPut(AdvertPutBean advertPutBean);

		//请求失败
		void failedAdvertPut(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successAdvertPut(String token, String advTitle, String aDVDetails, String cityId, double price, String beginTieme, String endTime, String memberId, double payedFee, double oldPayFee, String name, String address, String phone, double discount);
	}

	//Model
	interface Model {
		//请求网络
		void getAdvertPut(String token, String advTitle, String aDVDetails, String cityId, double price, String beginTieme, String endTime, String memberId, double payedFee, double oldPayFee, String name, String address, String phone, double discount, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Matches View.getAdvertPut, so the bean can go straight to the view.
		 */
		void getAdvertPut(AdvertPutBean advertPutBean);

		/**
		 * Has the same signature as View.failedAdvertPut.
		 */
		void failedAdvertPut(String msg);
	}
}
