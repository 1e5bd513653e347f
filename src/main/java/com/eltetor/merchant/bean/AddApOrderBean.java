/*
 * Holds one parsed order reply: a code, plus a DataBean with the order's header values and a list
 * of per-area detail entries. Every level implements Serializable, so the whole tree can travel in
 * one intent extra. Values are read through getters only. The one exception is the zhanKai flag on
 * each detail entry, which has a setter and can change after parsing.
 */
package com.eltetor.merchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of merchant/ad/order. It is handed to the submit screen as an intent extra.
 */
public class AddApOrderBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints only the code and the order number, so the log line stays short. With no data,
        // the number prints as null.
        return "AddApOrderBean{code=" + code + ", orderNo=" + (data == null ? null : data.orderNo) + '}';
    }

    /**
     * Nested types must stay Serializable too, or writing the bean into an intent extra fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String orderNo;
        private String title;
        private String pictureUrl;
        private String pushTime;
        private double totalPrice;
        private String remark;
        private List<OrderDetailsBean> orderDetails;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTitle() {
            return title;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getPushTime() {
            return pushTime;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getRemark() {
            return remark;
        }

        public List<OrderDetailsBean> getOrderDetails() {
            return orderDetails;
        }

        /**
         * One entry per business area, with its own unit price, counts, total and release periods.
         */
        public static class OrderDetailsBean implements Serializable {
            private String businessAreaName;
            private double unitPrice;
            private int adScreenCount;
            private int driverCount;
            private double totalPrice;
            private List<String> releasePeriod;
            /**
             * The only field with a setter, so it can change after the bean is built. It is false
             * unless the reply sets it.
             */
            private boolean zhanKai;

            public String getBusinessAreaName() {
                return businessAreaName;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public int getAdScreenCount() {
                return adScreenCount;
            }

            public int getDriverCount() {
                return driverCount;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public List<String> getReleasePeriod() {
                return releasePeriod;
            }

            public boolean isZhanKai() {
                return zhanKai;
            }

            public void setZhanKai(boolean zhanKai) {
                this.zhanKai = zhanKai;
            }
        }
    }
}
