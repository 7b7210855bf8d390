/*
 * Holds the read-only detail of one labour demand for display. It mirrors StartWorkerRequireBean's
 * shape (name, supplier, department, AddressBean, and demands made of type/count rows and time
 * ranges) but uses its own nested types, with no ids for supplier or department. Its QtyListBean
 * has an int rsQty defaulting to 0 and no equals or hashCode, and its TimeListBean keeps only the
 * two time strings with no picker parts or flags. Moving a detail into the editor therefore means
 * copying field by field and converting the types.
 */
package com.synelio.usercenter.bean.manage_worker_require;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a labour demand. status: "10" to confirm, "20" in force, "30" finished, "100" abandoned.
 */
public class WorkerRequireDetailBean implements Serializable {
    private String name;
    private String supplierBusinessName;
    private String orgName;
    /**
     * A String code, unlike RecruitListItemBean's int status, so it is compared as text, for
     * example "20".equals(status), and a null status matches no code.
     */
    private String status;
    /**
     * Kept as text; nothing here parses it.
     */
    private String updateTime;
    private AddressBean address;
    private List<EmployDemandListBean> employDemandList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupplierBusinessName() {
        return supplierBusinessName;
    }

    public void setSupplierBusinessName(String supplierBusinessName) {
        this.supplierBusinessName = supplierBusinessName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<EmployDemandListBean> getEmployDemandList() {
        return employDemandList;
    }

    public void setEmployDemandList(List<EmployDemandListBean> employDemandList) {
        this.employDemandList = employDemandList;
    }

    /**
     * Same fields as StartWorkerRequireBean.AddressBean, but not assignable to it.
     */
    public static class AddressBean implements Serializable {
        private String province;
        private String provinceId;
        private String city;
        private String cityId;
        private String county;
        private String countyId;
        private String address;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getCountyId() {
            return countyId;
        }

        public void setCountyId(String countyId) {
            this.countyId = countyId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Has no qtyOk flag; this form is only displayed, never validated.
     */
    public static class EmployDemandListBean implements Serializable {
        private List<QtyListBean> qtyList;
        private List<TimeListBean> timeList;

        public List<QtyListBean> getQtyList() {
            return qtyList;
        }

        public void setQtyList(List<QtyListBean> qtyList) {
            this.qtyList = qtyList;
        }

        public List<TimeListBean> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<TimeListBean> timeList) {
            this.timeList = timeList;
        }

        public static class QtyListBean implements Serializable {
            private String rsDefinedUkid;
            private String rsName;
            /**
             * An int that defaults to 0, not -1, so an unset count looks like zero people; copying
             * it into the editor's long rsQty widens it without loss.
             */
            private int rsQty;

            public String getRsDefinedUkid() {
                return rsDefinedUkid;
            }

            public void setRsDefinedUkid(String rsDefinedUkid) {
                this.rsDefinedUkid = rsDefinedUkid;
            }

            public String getRsName() {
                return rsName;
            }

            public void setRsName(String rsName) {
                this.rsName = rsName;
            }

            public int getRsQty() {
                return rsQty;
            }

            public void setRsQty(int rsQty) {
                this.rsQty = rsQty;
            }
        }

        /**
         * Only the two formatted strings; editing needs the year-to-minute parts worked out from
         * them.
         */
        public static class TimeListBean implements Serializable {
            private String startTime;
            private String endTime;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}
