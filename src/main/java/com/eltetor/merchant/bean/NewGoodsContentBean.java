/*
 * Holds a result as three parts: an int code, a String message and a list of DataBean records.
 * Each record carries prices, location strings and order fields, plus two nested objects. Every
 * class here is plain storage: each setter writes its field with no check or copy, and each getter
 * returns exactly what was stored. Values go in through setters, or any tool that fills fields by
 * name, and come out through getters. No method reads another field, so no call order is needed
 * and no two fields are kept consistent with each other. The classes rely on the implicit
 * no-argument constructor, and the nested types are static, so each can be created on its own.
 */
package com.eltetor.merchant.bean;

import java.util.List;

public class NewGoodsContentBean {

    /**
     * Stays 0 until setCode runs. Because it is a primitive int, a missing value and an explicit 0
     * read the same to a caller.
     */
    private int code;
    private String mess;
    /**
     * Starts as null, not as an empty list, so a caller that iterates getData() without a null
     * check gets a NullPointerException when nothing was set.
     */
    private List<DataBean> data;

    /**
     * Reads this class's own code, which is separate from the String field named getCode inside
     * each DataBean.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * object's contents as well.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Record type for each list element. Being static, it needs no enclosing NewGoodsContentBean
     * instance, and it is a separate type from the DataBean nested in other beans even where field
     * names match.
     */
    public static class DataBean {

        /**
         * The double fields here default to 0.0 and hold binary floating-point values, so an
         * amount such as 0.1 is not stored exactly. Round or convert before comparing amounts for
         * equality.
         */
        private double theUnitPrice;
        private String goodImgList;
        private String cityName;
        private String promotionTypeStr;
        private double thePrice;
        /**
         * Fields typed Object accept any value. Readers must test with instanceof or cast, and a
         * cast to the wrong type throws ClassCastException at the read, not when the value was
         * set.
         */
        private Object researchOrder;
        private Object businessCircle;
        /**
         * Both nested objects are null until assigned, so getPromotionType() and
         * getQuestionnaire() need a null check before anything reaches into them.
         */
        private PromotionTypeBean promotionType;
        private QuestionnaireBean questionnaire;
        private Object mediaType;
        private Object advertising;
        /**
         * Like the other int fields (orderStatePay, orderState, orderType, promotionTypeId), 0
         * here is both the unset default and a possible real value.
         */
        private int questionnaireOrder;
        private Object businessCircleId;
        private Object questionnaireId;
        private Object mediaTypeId;
        private Object advertisingId;
        /**
         * QuestionnaireBean keeps its own merchantNo. Setting one does not change the other.
         */
        private String merchantNo;
        private Object orderName;
        private String orderOn;
        private double orderAmount;
        private Object orderRemaining;
        private Object orderNum;
        private int orderStatePay;
        private int orderState;
        private int orderType;
        private Object dismissReason;
        private String note;
        private Object dividedInto;
        /**
         * Coordinates are kept as text. Converting them with Double.parseDouble throws
         * NumberFormatException on non-numeric text and NullPointerException when the field is
         * still null.
         */
        private String lat;
        private String lng;
        private String address;
        private Object spreadPrice;
        private Object travelTime;
        private double scopeOf;
        /**
         * This field's accessors are getGetCode and setGetCode. The enclosing class's getCode
         * reads a different int field.
         */
        private String getCode;
        /**
         * Set independently of PromotionTypeBean.promotionTypeId. Nothing here copies one into the
         * other, so the two can hold different numbers.
         */
        private int promotionTypeId;
        private String orderTheme;
        /**
         * Stored as given: nothing here derives it from thePrice or theUnitPrice, so all three can
         * disagree.
         */
        private double thePriceNew;
        private Object createBy;
        /**
         * Times are kept as the raw strings supplied, with no parsing or format check.
         */
        private String createTime;
        private Object updateBy;
        private String updateTime;

        public double getTheUnitPrice() {
            return theUnitPrice;
        }

        public void setTheUnitPrice(double theUnitPrice) {
            this.theUnitPrice = theUnitPrice;
        }

        public String getGoodImgList() {
            return goodImgList;
        }

