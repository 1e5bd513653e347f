/*
 * Defines the order-info query, taking a UUID, an int start value and a city ID. The Model gets
 * these plus a CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.SelectOrderInfoBean;

//接口类
public interface SelectOrderInfoContract {
	//View
	interface View {
		//设置信息
		void getSelectOrderInfoData(SelectOrderInfoBean selectOrderInfoBean);

		//请求失败
		void failedSelectOrderInfo(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successSelectOrderInfo(String uuid, int start, String cityId);
	}

	//Model
	interface Model {
		//请求网络
		void getSelectOrderInfoData(String uuid, int start, String cityId, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Same signature as View.getSelectOrderInfoData, so the result goes to the view unchanged.
		 */
		void getSelectOrderInfoData(SelectOrderInfoBean selectOrderInfoBean);

		/**
		 * Failures arrive as a message string.
		 */
		void failedSelectOrderInfo(String msg);
	}
}
