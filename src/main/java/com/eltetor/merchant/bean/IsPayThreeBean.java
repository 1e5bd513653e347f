package com.eltetor.merchant.bean;

/**
 * Reply of the unpaid-orders check: code 10000 is success, data is true when three orders are
 * still unpaid.
 */
public class IsPayThreeBean {

    private int code;
    private boolean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
