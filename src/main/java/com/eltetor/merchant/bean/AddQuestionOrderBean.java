package com.eltetor.merchant.bean;

/**
 * Reply of addQuestionnaireOrder: mess names the channel, data is the WeChat parameter map or the Alipay order string.
 */
public class AddQuestionOrderBean {
    private int code;
    private String mess;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMess() {
        return mess;
    }

    public Object getData() {
        return data;
    }
}
