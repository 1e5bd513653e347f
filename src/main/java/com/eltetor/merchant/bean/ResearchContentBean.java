/*
 * Models a saved questionnaire as a reply code plus one data object holding the title, the
 * description and the ordered list of questions. Each question carries its type, a mark, the
 * question text, four option slots and a text field. Only the question text and the option slots
 * have setters, so a caller can rewrite those in place while type, mark and contentText stay as
 * received.
 */
package com.eltetor.merchant.bean;

import java.util.List;

/**
 * A stored questionnaire with its question bank (ApiService.getResearchContent).
 */
public class ResearchContentBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String questionnaireTitle;
        private String questionnaireDescribing;
        /**
         * Returned by reference from getQuestionBankDO, so edits made through the question setters
         * change the objects held here, not copies.
         */
        private List<QuestionBankDOBean> questionBankDO;

        public String getQuestionnaireTitle() {
            return questionnaireTitle;
        }

        public String getQuestionnaireDescribing() {
            return questionnaireDescribing;
        }

        public List<QuestionBankDOBean> getQuestionBankDO() {
            return questionBankDO;
        }

        /**
         * One question: questionType 1 single choice, 2 multiple choice, 3 text.
         */
        public static class QuestionBankDOBean {
            /**
             * An int, so a missing type reads 0, which matches none of 1, 2 or 3.
             */
            private int questionType;
            private String questionMark;
            private String theProblem;
            private String contentOne;
            private String contentTwo;
            private String contentThree;
            private String contentFour;
            /**
             * Null when the reply leaves it out; the class never fills it from the option fields.
             */
            private String contentText;

            public int getQuestionType() {
                return questionType;
            }

            public String getQuestionMark() {
                return questionMark;
            }

            public String getContentText() {
                return contentText;
            }

            public String getTheProblem() {
                return theProblem;
            }

            /**
             * Overwrites the stored text with no check, so passing null clears it.
             */
            public void setTheProblem(String theProblem) {
                this.theProblem = theProblem;
            }

            public String getContentOne() {
                return contentOne;
            }

            public void setContentOne(String contentOne) {
                this.contentOne = contentOne;
            }

            public String getContentTwo() {
                return contentTwo;
            }

            public void setContentTwo(String contentTwo) {
                this.contentTwo = contentTwo;
            }

            public String getContentThree() {
                return contentThree;
            }

            public void setContentThree(String contentThree) {
                this.contentThree = contentThree;
            }

            public String getContentFour() {
                return contentFour;
            }

            public void setContentFour(String contentFour) {
                this.contentFour = contentFour;
            }
        }
    }
}
