/*
 * Declares the MVP roles for reading the user status with a token: the Model answers through
 * CallBack, whose two methods have the same shape as the View's.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.UserStatusBean;

//接口类
public interface UserStatusContract {
	//View
	interface View {
		void getUserStatus(UserStatusBean userStatusBean);

		void failedUserStatus(String msg);
	}

	//Presenter
	interface Presenter {
		void successUserStatus(String token);
	}

	//Model
	interface Model {
		void getUserStatus(String token, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		void getUserStatus(UserStatusBean userStatusBean);

		void failedUserStatus(String msg);
	}
}
