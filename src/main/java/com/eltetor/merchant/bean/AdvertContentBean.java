/*
 * Holds an int code, a String mess and a list of DataBean records, each of which may carry one
 * nested QuestionnaireBean, giving a three-level tree of plain values. Every member is a private
 * field behind a public getter and setter pair with no checks, so values go in through the setters
 * and come back out of the getters unchanged. Fields declared as Object accept any value and give
 * callers no compile-time type. Fields declared as int or double start at zero and cannot tell a
 * missing value from a real zero.
 */
package com.eltetor.merchant.bean;

import java.util.List;

/**
 * Top-level holder. Its two nested classes are static, so a DataBean or QuestionnaireBean can be
 * built on its own, without an enclosing AdvertContentBean instance.
 */
public class AdvertContentBean {

    /**
     * Starts at 0 until setCode runs, so a reader cannot tell an unset code from a code of 0.
     */
    private int code;
    /**
     * Null until setMess is called, and kept exactly as given, including null or an empty string.
     */
    private String mess;
    /**
     * The list reference is stored and handed back with no copy, so adding to or removing from the
     * list returned by getData changes this bean's contents. It stays null until set, so callers
     * that iterate it must check for null first.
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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the whole list reference. Passing null clears it, and the previous list is no
     * longer reachable from this bean.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record in data. It mixes typed fields (String, int, double) with fields declared as
     * plain Object, and only the typed ones can be read without a cast.
     */
    public static class DataBean {

        /**
         * Declared Object, so a value of any type can be stored here. Code reading address, lat or
         * lng must check the runtime type with instanceof before casting, or a ClassCastException
         * follows.
         */
        private Object address;
        private Object advertising;
        private String advertisingAddress;
        private String advertisingDescription;
        /**
         * A primitive int, so a record whose id was never set reports 0 rather than null.
         */
        private int advertisingId;
        private String advertisingTheme;
        private Object businessCircle;
        private Object businessCircleId;
        private String cityName;
        private String createBy;
        private String createTime;
        private Object dismissReason;
        private Object dividedInto;
        /**
         * Unrelated to the outer AdvertContentBean.code. This is an Object field whose getter is
         * named getGetCode, while the outer int code is read through getCode.
         */
        private Object getCode;
        /**
         * Held as one String rather than a collection, so any splitting into separate entries is
         * left to the caller.
         */
        private String goodImgList;
        private Object lat;
        private Object lng;
        private int mediaTypeId;
        private String merchantNo;
        private Object note;
        /**
         * A double that reads 0.0 when never set. The same holds for price, thePriceNew and
         * theUnitPrice.
         */
        private double orderAmount;
        private String orderName;
        private Object orderNum;
        private String orderOn;
        private Object orderRemaining;
        /**
         * orderState, orderStatePay and orderType are plain ints with no range check in their
         * setters, so any int, negative ones included, is stored as given.
         */
        private int orderState;
        private int orderStatePay;
        private Object orderTheme;
        private int orderType;
        private double price;
        private Object promotionTypeId;
        /**
         * The only field of DataBean with a nested bean type. It is null until setQuestionnaire
         * runs, so getQuestionnaire().getMerchantNo() throws a NullPointerException on a record
         * without a questionnaire.
         */
        private QuestionnaireBean questionnaire;
        /**
         * Kept separately from questionnaire.questionnaireId. Nothing in these classes keeps the
         * two in step, so they can hold different values.
         */
        private Object questionnaireId;
        /**
         * An int, unlike the Object-typed researchOrder here and tionnaireOrder in
         * QuestionnaireBean, so it always reads as a number, 0 by default.
         */
        private int questionnaireOrder;
        private Object researchOrder;
        private Object scopeOf;
        private Object spreadPrice;
        private double thePriceNew;
        private double theUnitPrice;
        private Object travelTime;
        private Object updateBy;
        private Object updateTime;

        /**
         * Returns the stored value directly. No rounding happens, and nothing is derived from
         * price or thePriceNew.
         */
        public double getTheUnitPrice() {
            return theUnitPrice;
        }

        public void setTheUnitPrice(double theUnitPrice) {
            this.theUnitPrice = theUnitPrice;
        }

        public double getThePriceNew() {
            return thePriceNew;
        }

        public void setThePriceNew(double thePriceNew) {
            this.thePriceNew = thePriceNew;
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getAdvertisingDescription() {
            return advertisingDescription;
        }

        public void setAdvertisingDescription(String advertisingDescription) {
            this.advertisingDescription = advertisingDescription;
        }

        public String getAdvertisingTheme() {
            return advertisingTheme;
        }

        public void setAdvertisingTheme(String advertisingTheme) {
            this.advertisingTheme = advertisingTheme;
        }

        public String getAdvertisingAddress() {
            return advertisingAddress;
        }

        public void setAdvertisingAddress(String advertisingAddress) {
            this.advertisingAddress = advertisingAddress;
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

        /**
         * Returns the same QuestionnaireBean object that was stored, so changes made through it
         * show on this record.
         */
        public QuestionnaireBean getQuestionnaire() {
            return questionnaire;
        }

        public void setQuestionnaire(QuestionnaireBean questionnaire) {
            this.questionnaire = questionnaire;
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

        public int getMediaTypeId() {
            return mediaTypeId;
        }

        public void setMediaTypeId(int mediaTypeId) {
            this.mediaTypeId = mediaTypeId;
        }

        public int getAdvertisingId() {
            return advertisingId;
        }

        public void setAdvertisingId(int advertisingId) {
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

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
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
         * Named getGetCode because the field itself is called getCode. It returns that Object
         * field, not an int.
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

        /**
         * createBy and createTime are Strings, while updateBy and updateTime are Object, so the
         * two pairs need different handling when read.
         */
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
         * Nested record for one questionnaire. Only createBy, createTime and merchantNo are
         * String, and the other ten fields are Object. None are primitives, so every field starts
         * as null.
         */
        public static class QuestionnaireBean {

            /**
             * Shares its name with DataBean.businessCircle but is a separate field, so setting one
             * leaves the other untouched.
             */
            private Object businessCircle;
            private String createBy;
            private String createTime;
            private Object dividedInto;
            private Object isDelect;
            /**
             * merchantNo also appears on the enclosing DataBean, and the two values are stored
             * independently.
             */
            private String merchantNo;
            private Object questionnaireDescribing;
            private Object questionnaireId;
            private Object questionnaireTitle;
            private Object researchOrder;
            /**
             * Stored and returned exactly as given. The getter and setter keep the field name
             * tionnaireOrder, so JavaBean-style property lookups see it under that name.
             */
            private Object tionnaireOrder;
            private Object updateBy;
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
             * Declared Object, so a caller using this as a flag must check its runtime type rather
             * than treat it as a boolean.
             */
            public Object getIsDelect() {
                return isDelect;
            }

            public void setIsDelect(Object isDelect) {
                this.isDelect = isDelect;
            }
        }
    }
}
