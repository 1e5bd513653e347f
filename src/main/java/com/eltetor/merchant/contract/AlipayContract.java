/*
 * Defines the Alipay request. Six string arguments, including total_fee as text and a return URL,
 * go from the Presenter to the Model together with a CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.AlipayBean;

//接口类
public interface AlipayContract {
	//View
	interface View {
		//设置信息
		void AlipayBean(AlipayBean alipayBean);

		//请求失败
		void failedAlipay(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successAlipay(String subject, String productionId, String productionName, String productionBody, String total_fee, String returnUrl);
	}

	//Model
	interface Model {
		//请求网络
		void getAlipay(String subject, String productionId, String productionName, String productionBody, String total_fee, String returnUrl, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * The method is named AlipayBean, like its parameter type, and has the same signature as
		 * the View method of that name.
		 */
		void AlipayBean(AlipayBean alipayBean);

		/**
		 * Matches View.failedAlipay.
		 */
		void failedAlipay(String msg);
	}
}
