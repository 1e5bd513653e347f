/*
 * Holds an order query result as a code, a message and a list of DataBean records. Each record
 * mixes order details, location text and prices with two nested objects, one for a business circle
 * and one for a questionnaire. All methods are plain field accessors: setters store the given
 * value unchecked and uncopied, getters return it as stored, and no method reads any other field.
 * Data therefore goes in through setters, or field-by-name filling, and comes out through getters
 * in any order. Several ids and names are held both on the record and on a nested object, and
 * nothing keeps those copies in step.
 */
package com.eltetor.merchant.bean;

import java.util.List;

public class SelectOrderInfoBean {

    /**
     * Stays 0 until setCode runs. As a primitive int, a missing value and an explicit 0 look the
     * same.
     */
    private int code;
    private String mess;
    /**
     * Starts as null rather than an empty list, so iterating getData() without a null check throws
     * NullPointerException when nothing was set.
     */
    private List<DataBean> data;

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
     * Returns the stored list itself, so edits made through the result change this object's
     * contents too.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * through getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested record type, different from NewGoodsContentBean.DataBean in field types. Here
     * businessCircleId and questionnaireId are int, lat, lng and address are Object, and
     * businessCircle is a BusinessCircleBean, so values cannot move between the two types without
     * conversion.
     */
    public static class DataBean {

        private double theUnitPrice;
        /**
         * Stored independently of the businessCircle object. Setting one leaves the other
         * unchanged.
         */
        private String businessCircleStr;
        private String province;
        /**
         * theCity is a String here, while BusinessCircleBean.theCity is an Object, and neither
         * setter updates the other.
         */
        private String theCity;
        /**
         * Fields typed Object accept any value. A reader must check with instanceof or cast, and a
         * cast to the wrong type throws ClassCastException when read, not when set.
         */
        private Object researchOrder;
        private BusinessCircleBean businessCircle;
        private Object promotionType;
        private QuestionnaireBean questionnaire;
        private Object mediaType;
        private Object advertising;
        private int questionnaireOrder;
        /**
         * These primitive ids read 0 when never set, so 0 cannot tell a missing id from a real id
         * of 0. The nested BusinessCircleBean and QuestionnaireBean each hold their own id, which
         * is not linked to these.
         */
        private int businessCircleId;
        private int questionnaireId;
        private Object mediaTypeId;
        private Object advertisingId;
        private String merchantNo;
        private String orderName;
        private String orderOn;
        /**
         * A double amount, held in binary floating point, so a value such as 0.1 is not exact.
         * Round or convert before comparing or summing amounts.
         */
        private double orderAmount;
        /**
         * orderRemaining and orderNum are text here, so numeric use needs parsing such as
         * Integer.parseInt. That call throws NumberFormatException on text that is not an integer.
         */
        private String orderRemaining;
        private String orderNum;
        /**
         * Like orderState and orderType, this int reads 0 both when unset and when set to 0.
         */
        private int orderStatePay;
        private int orderState;
        private int orderType;
        private Object dismissReason;
        private String note;
        private Object dividedInto;
        /**
         * lat and lng are Object here, so converting them to numbers needs a type check first. For
         * example, a String must go through Double.parseDouble, while a Number can use
         * doubleValue().
         */
        private Object lat;
        private Object lng;
        private Object address;
        private Object spreadPrice;
        private Object travelTime;
        private Object scopeOf;
        /**
         * This field's accessors are getGetCode and setGetCode. It is an Object here but a String
         * in NewGoodsContentBean.DataBean.
         */
        private Object getCode;
        /**
         * promotionTypeId is an Object here, while the other bean's DataBean uses an int.
         * promotionType is also a bare Object here rather than a nested bean type.
         */
        private Object promotionTypeId;
        private Object orderTheme;
        /**
         * Stored as given: nothing here computes it from theUnitPrice or orderAmount, so the three
         * can hold unrelated numbers.
         */
        private double thePriceNew;
        private String createBy;
        /**
         * createTime is a String, but updateTime is an Object, so code that reads both cannot
         * treat them the same way without a type check.
         */
        private String createTime;
        private Object updateBy;
        private Object updateTime;

        public double getTheUnitPrice() {
            return theUnitPrice;
        }

        public void setTheUnitPrice(double theUnitPrice) {
            this.theUnitPrice = theUnitPrice;
        }

        public String getBusinessCircleStr() {
            return businessCircleStr;
        }

