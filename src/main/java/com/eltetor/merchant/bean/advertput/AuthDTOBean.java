package com.eltetor.merchant.bean.advertput;

/**
 * Sign-in data sent as "authDTO" in the body of merchant/ad/order and merchant/task/ordersNotPay.
 */
public class AuthDTOBean {
    private String auth;
    private String token;
    private String tranid;

    public AuthDTOBean(String auth, String token, String tranid) {
        this.auth = auth;
        this.token = token;
        this.tranid = tranid;
    }
}
