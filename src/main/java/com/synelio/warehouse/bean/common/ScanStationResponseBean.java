/*
 * Holds a work station's ids and names together with two kinds of failure data: a FailTypesBean
 * with one String per device kind, and a list of FailDevicesBean entries that each name one
 * device. All values pass through plain accessors, and the nested beans are static, so they can be
 * created without an outer instance. The list setter keeps the reference it receives, so later
 * changes to that list show through getFailDevices.
 */
package com.synelio.warehouse.bean.common;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 扫完工作站
 */

public class ScanStationResponseBean implements Serializable {

    private String businessId;
    private String workStationCode;
    private String workStationName;
    /**
     * failTypes stays null when never set, so a caller reading getFailTypes().getNT_CAMERA() must
     * check it first.
     */
    private FailTypesBean failTypes;
    private String workStationUkid;
    /**
     * The list may be null or empty, and its elements are not checked, so null entries are kept as
     * given.
     */
    private List<FailDevicesBean> failDevices;

    public String getWorkStationUkid() {
        return workStationUkid;
    }

    public void setWorkStationUkid(String workStationUkid) {
        this.workStationUkid = workStationUkid;
    }

    public FailTypesBean getFailTypes() {
        return failTypes;
    }

    public void setFailTypes(FailTypesBean failTypes) {
        this.failTypes = failTypes;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getWorkStationCode() {
        return workStationCode;
    }

    public void setWorkStationCode(String workStationCode) {
        this.workStationCode = workStationCode;
    }

    public String getWorkStationName() {
        return workStationName;
    }

    public void setWorkStationName(String workStationName) {
        this.workStationName = workStationName;
    }

    public List<FailDevicesBean> getFailDevices() {
        return failDevices;
    }

    public void setFailDevices(List<FailDevicesBean> failDevices) {
        this.failDevices = failDevices;
    }

    public static class FailTypesBean implements Serializable {

        /**
         * The field names and their accessors keep this upper case underscore spelling, so any
         * mapping by field name matches keys spelled exactly NT_CAMERA and NT_PRINTER.
         */
        private String NT_CAMERA;
        private String NT_PRINTER;

        public String getNT_CAMERA() {
            return NT_CAMERA;
        }

        public void setNT_CAMERA(String NT_CAMERA) {
            this.NT_CAMERA = NT_CAMERA;
        }

        public String getNT_PRINTER() {
            return NT_PRINTER;
        }

        public void setNT_PRINTER(String NT_PRINTER) {
            this.NT_PRINTER = NT_PRINTER;
        }
    }

    public static class FailDevicesBean implements Serializable {

        private String deviceUkid;
        private String name;

        public String getDeviceUkid() {
            return deviceUkid;
        }

        public void setDeviceUkid(String deviceUkid) {
            this.deviceUkid = deviceUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