        public void setGoodImgList(String goodImgList) {
            this.goodImgList = goodImgList;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getPromotionTypeStr() {
            return promotionTypeStr;
        }

        public void setPromotionTypeStr(String promotionTypeStr) {
            this.promotionTypeStr = promotionTypeStr;
        }

        public double getThePrice() {
            return thePrice;
        }

        public void setThePrice(double thePrice) {
            this.thePrice = thePrice;
        }

        public Object getResearchOrder() {
            return researchOrder;
        }

        public void setResearchOrder(Object researchOrder) {
            this.researchOrder = researchOrder;
        }

        public Object getBusinessCircle() {
            return businessCircle;
        }

        public void setBusinessCircle(Object businessCircle) {
            this.businessCircle = businessCircle;
        }

        public PromotionTypeBean getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(PromotionTypeBean promotionType) {
            this.promotionType = promotionType;
        }

        /**
         * Returns the stored nested instance, so calling its setters changes the questionnaire
         * held by this record.
         */
        public QuestionnaireBean getQuestionnaire() {
            return questionnaire;
        }

        public void setQuestionnaire(QuestionnaireBean questionnaire) {
            this.questionnaire = questionnaire;
        }

        public Object getMediaType() {
            return mediaType;
        }

        public void setMediaType(Object mediaType) {
            this.mediaType = mediaType;
        }

        public Object getAdvertising() {
            return advertising;
        }

        public void setAdvertising(Object advertising) {
            this.advertising = advertising;
        }

        public int getQuestionnaireOrder() {
            return questionnaireOrder;
        }

        public void setQuestionnaireOrder(int questionnaireOrder) {
            this.questionnaireOrder = questionnaireOrder;
        }

        public Object getBusinessCircleId() {
            return businessCircleId;
        }

        public void setBusinessCircleId(Object businessCircleId) {
            this.businessCircleId = businessCircleId;
        }

        public Object getQuestionnaireId() {
            return questionnaireId;
        }

        public void setQuestionnaireId(Object questionnaireId) {
            this.questionnaireId = questionnaireId;
        }

        public Object getMediaTypeId() {
            return mediaTypeId;
        }

        public void setMediaTypeId(Object mediaTypeId) {
            this.mediaTypeId = mediaTypeId;
        }

        public Object getAdvertisingId() {
            return advertisingId;
        }

        public void setAdvertisingId(Object advertisingId) {
            this.advertisingId = advertisingId;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public Object getOrderName() {
            return orderName;
        }

        public void setOrderName(Object orderName) {
            this.orderName = orderName;
        }

        public String getOrderOn() {
            return orderOn;
        }

        public void setOrderOn(String orderOn) {
            this.orderOn = orderOn;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public Object getOrderRemaining() {
            return orderRemaining;
        }

        public void setOrderRemaining(Object orderRemaining) {
            this.orderRemaining = orderRemaining;
        }

        public Object getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(Object orderNum) {
            this.orderNum = orderNum;
        }

        public int getOrderStatePay() {
            return orderStatePay;
        }

        public void setOrderStatePay(int orderStatePay) {
            this.orderStatePay = orderStatePay;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public Object getDismissReason() {
            return dismissReason;
        }

        public void setDismissReason(Object dismissReason) {
            this.dismissReason = dismissReason;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Object getDividedInto() {
            return dividedInto;
        }

        public void setDividedInto(Object dividedInto) {
            this.dividedInto = dividedInto;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getSpreadPrice() {
            return spreadPrice;
        }

        public void setSpreadPrice(Object spreadPrice) {
            this.spreadPrice = spreadPrice;
        }

        public Object getTravelTime() {
            return travelTime;
        }

        public void setTravelTime(Object travelTime) {
            this.travelTime = travelTime;
        }

        public double getScopeOf() {
            return scopeOf;
        }

        public void setScopeOf(double scopeOf) {
            this.scopeOf = scopeOf;
        }

        /**
         * Under the JavaBeans naming rule, this getter exposes a property called getCode to tools
         * that map getter names to properties.
         */
        public String getGetCode() {
            return getCode;
        }

        public void setGetCode(String getCode) {
            this.getCode = getCode;
        }

        public int getPromotionTypeId() {
            return promotionTypeId;
        }

        public void setPromotionTypeId(int promotionTypeId) {
            this.promotionTypeId = promotionTypeId;
        }

        public String getOrderTheme() {
            return orderTheme;
        }

        public void setOrderTheme(String orderTheme) {
            this.orderTheme = orderTheme;
        }

        public double getThePriceNew() {
            return thePriceNew;
        }

        public void setThePriceNew(double thePriceNew) {
            this.thePriceNew = thePriceNew;
        }

        public Object getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(Object updateBy) {
            this.updateBy = updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Carries promotion type fields. Only promotionTypeId is primitive, so it reads 0 when
         * unset while the other seven fields read null.
         */
        public static class PromotionTypeBean {

            private int promotionTypeId;
            private Object cityId;
            private Object province;
            /**
             * thePrice is an Object here but a double on DataBean, so one cannot be assigned to
             * the other without a cast or conversion.
             */
            private Object thePrice;
            private Object promotionType;
            private Object cityInfo;
            private Object createBy;
            private Object createTime;

            public int getPromotionTypeId() {
                return promotionTypeId;
            }

            public void setPromotionTypeId(int promotionTypeId) {
                this.promotionTypeId = promotionTypeId;
            }

            public Object getCityId() {
                return cityId;
            }

            public void setCityId(Object cityId) {
                this.cityId = cityId;
            }

            public Object getProvince() {
                return province;
            }

            public void setProvince(Object province) {
                this.province = province;
            }

            public Object getThePrice() {
                return thePrice;
            }

            public void setThePrice(Object thePrice) {
                this.thePrice = thePrice;
            }

            public Object getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(Object promotionType) {
                this.promotionType = promotionType;
            }

            public Object getCityInfo() {
                return cityInfo;
            }

            public void setCityInfo(Object cityInfo) {
                this.cityInfo = cityInfo;
            }

            public Object getCreateBy() {
                return createBy;
            }

            public void setCreateBy(Object createBy) {
                this.createBy = createBy;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }
        }

        /**
         * Questionnaire data attached to a record. It is a different type from the
         * QuestionnaireBean nested in other beans, even though the field names are the same.
         */
        public static class QuestionnaireBean {

            private Object businessCircle;
            private Object createBy;
            private String createTime;
            private Object dividedInto;
            /**
             * Held as an Object with accessors getIsDelect and setIsDelect. Callers get back
             * whatever object was stored, not a boolean.
             */
            private Object isDelect;
            private String merchantNo;
            private Object questionnaireDescribing;
            /**
             * Stored separately from DataBean.questionnaireId. No code here keeps the two equal.
             */
            private Object questionnaireId;
            private Object questionnaireTitle;
            private Object researchOrder;
            private Object tionnaireOrder;
            private Object updateBy;
            private String updateTime;

            public Object getResearchOrder() {
                return researchOrder;
            }

            public void setResearchOrder(Object researchOrder) {
                this.researchOrder = researchOrder;
            }

            public Object getTionnaireOrder() {
                return tionnaireOrder;
            }

            public void setTionnaireOrder(Object tionnaireOrder) {
                this.tionnaireOrder = tionnaireOrder;
            }

            public Object getBusinessCircle() {
                return businessCircle;
            }

            public void setBusinessCircle(Object businessCircle) {
                this.businessCircle = businessCircle;
            }

            public Object getQuestionnaireId() {
                return questionnaireId;
            }

            public void setQuestionnaireId(Object questionnaireId) {
                this.questionnaireId = questionnaireId;
            }

            public String getMerchantNo() {
                return merchantNo;
            }

            public void setMerchantNo(String merchantNo) {
                this.merchantNo = merchantNo;
            }

            public Object getQuestionnaireDescribing() {
                return questionnaireDescribing;
            }

            public void setQuestionnaireDescribing(Object questionnaireDescribing) {
                this.questionnaireDescribing = questionnaireDescribing;
            }

            public Object getQuestionnaireTitle() {
                return questionnaireTitle;
            }

            public void setQuestionnaireTitle(Object questionnaireTitle) {
                this.questionnaireTitle = questionnaireTitle;
            }

            public Object getDividedInto() {
                return dividedInto;
            }

            public void setDividedInto(Object dividedInto) {
                this.dividedInto = dividedInto;
            }

            public Object getCreateBy() {
                return createBy;
            }

            public void setCreateBy(Object createBy) {
                this.createBy = createBy;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateBy() {
                return updateBy;
            }

            public void setUpdateBy(Object updateBy) {
                this.updateBy = updateBy;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public Object getIsDelect() {
                return isDelect;
            }

            public void setIsDelect(Object isDelect) {
                this.isDelect = isDelect;
            }
        }
    }
}
