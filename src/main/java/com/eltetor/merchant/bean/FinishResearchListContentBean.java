/*
 * Holds one respondent's filled-in questionnaire: the order's theme, description and image field,
 * then a list of questions, each with its type, mark, text, up to four option texts and the given
 * answer. data is a single object, not a list. Nothing in the class sets a field, so anything the
 * reply leaves out reads as 0 or null.
 */
package com.eltetor.merchant.bean;

import java.util.List;

/**
 * One respondent's answers (merchant/questionnaire/queryQuestionnaireList).
 */
public class FinishResearchListContentBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderTheme;
        private String questionnaireDescribing;
        /**
         * One String despite its name; any splitting into several images is left to the caller.
         */
        private String goodsImgList;
        private List<ListBean> list;

        public String getOrderTheme() {
            return orderTheme;
        }

        public String getQuestionnaireDescribing() {
            return questionnaireDescribing;
        }

        public String getGoodsImgList() {
            return goodsImgList;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int questionType;
            private String questionMark;
            private String theProblem;
            private String contentOne;
            private String contentTwo;
            private String contentThree;
            private String contentFour;
            /**
             * A String, not an index; this class does not link it to the four option fields.
             */
            private String theAnswer;

            public int getQuestionType() {
                return questionType;
            }

            public String getQuestionMark() {
                return questionMark;
            }

            public String getTheProblem() {
                return theProblem;
            }

            public String getContentOne() {
                return contentOne;
            }

            public String getContentTwo() {
                return contentTwo;
            }

            public String getContentThree() {
                return contentThree;
            }

            public String getContentFour() {
                return contentFour;
            }

            public String getTheAnswer() {
                return theAnswer;
            }
        }
    }
}
