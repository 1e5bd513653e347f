/*
 * Holds a decoded list response as plain Java objects: an int code, a message string and a list of
 * DataBean entries, each of which may nest one QuestionnaireBean. All three classes only store and
 * return values through getters and setters, with no validation, conversion or copying. Data is
 * reached top-down: a caller reads getData(), walks the DataBean items and reaches the nested
 * questionnaire through getQuestionnaire(). Each instance keeps only its own fields, but lists and
 * nested beans are held by reference, so whoever shares them sees each other's changes.
 */
package com.eltetor.merchant.bean;

import java.util.List;

/**
 * Top-level holder; no constructor is declared, so every field starts at its Java default until a
 * setter or a reflective filler assigns it.
 */
public class SelectQuestionOrderListBean {

    /**
     * Stays 0 when never set, so a real 0 cannot be told apart from a missing value.
     */
    private int code;
    /**
     * Null until set; callers should check before calling string methods on it.
     */
    private String mess;
    /**
     * Null until set, so iterate only after a null check; an empty list and a null list are
     * distinct states here.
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
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the list, stored as a flat record plus one nested QuestionnaireBean; like the
     * outer class it only stores values.
     */
    public static class DataBean {

        private String address;
        /**
         * Fields typed Object keep whatever was assigned without conversion; a reader must check
         * for null and test the runtime type with instanceof before casting.
         */
        private Object advertising;
        private Object advertisingId;
        private Object businessCircle;
        /**
         * Each int field defaults to 0 and each double to 0.0 when never set, so zero doubles as
         * the unset marker.
         */
        private int businessCircleId;
        private String createBy;
        private String createTime;
        private Object dismissReason;
        private Object dividedInto;
        private Object getCode;
        /**
         * lat and lng are Strings, not numbers; Double.parseDouble throws NullPointerException on
         * null and NumberFormatException on non-numeric text, so guard both before doing
         * arithmetic.
         */
        private String lat;
        private String lng;
        private int mediaTypeId;
        private String merchantNo;
        private String note;
        /**
         * A binary double, so sums can drift, e.g. 0.1 + 0.2 gives 0.30000000000000004; round
         * before display or equality checks.
         */
        private double orderAmount;
        private String orderName;
        private String orderNum;
        private String orderOn;
        /**
         * Typed String, unlike the double orderAmount, so it has to be parsed before any numeric
         * comparison with it.
         */
        private String orderRemaining;
        /**
         * orderState and orderStatePay are independent ints; nothing in this class interprets or
         * links their values.
         */
        private int orderState;
        private int orderStatePay;
        private String orderTheme;
        private int orderType;
        private int promotionTypeId;
        /**
         * Null unless set, so check it before calling any QuestionnaireBean getter.
         */
        private QuestionnaireBean questionnaire;
        /**
         * An int here, while QuestionnaireBean keeps its own questionnaireId as Object; nothing
         * keeps the two equal, so convert before comparing them.
         */
        private int questionnaireId;
        private int questionnaireOrder;
        private Object researchOrder;
        /**
         * scopeOf, spreadPrice and thePriceNew are plain doubles with no range check; negative
         * values are stored as given.
         */
        private double scopeOf;
        private double spreadPrice;
        private double thePriceNew;
        /**
         * Dates and times are kept as raw Strings with no format imposed, so parsing and ordering
         * are up to the caller.
         */
        private String travelTime;
        private Object updateBy;
        private Object updateTime;

        /**
         * Returns the stored double unchanged, with no rounding or currency handling.
         */
        public double getThePriceNew() {
            return thePriceNew;
        }

        public void setThePriceNew(double thePriceNew) {
            this.thePriceNew = thePriceNew;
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
         * Returns the same nested object that was stored, so setters called on the result change
         * this entry too.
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

        public int getMediaTypeId() {
            return mediaTypeId;
        }

        public void setMediaTypeId(int mediaTypeId) {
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

        public double getSpreadPrice() {
            return spreadPrice;
        }

        public void setSpreadPrice(double spreadPrice) {
            this.spreadPrice = spreadPrice;
        }

        public String getTravelTime() {
            return travelTime;
        }

        public void setTravelTime(String travelTime) {
            this.travelTime = travelTime;
        }

        public double getScopeOf() {
            return scopeOf;
        }

        public void setScopeOf(double scopeOf) {
            this.scopeOf = scopeOf;
        }

        /**
         * Accessor pair for the field named getCode, an Object that is separate from the outer int
         * code.
         */
        public Object getGetCode() {
            return getCode;
        }

        public void setGetCode(Object getCode) {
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
         * Nested record for one questionnaire; all of its fields are Object except createBy,
         * createTime and merchantNo, which are Strings.
         */
        public static class QuestionnaireBean {

            private Object businessCircle;
            private String createBy;
            private String createTime;
            private Object dividedInto;
            /**
             * Object-typed like most fields here; compare only after checking the runtime type,
             * because Boolean, Number and String values would all be stored as they come.
             */
            private Object isDelect;
            private String merchantNo;
            private Object questionnaireDescribing;
            private Object questionnaireId;
            private Object questionnaireTitle;
            private Object researchOrder;
            /**
             * Unrelated in code to DataBean's int questionnaireOrder; the two are set and read
             * separately.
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

            /**
             * Kept apart from DataBean's merchantNo; nothing copies or checks one against the
             * other.
             */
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
             * Returns exactly what setIsDelect stored, including null, with no conversion to
             * boolean.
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
