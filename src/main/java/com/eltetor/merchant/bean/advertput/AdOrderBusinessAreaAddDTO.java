/*
 * Carries one ad placement entry: four int values and a double unit price. The all-fields
 * constructor is what AdvertPutDatabase.select uses to rebuild an entry from a table row. The
 * getters are read by AdvertPutDatabase.insert and update when writing columns, and toString
 * prints all five fields.
 */
package com.eltetor.merchant.bean.advertput;

public class AdOrderBusinessAreaAddDTO {
    private int adScreenCount;
    private int businessAreaId;
    private int driverCount;
    private int releasePeriod;
    private double unitPrice;

    public AdOrderBusinessAreaAddDTO() {
    }

    /**
     * Arguments are positional and four of them are ints, so swapping driverCount and
     * releasePeriod still compiles; AdvertPutDatabase.select passes the columns in exactly this
     * order.
     */
    public AdOrderBusinessAreaAddDTO(int adScreenCount, int businessAreaId, int driverCount, int releasePeriod, double unitPrice) {
        this.adScreenCount = adScreenCount;
        this.businessAreaId = businessAreaId;
        this.driverCount = driverCount;
        this.releasePeriod = releasePeriod;
        this.unitPrice = unitPrice;
    }

    public int getAdScreenCount() {
        return adScreenCount;
    }

    public void setAdScreenCount(int adScreenCount) {
        this.adScreenCount = adScreenCount;
    }

    public int getBusinessAreaId() {
        return businessAreaId;
    }

    public void setBusinessAreaId(int businessAreaId) {
        this.businessAreaId = businessAreaId;
    }

    public int getDriverCount() {
        return driverCount;
    }

    public void setDriverCount(int driverCount) {
        this.driverCount = driverCount;
    }

    public int getReleasePeriod() {
        return releasePeriod;
    }

    public void setReleasePeriod(int releasePeriod) {
        this.releasePeriod = releasePeriod;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Prints all five fields in declaration order, e.g. values (3, 7, 2, 5, 1.5) give
     * AdOrderBusinessAreaAddDTO{adScreenCount=3, businessAreaId=7, driverCount=2, releasePeriod=5,
     * unitPrice=1.5}.
     */
    @Override
    public String toString() {
        return "AdOrderBusinessAreaAddDTO{" +
                "adScreenCount=" + adScreenCount +
                ", businessAreaId=" + businessAreaId +
                ", driverCount=" + driverCount +
                ", releasePeriod=" + releasePeriod +
                ", unitPrice=" + unitPrice +
                '}';
    }
}
