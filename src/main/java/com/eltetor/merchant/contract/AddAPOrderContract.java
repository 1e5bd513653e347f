/*
 * Defines one order-submission request in four roles. The Presenter takes an AuthDTOBean, a title,
 * a list of business-area entries, and start and end times as strings. The Model takes the same
 * arguments plus a CallBack, whose success and failure methods match the View's.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.AddApOrderBean;
import com.eltetor.merchant.bean.advertput.AdOrderBusinessAreaAddDTO;
import com.eltetor.merchant.bean.advertput.AuthDTOBean;

import java.util.List;

//接口类
public interface AddAPOrderContract {
	//View
	interface View {
		//设置信息
		void getAddAPOrder(AddApOrderBean addApOrderBean);

		//请求失败
		void failedAddAPOrder(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successAddAPOrder(AuthDTOBean authDTOBean, String advTitle, List<AdOrderBusinessAreaAddDTO> adOrderBusinessAreaAddDTOs, String startTime, String endTime);
	}

	//Model
	interface Model {
		//请求网络
		void getAddAPOrder(AuthDTOBean authDTOBean, String advTitle, List<AdOrderBusinessAreaAddDTO> adOrderBusinessAreaAddDTOs, String startTime, String endTime, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Has the same signature as View.getAddAPOrder, so one class can implement both
		 * interfaces.
		 */
		void getAddAPOrder(AddApOrderBean addApOrderBean);

		/**
		 * The failure is passed on as text only.
		 */
		void failedAddAPOrder(String msg);
	}
}
