package com.eltetor.merchant.bean;

/**
 * Reply of the Retrofit calls that answer only a code (200 means done).
 */
public class BaseBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
