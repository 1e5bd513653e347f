/*
 * Declares the merchant backend endpoints as a Retrofit interface, where each method returns an
 * RxJava Observable of its response bean. All but two endpoints are POST calls that send the whole
 * request as a @Body map, so the caller chooses every field name, for example by chaining
 * ParamHashMap.add. The two GET calls are getAllCircle, which takes no parameters, and
 * selectPeriodCount, which sends businessAreaId as a query parameter. Four methods share the path
 * merchant/questionnaire/selectQuestionnaireOrderInfo and differ only in the bean the reply is
 * read into. All paths are relative, so they resolve against the base URL the Retrofit instance is
 * built with.
 */
package com.eltetor.merchant.utils;

import com.eltetor.merchant.bean.AddApOrderBean;
import com.eltetor.merchant.bean.AddQuestionOrderBean;
import com.eltetor.merchant.bean.AdvertCheckBean;
import com.eltetor.merchant.bean.AdvertCityTypeBean;
import com.eltetor.merchant.bean.AdvertContentBean;
import com.eltetor.merchant.bean.AdvertPutBean;
import com.eltetor.merchant.bean.AdvertPutContentBean;
import com.eltetor.merchant.bean.AdvertPutPriceBean;
import com.eltetor.merchant.bean.AlipayBean;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.bean.FinishResearchListBean;
import com.eltetor.merchant.bean.FinishResearchListContentBean;
import com.eltetor.merchant.bean.GoodsCityTypeBean;
import com.eltetor.merchant.bean.GoodsPayBean;
import com.eltetor.merchant.bean.IsPayThreeBean;
import com.eltetor.merchant.bean.NewGoodsContentBean;
import com.eltetor.merchant.bean.ResearchContentBean;
import com.eltetor.merchant.bean.ResearchStatisticsBean;
import com.eltetor.merchant.bean.SelectCircleBean;
import com.eltetor.merchant.bean.SelectOrderInfoBean;
import com.eltetor.merchant.bean.SelectQuestionBean;
import com.eltetor.merchant.bean.SelectQuestionOrderListBean;
import com.eltetor.merchant.bean.UserStatusBean;
import com.eltetor.merchant.bean.WxPayBean;
import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.bean.advertput.PeriodCountBean;
import com.pelvorix.utils.http.HttpConstant;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口service
 */

public interface ApiService {
    /**
     * Interface fields are implicitly public static final; this joins a plain http scheme to
     * HttpConstant.SERVER_ADDRESS and adds no trailing slash.
     */
    String wxUrl = "http://" + HttpConstant.SERVER_ADDRESS;
    String baseUrl = wxUrl + "/";

