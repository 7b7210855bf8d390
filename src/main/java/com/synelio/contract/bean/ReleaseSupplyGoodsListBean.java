/*
 * Carries one page of contract records together with paging numbers, and lets the whole page cross
 * Android component boundaries as a Parcel. The outer bean writes total, size and page as three
 * ints and then the list. Each ListBean in that list writes its thirty fields in declaration
 * order, and its Parcel constructor reads them back in the same order. The outer list goes through
 * writeList and readList, the generic path that stores each element's class name, rather than the
 * typed-list path, so ListBean's class loader is supplied on reading.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReleaseSupplyGoodsListBean implements Parcelable {

    /**
     * Three paging ints; nothing here checks that page and size agree with total or with the list
     * length.
     */
    private int total;
    private int size;
    private int page;

    /**
     * Null until set; after unparceling it is always a new ArrayList, never null.
     */
    private ArrayList<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns the list field itself, so changes made through it affect this bean and what is
     * parceled later.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list without a copy; ListBean objects added to it later are included in
     * the next writeToParcel.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * Returns 0 since neither this bean nor ListBean writes a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three ints in the order total, size, page; the Parcel constructor reads them back
        // in this order, and the list must stay last.
        dest.writeInt(this.total);
        dest.writeInt(this.size);
        dest.writeInt(this.page);
        // For each element, writeList stores a type tag and the ListBean class name before that
        // element's own fields, so it is bulkier than writeTypedList; a null list is written as
        // size -1.
        dest.writeList(this.list);
    }

    /**
     * Leaves the list null and the three ints at 0 until setters run.
     */
    public ReleaseSupplyGoodsListBean() {
    }

    /**
     * Reached through CREATOR; reads the fields in exactly the order writeToParcel wrote them.
     */
    protected ReleaseSupplyGoodsListBean(Parcel in) {
        this.total = in.readInt();
        this.size = in.readInt();
        this.page = in.readInt();
        // The list is created before reading because readList fills an existing list rather than
        // returning one; with a stored size of -1 no elements are added, so a null list that was
        // sent arrives as an empty one.
        this.list = new ArrayList<ListBean>();
        // The class loader is used to resolve the ListBean class name stored with each element.
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    /**
     * Public static field named CREATOR, which Android looks up to rebuild this bean;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ReleaseSupplyGoodsListBean> CREATOR = new Parcelable.Creator<ReleaseSupplyGoodsListBean>() {
        @Override
        public ReleaseSupplyGoodsListBean createFromParcel(Parcel source) {
            return new ReleaseSupplyGoodsListBean(source);
        }

        @Override
        public ReleaseSupplyGoodsListBean[] newArray(int size) {
            // Allocates the array only; Android fills it when reading arrays of this bean.
            return new ReleaseSupplyGoodsListBean[size];
        }
    };

    /**
     * One contract record made of twenty-eight strings, one int status and one boolean flag, all
     * copied field by field with no checks.
     */
    public static class ListBean implements Parcelable {
        private String latestConfirmTime;
        /**
         * Ids and timestamps are kept as strings, so their formats are not checked and any of them
         * may be null.
         */
        private String createUserId;
        private String contractStartTime;
        private String contractSource;
        private String contractType;
        private String contractUkid;
        private String remark;
        private String startValidTime;
        private String validStatus;
        private String contractTime;
        private String currency;
        private String supplySignUkid;
        private String contractName;
        private String supplierBusinessId;
        private String demandSignName;
        private String currencyUnit;
        private String endValidTime;
        private String earliestConfirmTime;
        /**
         * The only int field; it defaults to 0 when never set and is parceled with writeInt.
         */
        private int contractStatus;
        private String updateUserId;
        private String updateTime;
        private String demandSignUkid;
        private String signingTime;
        private String contractEndTime;
        private String supplySignName;
        /**
         * The only boolean field; it is parceled as one byte.
         */
        private boolean modifyAuthority;
        private String createTime;
        private String contractId;
        private String contractAscription;
        private String demanderBusinessId;

        public String getLatestConfirmTime() {
            return latestConfirmTime;
        }

        public void setLatestConfirmTime(String latestConfirmTime) {
            this.latestConfirmTime = latestConfirmTime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getContractStartTime() {
            return contractStartTime;
        }

        public void setContractStartTime(String contractStartTime) {
            this.contractStartTime = contractStartTime;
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

        public String getValidStatus() {
            return validStatus;
        }

        public void setValidStatus(String validStatus) {
            this.validStatus = validStatus;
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

        public String getSupplySignUkid() {
            return supplySignUkid;
        }

        public void setSupplySignUkid(String supplySignUkid) {
            this.supplySignUkid = supplySignUkid;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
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

        public int getContractStatus() {
            return contractStatus;
        }

        public void setContractStatus(int contractStatus) {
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

        public boolean isModifyAuthority() {
            return modifyAuthority;
        }

        public void setModifyAuthority(boolean modifyAuthority) {
            this.modifyAuthority = modifyAuthority;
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

        public String getDemanderBusinessId() {
            return demanderBusinessId;
        }

        public void setDemanderBusinessId(String demanderBusinessId) {
            this.demanderBusinessId = demanderBusinessId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all thirty fields in declaration order, so a new field must be added at the
            // same position here and in the Parcel constructor; a mismatch shifts every later read
            // onto the wrong field.
            dest.writeString(this.latestConfirmTime);
            dest.writeString(this.createUserId);
            dest.writeString(this.contractStartTime);
            dest.writeString(this.contractSource);
            dest.writeString(this.contractType);
            dest.writeString(this.contractUkid);
            dest.writeString(this.remark);
            dest.writeString(this.startValidTime);
            dest.writeString(this.validStatus);
            dest.writeString(this.contractTime);
            dest.writeString(this.currency);
            dest.writeString(this.supplySignUkid);
            dest.writeString(this.contractName);
            dest.writeString(this.supplierBusinessId);
            dest.writeString(this.demandSignName);
            dest.writeString(this.currencyUnit);
            dest.writeString(this.endValidTime);
            dest.writeString(this.earliestConfirmTime);
            // contractStatus sits between earliestConfirmTime and updateUserId, so its writeInt
            // and readInt must stay at this position; moving only one of them would make the
            // following readString calls consume the int's bytes.
            dest.writeInt(this.contractStatus);
            dest.writeString(this.updateUserId);
            dest.writeString(this.updateTime);
            dest.writeString(this.demandSignUkid);
            dest.writeString(this.signingTime);
            dest.writeString(this.contractEndTime);
            dest.writeString(this.supplySignName);
            // Encodes true as 1 and false as 0.
            dest.writeByte(this.modifyAuthority ? (byte) 1 : (byte) 0);
            dest.writeString(this.createTime);
            dest.writeString(this.contractId);
            dest.writeString(this.contractAscription);
            dest.writeString(this.demanderBusinessId);
        }

        /**
         * Leaves every string null, contractStatus at 0 and modifyAuthority false, for callers
         * that fill the fields through setters.
         */
        public ListBean() {
        }

        /**
         * Mirror of writeToParcel; reached through CREATOR when the outer bean's readList rebuilds
         * each element.
         */
        protected ListBean(Parcel in) {
            this.latestConfirmTime = in.readString();
            this.createUserId = in.readString();
            this.contractStartTime = in.readString();
            this.contractSource = in.readString();
            this.contractType = in.readString();
            this.contractUkid = in.readString();
            this.remark = in.readString();
            this.startValidTime = in.readString();
            this.validStatus = in.readString();
            this.contractTime = in.readString();
            this.currency = in.readString();
            this.supplySignUkid = in.readString();
            this.contractName = in.readString();
            this.supplierBusinessId = in.readString();
            this.demandSignName = in.readString();
            this.currencyUnit = in.readString();
            this.endValidTime = in.readString();
            this.earliestConfirmTime = in.readString();
            this.contractStatus = in.readInt();
            this.updateUserId = in.readString();
            this.updateTime = in.readString();
            this.demandSignUkid = in.readString();
            this.signingTime = in.readString();
            this.contractEndTime = in.readString();
            this.supplySignName = in.readString();
            // Any nonzero byte becomes true: a 1 written for true gives 1 != 0, so true, and a 0
            // gives false.
            this.modifyAuthority = in.readByte() != 0;
            this.createTime = in.readString();
            this.contractId = in.readString();
            this.contractAscription = in.readString();
            this.demanderBusinessId = in.readString();
        }

        /**
         * Creator here is the nested Parcelable.Creator type, usable unqualified because ListBean
         * implements Parcelable; Android finds it by the field name CREATOR when readList rebuilds
         * each element.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            // Only allocates an empty array of the requested size for the framework to fill.
            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
