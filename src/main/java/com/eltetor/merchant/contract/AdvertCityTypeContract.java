/*
 * Defines the advert city-type lookup. A token is the only input; the Model also receives a
 * CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.AdvertCityTypeBean;

//接口类
public interface AdvertCityTypeContract {
	//View
	interface View {
		//设置信息
		void getAdvertCityType(AdvertCityTypeBean advertCityTypeBean);

		//请求失败
		void failedAdvertCityType(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successAdvertCityType(String token);
	}

	//Model
	interface Model {
		//请求网络
		void getAdvertCityType(String token, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Delivers the AdvertCityTypeBean with the same signature as the View method.
		 */
		void getAdvertCityType(AdvertCityTypeBean advertCityTypeBean);

		/**
		 * Matches View.failedAdvertCityType.
		 */
		void failedAdvertCityType(String msg);
	}
}