    /*
     * merchant/questionnaire/queryAllOrderByComplete
     * 我的研究 已完成任务栏
     * */
    @POST("merchant/questionnaire/queryAllOrderByComplete")
    Observable<FinishResearchListBean> getFinishResearchList(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/queryQuestionnaireList
     * 我的研究 已完成任务内容
     * */
    @POST("merchant/questionnaire/queryQuestionnaireList")
    Observable<FinishResearchListContentBean> getFinishResearchListContent(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/queryCountNum
     * 我的研究 查询统计
     * */
    @POST("merchant/questionnaire/queryCountNum")
    Observable<ResearchStatisticsBean> getResearchStatistics(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/queryToken
     * 我的研究 跳转状态
     * */
    @POST("merchant/questionnaire/queryToken")
    Observable<UserStatusBean> getUserStatus(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/selectQuestionnaire
     * 我的研究 修改题目-->列表
     * */
    @POST("merchant/questionnaire/selectQuestionnaire")
    Observable<SelectQuestionBean> getSelectQuestionList(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/addQuestionnaire
     * 我的研究 添加调研
     * */
    @POST("merchant/questionnaire/addQuestionnaire")
    Observable<BaseBean> getAddQuestion(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/delectQuestionnaire
     * 我的研究 删除调研
     * */
    @POST("merchant/questionnaire/delectQuestionnaire")
    Observable<BaseBean> getDeleteQuestion(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/selectQuestionnaireInfo
     * 我的研究 问卷内容
     * */
    @POST("merchant/questionnaire/selectQuestionnaireInfo")
    Observable<ResearchContentBean> getResearchContent(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/updateQuestionnaireList
     * 我的研究 修改
     * */
    @POST("merchant/questionnaire/updateQuestionnaireList")
    Observable<BaseBean> getUpdateResearch(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/addQuestionnaireOrder
     * 调研支付 调研订单
     * */
    @POST("merchant/questionnaire/addQuestionnaireOrder")
    Observable<AddQuestionOrderBean> getAddQuestionOrder(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/selectQuestionnaireOrder
     * 调研支付 调研类型
     * */
    @POST("merchant/questionnaire/selectQuestionnaireOrder")
    Observable<SelectQuestionOrderListBean> getSelectQuestionOrderList(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/selectQuestionnaireOrderInfo
     * 调研支付 调研详情
     * */
    @POST("merchant/questionnaire/selectQuestionnaireOrderInfo")
    Observable<SelectOrderInfoBean> getSelectOrderInfo(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/selectQuestionnaireCircle
     * 调研支付 圈帖选中
     * */
    @POST("merchant/questionnaire/selectQuestionnaireCircle")
    Observable<SelectCircleBean> getSelectCircle(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/questionnaireOrderCancel
     * 调研支付 取消支付
     * */
    @POST("merchant/questionnaire/questionnaireOrderCancel")
    Observable<BaseBean> getUpdatePayState(@Body Map<String, Object> map);

    /*
     * merchant/advertising/queryMediaTypeAll
     * 广告支付 城市媒介
     * */
    @POST("merchant/advertising/queryMediaTypeAll")
    Observable<AdvertCityTypeBean> getAdvertCityType(@Body Map<String, Object> map);

    /*
     * api/v1/wxpay/appWxPay
     * 调研支付 微信支付
     * */
    @POST("api/v1/wxpay/appWxPay")
    Observable<WxPayBean> getWxPay(@Body Map<String, Object> map);

    /*
     * public/v2/alipay
     * 调研支付 支付宝支付
     * */
    @POST("public/v2/alipay")
    Observable<AlipayBean> alipay(@Body Map<String, Object> map);

    /*
     * merchant/advertising/updataOrderInfo
     * 广告支付 余额支付
     * */
    @POST("merchant/advertising/updataOrderInfo")
    Observable<BaseBean> getUpdateAdvertCheck(@Body Map<String, Object> map);

    /*
     * merchant/advertising/addOrderInfo
     * 广告支付 选择支付方式
     * */
    @POST("merchant/advertising/addOrderInfo")
    Observable<AdvertCheckBean> getAdvertPay(@Body Map<String, Object> map);

    /*
     * merchant/advertising/addAdvertisement
     * 广告支付 提交付款
     * */
    @POST("merchant/advertising/addAdvertisement")
    Observable<AdvertPutBean> getAdvertPut(@Body Map<String, Object> map);

    /*
     * merchant/advertising/updateAdvertisement
     * 广告支付 修改付款
     * */
    @POST("merchant/advertising/updateAdvertisement")
    Observable<BaseBean> getUpdateAdvertPut(@Body Map<String, Object> map);

    /*
     * merchant/advertising/queryAmountOf
     * 广告支付 媒介费估算
     * */
    @POST("merchant/advertising/queryAmountOf")
    Observable<AdvertPutPriceBean> getAdvertPutPrice(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/selectQuestionnaireOrderInfo
     * 广告支付 更多优惠库数据
     * */
    @POST("merchant/questionnaire/selectQuestionnaireOrderInfo")
    Observable<AdvertPutContentBean> getAdvertPutContent(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/selectQuestionnaireOrderInfo
     * 广告支付 好货推荐数据
     * */
    @POST("merchant/questionnaire/selectQuestionnaireOrderInfo")
    Observable<NewGoodsContentBean> getNewGoodsContent(@Body Map<String, Object> map);

    /*
     * merchant/questionnaire/selectQuestionnaireOrderInfo
     * 广告支付 更多优惠库数据
     * */
    @POST("merchant/questionnaire/selectQuestionnaireOrderInfo")
    Observable<AdvertContentBean> getAdvertContent(@Body Map<String, Object> map);

    /*
     * merchant/advertising/queryPromotionTypeList
     * 广告支付 好货推荐城市分类
     * */
    @POST("merchant/advertising/queryPromotionTypeList")
    Observable<GoodsCityTypeBean> getGoodsCityType(@Body Map<String, Object> map);

    /*
     * merchant/advertising/updatePromotionTypeOrderInfo
     * 广告支付 余额支付
     * */
    @POST("merchant/advertising/updatePromotionTypeOrderInfo")
    Observable<BaseBean> getUpdateGoods(@Body Map<String, Object> map);

    /*
     * merchant/advertising/addPromotionTypeOrderInfo
     * 广告支付 选择支付方式
     * */
    @POST("merchant/advertising/addPromotionTypeOrderInfo")
    Observable<GoodsPayBean> getGoodsPay(@Body Map<String, Object> map);

    /*
     * merchant/ad/businessAreas
     * 广告支付 朋友圈推广城市列表
     * */
    @GET("merchant/ad/businessAreas")
    Observable<AllCircleBean> getAllCircle();

    /*
     * merchant/ad/adBusinessAreaReleasable
     * 广告支付 商圈可投放数量
     * */
    @GET("merchant/ad/adBusinessAreaReleasable?")
    Observable<PeriodCountBean> selectPeriodCount(@Query("businessAreaId") int businessAreaId);

    /*
     * merchant/ad/order
     * 广告支付 支付广告订单
     * */
    @POST("merchant/ad/order")
    Observable<AddApOrderBean> addAPOrder(@Body Map<String, Object> map);

    /*
     * merchant/task/ordersNotPay
     * 调研支付 弹窗显示
     * */
    @POST("merchant/task/ordersNotPay")
    Observable<IsPayThreeBean> isPayThree(@Body Map<String, Object> map);

}
