/*
 * Defines the goods payment request with twelve arguments. goods_count is an int, the price and
 * fee values are doubles, and date and contact details are strings. The Model takes them in the
 * same order, followed by a CallBack.
 */
package com.eltetor.merchant.contract;

import com.eltetor.merchant.bean.GoodsPayBean;

//接口类
public interface GoodsPayContract {
  //View
  interface View {
    //设置信息
    void getGoodsPay(GoodsPayBean goodsPayBean);

    //请求失败
    void failedGoodsPay(String msg);
  }

  //Presenter
  interface Presenter {
    //请求数据
    void successGoodsPay(String goods_name, String goods_images, String goods_content, String city_uuid, int goods_count, double goods_price, String date, double payed_fee, String city_person, String city_phone, String city_address, double fee_one);
  }

  //Model
  interface Model {
    //请求网络
    void getGoodsPay(String goods_name, String goods_images, String goods_content, String city_uuid, int goods_count, double goods_price, String date, double payed_fee, String city_person, String city_phone, String city_address, double fee_one, CallBack callBack);
  }

  //成功失败回调
  interface CallBack {
    /**
     * Has the same signature as View.getGoodsPay.
     */
    void getGoodsPay(GoodsPayBean goodsPayBean);

    /**
     * Matches View.failedGoodsPay.
     */
    void failedGoodsPay(String msg);
  }
}
