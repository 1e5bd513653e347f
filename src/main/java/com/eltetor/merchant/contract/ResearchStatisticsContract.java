/*
 * Defines the research statistics query. Unlike the research content query, it takes its research
 * ID as a string, alongside a UUID. The Model adds a CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.ResearchStatisticsBean;

//接口类
public interface ResearchStatisticsContract {
	//View
	interface View {
		//设置信息
		void getResearchStatistics(ResearchStatisticsBean researchStatisticsBean);

		//请求失败
		void failedResearchStatistics(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successResearchStatistics(String uuid, String researchId);
	}

	//Model
	interface Model {
		//请求网络
		void getResearchStatistics(String uuid, String researchId, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Same signature as View.getResearchStatistics, so one class can implement both.
		 */
		void getResearchStatistics(ResearchStatisticsBean researchStatisticsBean);

		/**
		 * Reports failure as text.
		 */
		void failedResearchStatistics(String msg);
	}
}
