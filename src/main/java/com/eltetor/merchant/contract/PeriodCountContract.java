/*
 * Defines the period-count query, whose only input is one int. The Model also receives a CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.advertput.PeriodCountBean;

//接口类
public interface PeriodCountContract {
	//View
	interface View {
		//设置信息
		void getPeriodCount(PeriodCountBean periodCountBean);

		//请求失败
		void failedPeriodCount(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successPeriodCount(int periodCount);
	}

	//Model
	interface Model {
		//请求网络
		void getPeriodCount(int periodCount, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Matches View.getPeriodCount, so the bean can be passed straight on.
		 */
		void getPeriodCount(PeriodCountBean periodCountBean);

		/**
		 * Failures arrive only as a message.
		 */
		void failedPeriodCount(String msg);
	}
}
