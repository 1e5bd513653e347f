/*
 * Declares the MVP roles for a pay request: the Presenter takes amount, order number, pay type and
 * token, and the Model takes the same values and reports through CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.WxPayBean;

//接口类
public interface WxPayContract {
	//View
	interface View {
		//设置信息
		void getWxPay(WxPayBean wxPayBean);

		//请求失败
		void failedWxPay(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successWxPay(double totalFee, String orderNo, int payType, String token);
	}

	//Model
	interface Model {
		//请求网络
		void getWxPay(double orderAmount, String orderNo, int orderType, String token, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Success and failure mirror the View's two methods, so a presenter can pass each result
		 * straight on.
		 */
		void getWxPay(WxPayBean wxPayBean);

		void failedWxPay(String msg);
	}
}
