/*
 * Holds an int code, a String mess and a list of DataBean records, the same top-level shape as
 * AdvertContentBean but with its own nested DataBean class, so the two types are not
 * interchangeable. Each DataBean stores order, task and timing values through plain getters and
 * setters without checks. The timing fields mix String and Object types, and the int ids default
 * to 0 when unset.
 */
package com.eltetor.merchant.bean;

import java.util.List;

public class FinishResearchListBean {

    /**
     * 0 until set, so an unset code reads the same as a code of 0.
     */
    private int code;
    private String mess;
    /**
     * Stored and returned by reference with no copy, and null until setData runs.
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Distinct from AdvertContentBean.DataBean despite having the same simple name, so code using
     * both must qualify each with its outer class to avoid a name clash.
     */
    public static class DataBean {

        /**
         * completionTime and submitTime are Strings, while createTime, orderTime and dismissTime
         * are Object, so only the first two can be used as text without a cast.
         */
        private String completionTime;
        private Object createTime;
        private String deiverNo;
        private Object dismiss;
        private Object dismissTime;
        /**
         * An int here, whereas AdvertContentBean.DataBean and QuestionnaireBean declare
         * dividedInto as Object, so values cannot be moved between them without conversion.
         */
        private int dividedInto;
        /**
         * A single String, like goodImgList in AdvertContentBean, though the two names differ by
         * one letter.
         */
        private String goodsImgList;
        private String orderNumber;
        private String orderOn;
        private String orderTheme;
        private Object orderTime;
        /**
         * researchOrderId and taskOrderId are ints defaulting to 0, so a record with either one
         * unset reports an id of 0.
         */
        private int researchOrderId;
        private String submitTime;
        private int taskOrderId;
        /**
         * Kept as free-form text. The setter does not check the value against any fixed set.
         */
        private String taskStatus;

        public int getTaskOrderId() {
            return taskOrderId;
        }

        public void setTaskOrderId(int taskOrderId) {
            this.taskOrderId = taskOrderId;
        }

        public int getResearchOrderId() {
            return researchOrderId;
        }

        public void setResearchOrderId(int researchOrderId) {
            this.researchOrderId = researchOrderId;
        }

        public String getOrderTheme() {
            return orderTheme;
        }

        public void setOrderTheme(String orderTheme) {
            this.orderTheme = orderTheme;
        }

        public String getDeiverNo() {
            return deiverNo;
        }

        public void setDeiverNo(String deiverNo) {
            this.deiverNo = deiverNo;
        }

        public String getOrderOn() {
            return orderOn;
        }

        public void setOrderOn(String orderOn) {
            this.orderOn = orderOn;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public int getDividedInto() {
            return dividedInto;
        }

        public void setDividedInto(int dividedInto) {
            this.dividedInto = dividedInto;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public Object getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(Object orderTime) {
            this.orderTime = orderTime;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public String getCompletionTime() {
            return completionTime;
        }

        public void setCompletionTime(String completionTime) {
            this.completionTime = completionTime;
        }

        public Object getDismissTime() {
            return dismissTime;
        }

        public void setDismissTime(Object dismissTime) {
            this.dismissTime = dismissTime;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getDismiss() {
            return dismiss;
        }

        public void setDismiss(Object dismiss) {
            this.dismiss = dismiss;
        }

        public String getGoodsImgList() {
            return goodsImgList;
        }

        /**
         * Stores the reference as given, so null or an empty string is accepted unchanged.
         */
        public void setGoodsImgList(String goodsImgList) {
            this.goodsImgList = goodsImgList;
        }
    }
}
