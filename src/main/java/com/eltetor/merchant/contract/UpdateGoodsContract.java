/*
 * Groups the View, Presenter, Model and CallBack for the UpdateGoods request, with BaseBean as the
 * reply type.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.BaseBean;

//接口类
public interface UpdateGoodsContract {
	//View
	interface View {
		void getUpdateGoods(BaseBean bean);

		void failedUpdateGoods(String msg);
	}

	//Presenter
	interface Presenter {
		void successUpdateGoods(String token, String note, int questionnaireOrder, String orderTheme);
	}

	//Model
	interface Model {
		/**
		 * token comes first here, unlike UpdateAdvertPut where it comes last; note and orderTheme
		 * are both Strings.
		 */
		void getUpdateGoods(String token, String note, int questionnaireOrder, String orderTheme, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		void getUpdateGoods(BaseBean bean);

		void failedUpdateGoods(String msg);
	}
}
