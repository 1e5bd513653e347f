/*
 * Carries one ad placement order as a tree: a reply code, a list of orders, and under each order
 * the per-business-area rows with screen and driver counts, prices and release periods. Every type
 * in the tree implements Serializable, so a whole order can be passed on as one serialized value.
 * That works only if the runtime list objects are serializable too. The only writable field is the
 * row's fold flag; everything else stays as filled.
 */
package com.eltetor.merchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of an ad placement order (selectQuestionnaireOrderInfo with orderType "3"); only data[0]
 * is read.
 */
public class AdvertPutContentBean implements Serializable {

    private int code;
    /**
     * Returned by reference from getData, so a caller reading data[0] must first check for null
     * and for an empty list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String orderNo;
        private String pushTime;
        private String remark;
        private String tradeTime;
        private String dismissTime;
        private String dismissReason;
        /**
         * The flag and modifyAmount are separate fields, and nothing here chooses one price over
         * the other, so a reader must test the flag before using modifyAmount. When the reply
         * omits them they read false and 0.0.
         */
        private boolean amountModified;
        private double modifyAmount;
        private double totalPrice;
        private String pictureUrl;
        /**
         * These numeric state codes default to 0 when the reply omits them, so a 0 here cannot be
         * told apart from a missing value.
         */
        private int orderStatePay;
        private int orderState;
        private int orderType;
        private List<OrderDetailsBean> orderDetails;

        public String getTitle() {
            return title;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getDismissTime() {
            return dismissTime;
        }

        public String getDismissReason() {
            return dismissReason;
        }

        public boolean isAmountModified() {
            return amountModified;
        }

        public double getModifyAmount() {
            return modifyAmount;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public int getOrderStatePay() {
            return orderStatePay;
        }

        public int getOrderState() {
            return orderState;
        }

        public int getOrderType() {
            return orderType;
        }

        public List<OrderDetailsBean> getOrderDetails() {
            return orderDetails;
        }

        public static class OrderDetailsBean implements Serializable {
            private String businessAreaName;
            private int adScreenCount;
            private int driverCount;
            private double totalPrice;
            private double unitPrice;
            /**
             * Paired the same way as amountModified and modifyAmount at order level; the two
             * fields are read separately.
             */
            private boolean unitPriceModified;
            private double modifyUnitPrice;
            private List<String> releasePeriod;
            /** Client-only fold flag of the row. */
            private boolean zhanKai;

            public String getBusinessAreaName() {
                return businessAreaName;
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

            public double getUnitPrice() {
                return unitPrice;
            }

            public boolean isUnitPriceModified() {
                return unitPriceModified;
            }

            public double getModifyUnitPrice() {
                return modifyUnitPrice;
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
