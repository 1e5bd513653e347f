/*
 * Holds a nested ResultBean with two String values alongside the String fields tranid,
 * errormessage and errorcode, all reached through unchecked getter and setter pairs and all null
 * until set.
 */
package com.eltetor.merchant.bean;

public class AlipayBean {

    /**
     * Null until setResult runs, so getResult().getEncodedata() needs a null check first.
     */
    private ResultBean result;
    private String tranid;
    private String errormessage;
    private String errorcode;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public static class ResultBean {

        private String encodedata;
        /**
         * The underscore name is kept in the getter and setter (getRun_sdk_flag), unlike the other
         * camel-case members.
         */
        private String run_sdk_flag;

        public String getRun_sdk_flag() {
            return run_sdk_flag;
        }

        public void setRun_sdk_flag(String run_sdk_flag) {
            this.run_sdk_flag = run_sdk_flag;
        }

        public String getEncodedata() {
            return encodedata;
        }

        public void setEncodedata(String encodedata) {
            this.encodedata = encodedata;
        }
    }
}
