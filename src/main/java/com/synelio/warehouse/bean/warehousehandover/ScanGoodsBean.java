/*
 * Carries a current location's code, id, batch number and item counts, a text flag named
 * locationScanOk, and a nested NextLocationBean describing another location. Every accessor stores
 * or returns its field as is, with no computing between fields. NextLocationBean repeats the
 * location and count fields and adds an image URL and a name, so one object carries both the
 * current and the next location.
 */
package com.synelio.warehouse.bean.warehousehandover;

import java.io.Serializable;

public class ScanGoodsBean implements Serializable {

    private String locationCode;
    private String handoverBatchNumber;
    /**
     * The counts are primitive ints, so an unset count reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int totalGroupItems;
    private String swHandoverCodeUkid;
    /**
     * Null until setNextLocation runs, so callers must check before reading its fields.
     */
    private NextLocationBean nextLocation;
    /**
     * Held as a String, and its getter isLocationScanOk returns that String unchanged; callers
     * compare the text themselves, as nothing here turns it into a boolean.
     */
    private String locationScanOk;
    private int totalItems;
    private String locationUkid;

    public String getLocationUkid() {
        return locationUkid;
    }

    public void setLocationUkid(String locationUkid) {
        this.locationUkid = locationUkid;
    }

    public NextLocationBean getNextLocation() {
        return nextLocation;
    }

    public void setNextLocation(NextLocationBean nextLocation) {
        this.nextLocation = nextLocation;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public String getSwHandoverCodeUkid() {
        return swHandoverCodeUkid;
    }

    public void setSwHandoverCodeUkid(String swHandoverCodeUkid) {
        this.swHandoverCodeUkid = swHandoverCodeUkid;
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

    public String isLocationScanOk() {
        return locationScanOk;
    }

    public void setLocationScanOk(String locationScanOk) {
        this.locationScanOk = locationScanOk;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    /**
     * Implements Serializable because it is a field of the serializable outer class; without it,
     * serializing a ScanGoodsBean with nextLocation set would throw NotSerializableException.
     */
    public static class NextLocationBean implements Serializable {

        private String locationCode;
        private String handoverBatchNumber;
        /**
         * The image URL and name exist only on this nested class, not on the outer one.
         */
        private String locationImgUrl;
        private String locationName;
        private String locationUkid;
        private int totalGroupItems;
        private int totalItems;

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

        public int getTotalItems() {
            return totalItems;
        }

        public void setTotalItems(int totalItems) {
            this.totalItems = totalItems;
        }

        public String getLocationCode() {
            return locationCode;
        }

        public void setLocationCode(String locationCode) {
            this.locationCode = locationCode;
        }

        public String getLocationImgUrl() {
            return locationImgUrl;
        }

        public void setLocationImgUrl(String locationImgUrl) {
            this.locationImgUrl = locationImgUrl;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getLocationUkid() {
            return locationUkid;
        }

        public void setLocationUkid(String locationUkid) {
            this.locationUkid = locationUkid;
        }
    }
}