        public void setBusinessCircleStr(String businessCircleStr) {
            this.businessCircleStr = businessCircleStr;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getTheCity() {
            return theCity;
        }

        public void setTheCity(String theCity) {
            this.theCity = theCity;
        }

        public Object getResearchOrder() {
            return researchOrder;
        }

        public void setResearchOrder(Object researchOrder) {
            this.researchOrder = researchOrder;
        }

        /**
         * Returns the stored nested instance, so calling its setters changes the business circle
         * held by this record.
         */
        public BusinessCircleBean getBusinessCircle() {
            return businessCircle;
        }

        public void setBusinessCircle(BusinessCircleBean businessCircle) {
            this.businessCircle = businessCircle;
        }

        public Object getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(Object promotionType) {
            this.promotionType = promotionType;
        }

        /**
         * Returns the stored questionnaire instance. Mutating it through its setters affects this
         * record, and the result is null until setQuestionnaire runs.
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

        public int getBusinessCircleId() {
            return businessCircleId;
        }

        public void setBusinessCircleId(int businessCircleId) {
            this.businessCircleId = businessCircleId;
        }

        public int getQuestionnaireId() {
            return questionnaireId;
        }

        public void setQuestionnaireId(int questionnaireId) {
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

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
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

        public String getOrderRemaining() {
            return orderRemaining;
        }

        public void setOrderRemaining(String orderRemaining) {
            this.orderRemaining = orderRemaining;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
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

        public Object getLat() {
            return lat;
        }

        public void setLat(Object lat) {
            this.lat = lat;
        }

        public Object getLng() {
            return lng;
        }

        public void setLng(Object lng) {
            this.lng = lng;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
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

        public Object getScopeOf() {
            return scopeOf;
        }

        public void setScopeOf(Object scopeOf) {
            this.scopeOf = scopeOf;
        }

        /**
         * Under the JavaBeans naming rule, this getter presents a property called getCode to tools
         * that map getter names to properties.
         */
        public Object getGetCode() {
            return getCode;
        }

        public void setGetCode(Object getCode) {
            this.getCode = getCode;
        }

        public Object getPromotionTypeId() {
            return promotionTypeId;
        }

        public void setPromotionTypeId(Object promotionTypeId) {
            this.promotionTypeId = promotionTypeId;
        }

        public Object getOrderTheme() {
            return orderTheme;
        }

        public void setOrderTheme(Object orderTheme) {
            this.orderTheme = orderTheme;
        }

        public double getThePriceNew() {
            return thePriceNew;
        }

        public void setThePriceNew(double thePriceNew) {
            this.thePriceNew = thePriceNew;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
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

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Business circle fields nested in a record. Only businessCircleId is primitive, so it
         * reads 0 when unset while the other ten fields read null.
         */
        public static class BusinessCircleBean {

            private Object cityId;
            private Object cityInfo;
            private Object province;
            private Object theCity;
            /**
             * This Object field is separate from the outer record's businessCircle field, which
             * holds the BusinessCircleBean itself.
             */
            private Object businessCircle;
            private Object thePrice;
            private Object createBy;
            private Object updateBy;
            private int businessCircleId;
            private Object createTime;
            private Object updateTime;

            public int getBusinessCircleId() {
                return businessCircleId;
            }

            public void setBusinessCircleId(int businessCircleId) {
                this.businessCircleId = businessCircleId;
            }

            public Object getCityId() {
                return cityId;
            }

            public void setCityId(Object cityId) {
                this.cityId = cityId;
            }

            public Object getCityInfo() {
                return cityInfo;
            }

            public void setCityInfo(Object cityInfo) {
                this.cityInfo = cityInfo;
            }

            public Object getProvince() {
                return province;
            }

            public void setProvince(Object province) {
                this.province = province;
            }

            public Object getTheCity() {
                return theCity;
            }

            public void setTheCity(Object theCity) {
                this.theCity = theCity;
            }

            public Object getBusinessCircle() {
                return businessCircle;
            }

            public void setBusinessCircle(Object businessCircle) {
                this.businessCircle = businessCircle;
            }

            public Object getThePrice() {
                return thePrice;
            }

            public void setThePrice(Object thePrice) {
                this.thePrice = thePrice;
            }

            public Object getCreateBy() {
                return createBy;
            }

            public void setCreateBy(Object createBy) {
                this.createBy = createBy;
            }

            public Object getUpdateBy() {
                return updateBy;
            }

            public void setUpdateBy(Object updateBy) {
                this.updateBy = updateBy;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * Questionnaire data for a record, a different type from
         * NewGoodsContentBean.DataBean.QuestionnaireBean. Here questionnaireId is an int and
         * createBy is a String, where that one uses Object for both.
         */
        public static class QuestionnaireBean {

            private Object businessCircle;
            private String createBy;
            private String createTime;
            private Object dividedInto;
            private Object isDelect;
            private String merchantNo;
            private Object questionnaireDescribing;
            /**
             * Not linked to DataBean.questionnaireId. Setting either leaves the other at its old
             * value, which is 0 when never set.
             */
            private int questionnaireId;
            private Object questionnaireTitle;
            private Object researchOrder;
            private Object tionnaireOrder;
            private Object updateBy;
            /**
             * updateTime is an Object while createTime is a String, so the two need different
             * handling when read.
             */
            private Object updateTime;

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

            public int getQuestionnaireId() {
                return questionnaireId;
            }

            public void setQuestionnaireId(int questionnaireId) {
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

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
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

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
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
