/*
 * Lists the merchant's questionnaires under a reply code, each with an id, a title and a creation
 * time; the class never sets a field itself.
 */
package com.eltetor.merchant.bean;

import java.util.List;

/**
 * The merchant's questionnaires (merchant/questionnaire/selectQuestionnaire).
 */
public class SelectQuestionBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int questionnaireId;
        private String questionnaireTitle;
        private String createTime;

        public int getQuestionnaireId() {
            return questionnaireId;
        }

        public String getQuestionnaireTitle() {
            return questionnaireTitle;
        }

        /**
         * Returns the raw String from the reply; nothing here parses or formats it.
         */
        public String getCreateTime() {
            return createTime;
        }
    }
}
