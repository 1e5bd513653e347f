/*
 * Defines the add-question request. The Presenter and the Model both take a token, the question
 * text, the research UUID and a list of Answer objects. The Model also takes a CallBack, which
 * reports a BaseBean or a message.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.activity.research.Answer;
import com.eltetor.merchant.bean.BaseBean;

import java.util.List;

//接口类
public interface AddQuestionContract {
	//View
	interface View {
		//设置信息
		void getAddQuestionData(BaseBean baseBean);

		//请求失败
		void failedAddQuestion(String msg);
	}

	//Presenter
	interface Presenter {
		//请求数据
		void successAddQuestion(String token, String question, String researchUuid, List<Answer> answers);
	}

	//Model
	interface Model {
		//请求网络
		void getAddQuestionData(String token, String question, String researchUuid, List<Answer> answers, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		/**
		 * Matches View.getAddQuestionData, so a presenter can pass the bean straight on.
		 */
		void getAddQuestionData(BaseBean baseBean);

		/**
		 * Has the same signature as View.failedAddQuestion.
		 */
		void failedAddQuestion(String msg);
	}
}
