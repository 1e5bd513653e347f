/*
 * Mirrors AdvertCityTypeBean for promotion types: a code, then groups named by province, each
 * listing promotion types with an id, a label and a price. The fields have no setters, so missing
 * values stay 0, 0.0 or null.
 */
package com.eltetor.merchant.bean;

import java.util.List;

/**
 * Reply of merchant/advertising/queryPromotionTypeList: cities, each with its promotion types.
 */
public class GoodsCityTypeBean {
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

        public static class ChildrenBean {
            private int promotionTypeId;
            private String promotionType;
            private double thePrice;

            public int getPromotionTypeId() {
                return promotionTypeId;
            }

            public String getPromotionType() {
                return promotionType;
            }

            /**
             * Returns 0.0 when the reply omits the price, so a missing price and a zero price look
             * alike.
             */
            public double getThePrice() {
                return thePrice;
            }
        }
    }
}
