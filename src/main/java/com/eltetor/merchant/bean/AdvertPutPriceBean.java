package com.eltetor.merchant.bean;

/**
 * Reply of merchant/advertising/queryAmountOf; no member of it is read.
 */
public class AdvertPutPriceBean {
}
