/*
 * Uses the same four-role layout as the other contracts, here for the advert-put update, with
 * replies arriving as BaseBean.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.BaseBean;

//接口类
public interface UpdateAdvertPutContract {
	//View
	interface View {
		void getUpdateAdvertPut(BaseBean bean);

		void failedUpdateAdvertPut(String msg);
	}

	//Presenter
	interface Presenter {
		void successUpdateAdvertPut(String note, int questionnaireOrder, String title, String token);
	}

	//Model
	interface Model {
		/**
		 * token comes last here, after title, and both are Strings, so mixing them up still
		 * compiles.
		 */
		void getUpdateAdvertPut(String note, int questionnaireOrder, String title, String token, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		void getUpdateAdvertPut(BaseBean bean);

		void failedUpdateAdvertPut(String msg);
	}
}
