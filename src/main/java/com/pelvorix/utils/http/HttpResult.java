/*
 * Serializable holder for the outcome of one HTTP call: the request URL, status, error message,
 * the result object and the request data, plus a total count, a year-month string and a query
 * date. Every field is read and written only through its getter and setter, and no method checks
 * or derives values.
 */
package com.pelvorix.utils.http;

import java.io.Serializable;

public class HttpResult implements Serializable {

    private String url;
    private int status;
    private String errorMsg;
    /**
     * Both object fields start as null, so callers must null-check them when the matching setter
     * was never called.
     */
    private Object resultObject = null;
    private Object requesData = null; //请求的数据
    /**
     * The total count starts at 0 and is exposed as getTotalNum/setTotalNum despite the
     * capitalised field name.
     */
    private int TotalNum = 0; //总数
    private String mMonthly;//年月
    private int intDate;//查询日期

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getRequesData() {
        return requesData;
    }

    public void setRequesData(Object requesData) {
        this.requesData = requesData;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getResultObject() {
        return resultObject;
    }

    public void setResultObject(Object resultObject) {
        this.resultObject = resultObject;
    }

    public int getIntDate() {
        return intDate;
    }

    public void setIntDate(int intDate) {
        this.intDate = intDate;
    }

    public int getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(int totalNum) {
        TotalNum = totalNum;
    }

    public String getMonthly() {
        return mMonthly;
    }

    public void setMonthly(String monthly) {
        mMonthly = monthly;
    }

    @Override
    public String toString() {
        // Prints every field, including the two object fields through their own toString, or
        // "null" when unset.
        return "HttpResult{" +
                "url='" + url + '\'' +
                ", status=" + status +
                ", errorMsg='" + errorMsg + '\'' +
                ", resultObject=" + resultObject +
                ", requesData=" + requesData +
                ", TotalNum=" + TotalNum +
                ", mMonthly='" + mMonthly + '\'' +
                ", intDate=" + intDate +
                '}';
    }
}
