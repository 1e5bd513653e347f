/*
 * Lists cities, each named by province, with their business circles; each circle has an id, a name
 * and a price. The fields have no setters, so values missing from the reply stay 0, 0.0 or null.
 */
package com.eltetor.merchant.bean;

import java.util.List;

/**
 * Cities with their business circles (merchant/questionnaire/selectQuestionnaireCircle).
 */
public class SelectCircleBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String province;
        private List<ChildrenBean> children;

        public String getProvince() {
            return province;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * A business circle of the city and its unit price per respondent.
         */
        public static class ChildrenBean {
            private int businessCircleId;
            private String businessCircle;
            /**
             * Defaults to 0.0 when the reply omits it, so a missing price reads as zero.
             */
            private double thePrice;

            public int getBusinessCircleId() {
                return businessCircleId;
            }

            public String getBusinessCircle() {
                return businessCircle;
            }

            public double getThePrice() {
                return thePrice;
            }
        }
    }
}
