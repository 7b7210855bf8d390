/*
 * Models a labour demand while it is being edited. The top level holds the name, the supplier and
 * department (each an id plus a display name), an AddressBean, and a list of EmployDemandListBean.
 * Each demand pairs QtyListBean rows, giving a worker type and a head count, with TimeListBean
 * ranges. The qtyOk and timeItemOk flags default to true and rsQty defaults to -1, so a freshly
 * created row counts as valid but not yet filled. QtyListBean overrides equals and hashCode over
 * its fields, so rows can be compared by value or kept in hash-based collections. Every class is
 * Serializable, so the whole edited tree can be written out with Java serialization.
 */
package com.synelio.usercenter.bean.manage_worker_require;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

/**
 * A labour demand as edited on the start / modify screens and sent back whole in
 * labourService.saveLabourData. The *Ok flags and the split date fields are screen state.
 */
public class StartWorkerRequireBean implements Serializable {
    /**
     * The supplier and department are each held as an id plus a name, and the pair is set together
     * when one is chosen so the shown name and the sent id do not drift apart.
     */
    private String name;
    private String supplierBusinessId;
    private String supplierBusinessName;
    private String orgId;
    private String orgName;
    /**
     * Null until an address is chosen or loaded.
     */
    private AddressBean address;
    /**
     * Each entry is a separate demand; null until set, so code that adds the first demand creates
     * the list.
     */
    private List<EmployDemandListBean> employDemandList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupplierBusinessId() {
        return supplierBusinessId;
    }

    public void setSupplierBusinessId(String supplierBusinessId) {
        this.supplierBusinessId = supplierBusinessId;
    }

    public String getSupplierBusinessName() {
        return supplierBusinessName;
    }

    public void setSupplierBusinessName(String supplierBusinessName) {
        this.supplierBusinessName = supplierBusinessName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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
     * Field for field the same as WorkerRequireDetailBean.AddressBean, but a distinct type, so
     * values are copied field by field between them.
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
     * One demand: worker types with numbers and the time ranges they are wanted in.
     */
    public static class EmployDemandListBean implements Serializable {
        /**
         * The row lists start null; a demand usually needs at least one row in each before it is
         * complete, but nothing here enforces that.
         */
        private List<QtyListBean> qtyList;
        private List<TimeListBean> timeList;
        /**
         * Starts true, so a new demand counts as valid until screen code clears the flag.
         */
        private boolean qtyOk = true;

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

        public boolean isQtyOk() {
            return qtyOk;
        }

        public void setQtyOk(boolean qtyOk) {
            this.qtyOk = qtyOk;
        }

        /**
         * One worker type and the number of people wanted; rsQty -1 means not set yet. Rows are equal
         * when type and number match, so two demands with the same rows can be told apart as duplicates.
         */
        public static class QtyListBean implements Serializable {
            private String rsDefinedUkid;
            private String rsName;
            /**
             * A long with -1 as the "not set" marker, while WorkerRequireDetailBean's rsQty is an
             * int defaulting to 0, so copying from detail to edit turns an unset 0 into an
             * explicit 0.
             */
            private long rsQty = -1;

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

            public long getRsQty() {
                return rsQty;
            }

            public void setRsQty(long rsQty) {
                this.rsQty = rsQty;
            }

            /**
             * Compares by value, so the same type and count in two demands can be found with
             * List.contains or a HashSet.
             */
            @Override
            public boolean equals(Object o) {
                // Same instance is equal without comparing fields.
                if (this == o) {
                    return true;
                }
                // instanceof also rejects null, so equals(null) returns false without a separate
                // check.
                if (!(o instanceof QtyListBean)) {
                    return false;
                }
                QtyListBean that = (QtyListBean) o;
                // TextUtils.equals treats two nulls as equal, so two fresh rows with null ids and
                // names and rsQty -1 compare equal.
                return rsQty == that.rsQty && TextUtils.equals(rsDefinedUkid, that.rsDefinedUkid)
                        && TextUtils.equals(rsName, that.rsName);
            }

            /**
             * Uses a subset of the fields equals compares (rsName is left out), so equal rows
             * always hash alike, while rows that differ only by name share a hash bucket.
             */
            @Override
            public int hashCode() {
                // rsQty is cast to int, which keeps the low 32 bits; for example a null id with
                // rsQty -1 gives 0 * 31 + (-1) = -1, and an id hashing to 10 with rsQty 5 gives
                // 315.
                return (rsDefinedUkid == null ? 0 : rsDefinedUkid.hashCode()) * 31 + (int) rsQty;
            }
        }

        /**
         * A time range, "yyyy-MM-dd HH:mm" strings plus their parts for the picker.
         */
        public static class TimeListBean implements Serializable {
            /**
             * The strings and the numeric parts describe the same range, so code that sets one
             * side also updates the other or the picker and the sent value disagree.
             */
            private String startTime;
            private String endTime;
            /**
             * Start parts; mounth holds the month exactly as the picker code supplies it, with no
             * 0- or 1-based rule applied here.
             */
            private int year;
            private int mounth;
            private int day;
            private int hour;
            private int minute;
            /**
             * End parts, laid out the same as the start parts.
             */
            private int yearEnd;
            private int mounthEnd;
            private int dayEnd;
            private int hourEnd;
            private int minuteEnd;
            /**
             * Defaults to true like qtyOk, so a range is valid until screen code marks it
             * otherwise.
             */
            private boolean timeItemOk = true;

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

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public int getMounth() {
                return mounth;
            }

            public void setMounth(int mounth) {
                this.mounth = mounth;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public int getHour() {
                return hour;
            }

            public void setHour(int hour) {
                this.hour = hour;
            }

            public int getMinute() {
                return minute;
            }

            public void setMinute(int minute) {
                this.minute = minute;
            }

            public int getYearEnd() {
                return yearEnd;
            }

            public void setYearEnd(int yearEnd) {
                this.yearEnd = yearEnd;
            }

            public int getMounthEnd() {
                return mounthEnd;
            }

            public void setMounthEnd(int mounthEnd) {
                this.mounthEnd = mounthEnd;
            }

            public int getDayEnd() {
                return dayEnd;
            }

            public void setDayEnd(int dayEnd) {
                this.dayEnd = dayEnd;
            }

            public int getHourEnd() {
                return hourEnd;
            }

            public void setHourEnd(int hourEnd) {
                this.hourEnd = hourEnd;
            }

            public int getMinuteEnd() {
                return minuteEnd;
            }

            public void setMinuteEnd(int minuteEnd) {
                this.minuteEnd = minuteEnd;
            }

            public boolean isTimeItemOk() {
                return timeItemOk;
            }

            public void setTimeItemOk(boolean timeItemOk) {
                this.timeItemOk = timeItemOk;
            }
        }
    }
}
