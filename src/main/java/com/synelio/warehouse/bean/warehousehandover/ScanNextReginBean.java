/*
 * Holds one location's code, name, image URL, id, batch number and two item counts, with accessors
 * that store and return each value unchanged. Its fields match ScanGoodsBean.NextLocationBean one
 * for one, yet the two are unrelated types, so moving data between them means copying each field;
 * this class also does not implement Serializable.
 */
package com.synelio.warehouse.bean.warehousehandover;

public class ScanNextReginBean {

    private String locationCode;
    private String handoverBatchNumber;
    private String locationName;
    /**
     * Both counts are primitive ints that default to 0 when never set, so 0 may mean either
     * missing or empty.
     */
    private int totalGroupItems;
    private String locationImgUrl;
    private int totalItems;
    private String locationUkid;

    public String getLocationUkid() {
        return locationUkid;
    }

    public void setLocationUkid(String locationUkid) {
        this.locationUkid = locationUkid;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationImgUrl() {
        return locationImgUrl;
    }

    public void setLocationImgUrl(String locationImgUrl) {
        this.locationImgUrl = locationImgUrl;
    }

    public String getHandoverBatchNumber() {
        return handoverBatchNumber;
    }

    public void setHandoverBatchNumber(String handoverBatchNumber) {
        this.handoverBatchNumber = handoverBatchNumber;
    }

    public int getTotalGroupItems() {
        return totalGroupItems;
    }

    public void setTotalGroupItems(int totalGroupItems) {
        this.totalGroupItems = totalGroupItems;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }
}
