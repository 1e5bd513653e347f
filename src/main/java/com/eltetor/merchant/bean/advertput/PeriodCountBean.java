/*
 * Reads the releasable-period reply: a code and a message, four week labels, and a list of
 * per-driver maps from String to Integer.
 */
package com.eltetor.merchant.bean.advertput;

import java.util.List;
import java.util.Map;

/**
 * Reply of merchant/ad/adBusinessAreaReleasable: four week labels and, per driver, the free
 * screens under each label.
 */
public class PeriodCountBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String week1;
        private String week2;
        private String week3;
        private String week4;
        /**
         * Map.get returns null for a key that a driver's map lacks, and unboxing that null into an
         * int throws NullPointerException, so read each value as an Integer first.
         */
        private List<Map<String, Integer>> drivers;

        public String getWeek1() {
            return week1;
        }

        public String getWeek2() {
            return week2;
        }

        public String getWeek3() {
            return week3;
        }

        public String getWeek4() {
            return week4;
        }

        public List<Map<String, Integer>> getDrivers() {
            return drivers;
        }
    }
}
