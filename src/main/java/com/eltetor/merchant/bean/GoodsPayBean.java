package com.eltetor.merchant.bean;

/**
 * Reply of merchant/advertising/addPromotionTypeOrderInfo. mess names the pay channel ("微信" or "支付宝"); data is
 * then a map holding "payParameter" or the Alipay order string.
 */
public class GoodsPayBean {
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
