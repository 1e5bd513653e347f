/*
 * Declares the MVP roles for editing a questionnaire: the Presenter takes the token, questionnaire
 * id, description, title and answers. The Model sends them and reports through CallBack, whose
 * success and failure methods have the same shape as the View's.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.activity.research.Answer;
import com.eltetor.merchant.bean.BaseBean;

import java.util.List;

//接口类
public interface UpdateResearchContract {
	//View
	interface View {
		void getUpdateResearchData(BaseBean bean);

		void failedUpdateResearch(String msg);
	}

	//Presenter
	interface Presenter {
		void successUpdateResearch(String token, int questionnaireId, String describing, String title, List<Answer> answers);
	}

	//Model
	interface Model {
		void getUpdateResearchData(String token, int questionnaireId, String describing, String title, List<Answer> answers, CallBack callBack);
	}

	//成功失败回调
	interface CallBack {
		void getUpdateResearchData(BaseBean bean);

		void failedUpdateResearch(String msg);
	}
}
