/*
 * Holds one page of contract records, all as strings, together with the page's counters, and
 * carries it between Android components through a Parcel. The outer bean keeps total, size and
 * page beside an ArrayList of nested ListBean records. writeToParcel writes the three counters and
 * then the list, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Each ListBean writes and reads its 31 string fields the same way, so the outer list is
 * rebuilt record by record through ListBean.CREATOR. Neither class checks or converts values:
 * strings and nulls are copied as they are.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReleaseSupplyListBean implements Parcelable{

    /**
     * The counters are kept as strings rather than numbers, so a caller must parse them before
     * doing arithmetic. A null counter comes back as null after a parcel round trip, because
     * writeString and readString carry nulls.
     */
    private String total;
    private String size;
    private String page;
    /**
     * Holds the records of this page and may be null. writeTypedList records a null list as a
     * marker, and createTypedArrayList turns that marker back into null rather than into an empty
     * list.
     */
    private ArrayList<ListBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this bean
     * and in any later parcel write.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the reference that is passed in. The field type matches the ArrayList that
     * createTypedArrayList returns on the read side.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors; only strings and nested
     * records are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: total, size, page, then list. The Parcel constructor
        // reads in exactly this order, so adding, removing or moving a field here needs the same
        // change there, or every later value lands in the wrong field.
        dest.writeString(this.total);
        dest.writeString(this.size);
        dest.writeString(this.page);
        // writeTypedList writes the element count and then each record's own writeToParcel output,
        // with no class names. The reader must therefore know the element type, which it gets from
        // ListBean.CREATOR.
        dest.writeTypedList(this.list);
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public ReleaseSupplyListBean() {
    }

    /**
     * Expects a parcel positioned at data written by writeToParcel. It is protected, so outside
     * code rebuilds the bean through CREATOR.
     */
    protected ReleaseSupplyListBean(Parcel in) {
        this.total = in.readString();
        this.size = in.readString();
        this.page = in.readString();
        // For a list of two records, this reads the count 2 and then calls ListBean(Parcel) twice,
        // each call consuming that record's 31 strings before the next record starts.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a bean, for
     * example from an Intent extra. The name and the public static final modifiers must stay as
     * they are.
     */
    public static final Parcelable.Creator<ReleaseSupplyListBean> CREATOR = new Parcelable.Creator<ReleaseSupplyListBean>() {
        @Override
        public ReleaseSupplyListBean createFromParcel(Parcel source) {
            return new ReleaseSupplyListBean(source);
        }

        @Override
        public ReleaseSupplyListBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the framework fills when it
            // unparcels an array of beans.
            return new ReleaseSupplyListBean[size];
        }
    };

    /**
     * Describes one contract row. It is static, so it can be created and parceled without any
     * outer bean and can be referred to as ReleaseSupplyListBean.ListBean.
     */
    public static class ListBean implements Parcelable {

        /**
         * All 31 fields are strings, times and ids included, so formatting, parsing and comparison
         * are left to the code that reads them.
         */
        private String latestConfirmTime;
        private String contractStartTime;
        private String createUserId;
        private String contractSource;
        private String contractType;
        private String contractUkid;
        private String remark;
        private String startValidTime;
        private String contractTime;
        private String currency;
        private String contractName;
        private String supplySignUkid;
        private String supplierBusinessId;
        private String demandSignName;
        private String currencyUnit;
        private String endValidTime;
        private String earliestConfirmTime;
        private String contractStatus;
        private String updateUserId;
        private String updateTime;
        private String demandSignUkid;
        private String sort;
        private String signingTime;
        private String contractEndTime;
        private String supplySignName;
        /**
         * size and page exist on each record as well as on the outer bean. This code keeps the two
         * pairs separate and never copies one into the other.
         */
        private String size;
        private String createTime;
        private String contractId;
        private String contractAscription;
        private String page;
        private String demanderBusinessId;

        public String getLatestConfirmTime() {
            return latestConfirmTime;
        }

        public void setLatestConfirmTime(String latestConfirmTime) {
            this.latestConfirmTime = latestConfirmTime;
        }

        public String getContractStartTime() {
            return contractStartTime;
        }

        public void setContractStartTime(String contractStartTime) {
            this.contractStartTime = contractStartTime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getContractSource() {
            return contractSource;
        }

        public void setContractSource(String contractSource) {
            this.contractSource = contractSource;
        }

        public String getContractType() {
            return contractType;
        }

        public void setContractType(String contractType) {
            this.contractType = contractType;
        }

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStartValidTime() {
            return startValidTime;
        }

        public void setStartValidTime(String startValidTime) {
            this.startValidTime = startValidTime;
        }

        public String getContractTime() {
            return contractTime;
        }

        public void setContractTime(String contractTime) {
            this.contractTime = contractTime;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public String getSupplySignUkid() {
            return supplySignUkid;
        }

        public void setSupplySignUkid(String supplySignUkid) {
            this.supplySignUkid = supplySignUkid;
        }

        public String getSupplierBusinessId() {
            return supplierBusinessId;
        }

        public void setSupplierBusinessId(String supplierBusinessId) {
            this.supplierBusinessId = supplierBusinessId;
        }

        public String getDemandSignName() {
            return demandSignName;
        }

        public void setDemandSignName(String demandSignName) {
            this.demandSignName = demandSignName;
        }

        public String getCurrencyUnit() {
            return currencyUnit;
        }

        public void setCurrencyUnit(String currencyUnit) {
            this.currencyUnit = currencyUnit;
        }

        public String getEndValidTime() {
            return endValidTime;
        }

        public void setEndValidTime(String endValidTime) {
            this.endValidTime = endValidTime;
        }

        public String getEarliestConfirmTime() {
            return earliestConfirmTime;
        }

        public void setEarliestConfirmTime(String earliestConfirmTime) {
            this.earliestConfirmTime = earliestConfirmTime;
        }

        public String getContractStatus() {
            return contractStatus;
        }

        public void setContractStatus(String contractStatus) {
            this.contractStatus = contractStatus;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getDemandSignUkid() {
            return demandSignUkid;
        }

        public void setDemandSignUkid(String demandSignUkid) {
            this.demandSignUkid = demandSignUkid;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getSigningTime() {
            return signingTime;
        }

        public void setSigningTime(String signingTime) {
            this.signingTime = signingTime;
        }

        public String getContractEndTime() {
            return contractEndTime;
        }

        public void setContractEndTime(String contractEndTime) {
            this.contractEndTime = contractEndTime;
        }

        public String getSupplySignName() {
            return supplySignName;
        }

        public void setSupplySignName(String supplySignName) {
            this.supplySignName = supplySignName;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public String getContractAscription() {
            return contractAscription;
        }

        public void setContractAscription(String contractAscription) {
            this.contractAscription = contractAscription;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getDemanderBusinessId() {
            return demanderBusinessId;
        }

        public void setDemanderBusinessId(String demanderBusinessId) {
            this.demanderBusinessId = demanderBusinessId;
        }

        /**
         * Returns 0 because a record holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These 31 writes must match the constructor's 31 reads one for one. For example, if
            // contractType and contractUkid were swapped here but not there, a record read back
            // would hold each value in the other's field, with no error raised.
            dest.writeString(this.latestConfirmTime);
            dest.writeString(this.contractStartTime);
            dest.writeString(this.createUserId);
            dest.writeString(this.contractSource);
            dest.writeString(this.contractType);
            dest.writeString(this.contractUkid);
            dest.writeString(this.remark);
            dest.writeString(this.startValidTime);
            dest.writeString(this.contractTime);
            dest.writeString(this.currency);
            dest.writeString(this.contractName);
            dest.writeString(this.supplySignUkid);
            dest.writeString(this.supplierBusinessId);
            dest.writeString(this.demandSignName);
            dest.writeString(this.currencyUnit);
            dest.writeString(this.endValidTime);
            dest.writeString(this.earliestConfirmTime);
            dest.writeString(this.contractStatus);
            dest.writeString(this.updateUserId);
            dest.writeString(this.updateTime);
            dest.writeString(this.demandSignUkid);
            dest.writeString(this.sort);
            dest.writeString(this.signingTime);
            dest.writeString(this.contractEndTime);
            dest.writeString(this.supplySignName);
            dest.writeString(this.size);
            dest.writeString(this.createTime);
            dest.writeString(this.contractId);
            dest.writeString(this.contractAscription);
            dest.writeString(this.page);
            dest.writeString(this.demanderBusinessId);
        }

        /**
         * Leaves all 31 fields null until they are set.
         */
        public ListBean() {
        }

        /**
         * Reads the strings in the order writeToParcel wrote them. A parcel holds no field names,
         * so position alone decides which field each string lands in, and one missing read shifts
         * every field after it.
         */
        protected ListBean(Parcel in) {
            this.latestConfirmTime = in.readString();
            this.contractStartTime = in.readString();
            this.createUserId = in.readString();
            this.contractSource = in.readString();
            this.contractType = in.readString();
            this.contractUkid = in.readString();
            this.remark = in.readString();
            this.startValidTime = in.readString();
            this.contractTime = in.readString();
            this.currency = in.readString();
            this.contractName = in.readString();
            this.supplySignUkid = in.readString();
            this.supplierBusinessId = in.readString();
            this.demandSignName = in.readString();
            this.currencyUnit = in.readString();
            this.endValidTime = in.readString();
            this.earliestConfirmTime = in.readString();
            this.contractStatus = in.readString();
            this.updateUserId = in.readString();
            this.updateTime = in.readString();
            this.demandSignUkid = in.readString();
            this.sort = in.readString();
            this.signingTime = in.readString();
            this.contractEndTime = in.readString();
            this.supplySignName = in.readString();
            this.size = in.readString();
            this.createTime = in.readString();
            this.contractId = in.readString();
            this.contractAscription = in.readString();
            this.page = in.readString();
            this.demanderBusinessId = in.readString();
        }

        /**
         * Used by the framework and also passed directly to createTypedArrayList in the outer
         * constructor to rebuild each list element.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns a null-filled array of the given length for the framework to fill.
                return new ListBean[size];
            }
        };
    }
}
