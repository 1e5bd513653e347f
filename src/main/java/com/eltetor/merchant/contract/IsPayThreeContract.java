/*
 * Defines the isPayThree request, which sends an AuthDTOBean with an int flag. The Model adds a
 * CallBack whose methods match the View's.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.IsPayThreeBean;
import com.eltetor.merchant.bean.advertput.AuthDTOBean;

//接口类
public interface IsPayThreeContract {
	//View
	interface View {
		//设置信息
		void getIsPayThree(IsPayThreeBean isPayThreeBean);

		//请求失败
		void failedIsPayThree(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successIsPayThree(AuthDTOBean authDTOBean, int isPayThree);
	}

	//Model
	interface Model {
		//请求网络
		void getIsPayThree(AuthDTOBean authDTOBean, int isPayThree, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Delivers the IsPayThreeBean with the View's signature.
		 */
		void getIsPayThree(IsPayThreeBean isPayThreeBean);

		/**
		 * Reports failure as text.
		 */
		void failedIsPayThree(String msg);
	}
}
