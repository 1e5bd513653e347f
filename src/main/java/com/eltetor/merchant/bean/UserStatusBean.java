/*
 * Wraps the status reply as a code and one data object holding a status string, all with setters.
 */
package com.eltetor.merchant.bean;

/**
 * Reply of the merchant status call: code 200 is success, data.status "2" means certified.
 */
public class UserStatusBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, so a check must use "2".equals(status), not ==; with a null status that test
         * returns false rather than throwing.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
