/*
 * Describes a two-level reply: a code, then a list of cities whose children are media types, each
 * with an id, a label and a price. Nothing in the class assigns a field, so values missing from
 * the reply stay 0, 0.0 or null.
 */
package com.eltetor.merchant.bean;

import java.util.List;

/**
 * Reply of merchant/advertising/queryMediaTypeAll: cities, each with its media types.
 */
public class AdvertCityTypeBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cityName;
        private List<ChildrenBean> children;

        public String getCityName() {
            return cityName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private int mediaTypeId;
            private String mediaTyp;
            /**
             * A double, so prices added together can pick up rounding error; 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double price;

            public int getMediaTypeId() {
                return mediaTypeId;
            }

            public String getMediaTyp() {
                return mediaTyp;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
