/*
 * Reads the WeChat pay reply in two steps: data holds payParameter, and PayParameterBean holds the
 * six strings the pay request needs. PayParameterBean sits beside DataBean inside WxPayBean, not
 * inside DataBean, and it has getters only.
 */
package com.eltetor.merchant.bean;

/**
 * Reply of the WeChat app-pay call: code 200 is success, data.payParameter holds the fields of the
 * WeChat pay request.
 */
public class WxPayBean {

    private int code;
    /**
     * Either data or its payParameter can be null when the reply lacks them, so the chain
     * getData().getPayParameter() needs a null check at each step.
     */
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
        private PayParameterBean payParameter;

        public PayParameterBean getPayParameter() {
            return payParameter;
        }

        public void setPayParameter(PayParameterBean payParameter) {
            this.payParameter = payParameter;
        }
    }

    public static class PayParameterBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        /**
         * Kept as a String, as it arrives; nothing here converts it to a number.
         */
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
