/*
 * Defines the new-goods content query. It takes a city UUID, an int goods type and isMember as a
 * string. The Model also takes a CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.NewGoodsContentBean;

//接口类
public interface NewGoodsContentContract {
	//View
	interface View {
		//设置信息
		void getNewGoodsContent(NewGoodsContentBean newGoodsContentBean);

		//请求失败
		void failedNewGoodsContent(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successNewGoodsContent(String city_uuid, int goods_type, String isMember);
	}

	//Model
	interface Model {
		//请求网络
		void getNewGoodsContent(String city_uuid, int goods_type, String isMember, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Same signature as View.getNewGoodsContent.
		 */
		void getNewGoodsContent(NewGoodsContentBean newGoodsContentBean);

		/**
		 * Matches View.failedNewGoodsContent.
		 */
		void failedNewGoodsContent(String msg);
	}
}
