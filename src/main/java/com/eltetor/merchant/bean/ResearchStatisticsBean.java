/*
 * Carries the statistics reply for a finished order: a code, then one data object with the title,
 * the description and a list of questions. Each question keeps its mark, its text and four option
 * texts, plus a nested count object. All fields are read-only here; absent strings stay null and
 * absent counts stay 0.
 */
package com.eltetor.merchant.bean;

import java.util.List;

/**
 * Per-option statistics of a finished research order (merchant/questionnaire/queryCountNum).
 */
public class ResearchStatisticsBean {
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
        private List<ListBean> list;

        public String getQuestionnaireTitle() {
            return questionnaireTitle;
        }

        public String getQuestionnaireDescribing() {
            return questionnaireDescribing;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String questionMark;
            private String theProblem;
            private String contentOne;
            private String contentTwo;
            private String contentThree;
            private String contentFour;
            /**
             * May be null if the reply has no count block, so code that reads a count through
             * getCountAnswer must check it first.
             */
            private CountAnswerBean countAnswer;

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

            public CountAnswerBean getCountAnswer() {
                return countAnswer;
            }

            /**
             * How many respondents chose each option.
             */
            public static class CountAnswerBean {
                /**
                 * Plain ints, so an option nobody chose and a count missing from the reply both
                 * read 0. If a share is computed from these, int division truncates: with counts
                 * 3, 1, 0 and 4 the sum is 8, and 3 / 8 gives 0 unless one side is cast to double,
                 * which gives 0.375.
                 */
                private int contentA;
                private int contentB;
                private int contentC;
                private int contentD;

                public int getContentA() {
                    return contentA;
                }

                public int getContentB() {
                    return contentB;
                }

                public int getContentC() {
                    return contentC;
                }

                public int getContentD() {
                    return contentD;
                }
            }
        }
    }
}
