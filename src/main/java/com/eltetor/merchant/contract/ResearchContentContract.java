/*
 * Defines the research content query, taking a UUID string and an int research ID. The Model adds
 * a CallBack that reports the bean or a message.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.ResearchContentBean;

//接口类
public interface ResearchContentContract {
	//View
	interface View {
		//设置信息
		void getResearchContentData(ResearchContentBean researchContentBean);

		//请求失败
		void failedResearchContent(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successResearchContent(String uuid, int researchId);
	}

	//Model
	interface Model {
		//请求网络
		void getResearchContentData(String uuid, int researchId, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Has the same signature as View.getResearchContentData.
		 */
		void getResearchContentData(ResearchContentBean researchContentBean);

		/**
		 * Matches View.failedResearchContent.
		 */
		void failedResearchContent(String msg);
	}
}
