/*
 * Defines the advert price lookup. A token is the only input; the Model also receives a CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.AdvertPutPriceBean;

//接口类
public interface AdvertPutPriceContract {
	//View
	interface View {
		//设置信息
		void getAdvertPutPrice(AdvertPutPriceBean advertPutPriceBean);

		//请求失败
		void failedAdvertPutPrice(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successAdvertPutPrice(String token);
	}

	//Model
	interface Model {
		//请求网络
		void getAdvertPutPrice(String token, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Delivers the AdvertPutPriceBean with the View's signature.
		 */
		void getAdvertPutPrice(AdvertPutPriceBean advertPutPriceBean);

		/**
		 * Matches View.failedAdvertPutPrice.
		 */
		void failedAdvertPutPrice(String msg);
	}
}
