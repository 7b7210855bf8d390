/*
 * Holds one page of storage-contract list results: three paging counters plus a list of ListBean
 * rows, each row a flat record of contract fields kept mostly as strings. Both the page and each
 * row implement Android's Parcelable, so the whole page can be packed into a Parcel and rebuilt
 * from it. The outer writeToParcel writes its counters and then hands the list to
 * Parcel.writeList, which calls each row's writeToParcel. Reading goes the other way through the
 * CREATOR constants and the Parcel constructors. Fields are written and read in one fixed order,
 * and nothing else ties the two sides together.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Function:仓储合同列表bean
 */

public class StorageContractListBean implements Parcelable {

    /**
     * Paging counters are stored as given; nothing here checks that page and size agree with total
     * or with the length of list.
     */
    private int total;
    private int size;
    private int page;
    /**
     * The Parcel constructor always replaces this with a new ArrayList, so a bean rebuilt from a
     * Parcel never holds null here.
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
     * Returns the stored list itself, so changes the caller makes to it show up in this bean and
     * in any later writeToParcel.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Stores the reference as given, including null.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One contract row with 37 fields, written and read in declaration order. Every value is a
     * String except the two long ukids and the two int fields, so counts and times such as
     * whServiceContentCount or signingTime reach callers unparsed.
     */
    public static class ListBean implements Parcelable {

        private String latestConfirmTime;
        private String createUserId;
        private String contractStartTime;
        private String contractSource;
        private String contractType;
        /**
         * This is a long, while supplySignUkid and demandSignUkid below are Strings. Changing any
         * of these types also means changing the matching writeLong/readLong or
         * writeString/readString pair.
         */
        private long contractUkid;
        private String accountPeriod;
        private String remark;
        private long whTemplateUkid;
        private String supplierBusinessName;
        private String startValidTime;
        private String whServiceContentCount;
        private String demanderBusinessName;
        private String contractTime;
        private String wareHouseContractItems;
        private String currency;
        private String contractName;
        private String supplySignUkid;
        private String supplierBusinessId;
        private String demandSignName;
        private String currencyUnit;
        private String endValidTime;
        private String earliestConfirmTime;
        /**
         * kpiCount and contractStatus are primitive ints, so a row built with the no-arg
         * constructor holds 0 in both, and 0 cannot be told apart from an unset value.
         */
        private int kpiCount;
        private int contractStatus;
        private String updateUserId;
        private String updateTime;
        private String whExamineKPI;
        private String demandSignUkid;
        private String signingTime;
        private String contractEndTime;
        private String supplySignName;
        private String createTime;
        private String contractId;
        private String paymentDeadline;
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

        public long getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(long contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getAccountPeriod() {
            return accountPeriod;
        }

        public void setAccountPeriod(String accountPeriod) {
            this.accountPeriod = accountPeriod;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getWhTemplateUkid() {
            return whTemplateUkid;
        }

        public void setWhTemplateUkid(long whTemplateUkid) {
            this.whTemplateUkid = whTemplateUkid;
        }

        public String getSupplierBusinessName() {
            return supplierBusinessName;
        }

        public void setSupplierBusinessName(String supplierBusinessName) {
            this.supplierBusinessName = supplierBusinessName;
        }

        public String getStartValidTime() {
            return startValidTime;
        }

        public void setStartValidTime(String startValidTime) {
            this.startValidTime = startValidTime;
        }

        public String getWhServiceContentCount() {
            return whServiceContentCount;
        }

        public void setWhServiceContentCount(String whServiceContentCount) {
            this.whServiceContentCount = whServiceContentCount;
        }

        public String getDemanderBusinessName() {
            return demanderBusinessName;
        }

        public void setDemanderBusinessName(String demanderBusinessName) {
            this.demanderBusinessName = demanderBusinessName;
        }

        public String getContractTime() {
            return contractTime;
        }

        public void setContractTime(String contractTime) {
            this.contractTime = contractTime;
        }

        public String getWareHouseContractItems() {
            return wareHouseContractItems;
        }

        public void setWareHouseContractItems(String wareHouseContractItems) {
            this.wareHouseContractItems = wareHouseContractItems;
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

        public int getKpiCount() {
            return kpiCount;
        }

        public void setKpiCount(int kpiCount) {
            this.kpiCount = kpiCount;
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

        public String getWhExamineKPI() {
            return whExamineKPI;
        }

        public void setWhExamineKPI(String whExamineKPI) {
            this.whExamineKPI = whExamineKPI;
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

        public String getPaymentDeadline() {
            return paymentDeadline;
        }

        public void setPaymentDeadline(String paymentDeadline) {
            this.paymentDeadline = paymentDeadline;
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

        /**
         * 0 means no file descriptors are among the contents, which matches the strings and
         * primitives that writeToParcel writes.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 37 fields with no names or count, so the Parcel constructor must read the
         * same types in the same order. Inserting, removing or reordering a line here without the
         * same change there shifts every later value. For example, dropping
         * writeLong(contractUkid) would make the reader's readLong consume the bytes written for
         * accountPeriod. writeString accepts null, and the matching readString returns null. flags
         * is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.latestConfirmTime);
            dest.writeString(this.createUserId);
            dest.writeString(this.contractStartTime);
            dest.writeString(this.contractSource);
            dest.writeString(this.contractType);
            dest.writeLong(this.contractUkid);
            dest.writeString(this.accountPeriod);
            dest.writeString(this.remark);
            dest.writeLong(this.whTemplateUkid);
            dest.writeString(this.supplierBusinessName);
            dest.writeString(this.startValidTime);
            dest.writeString(this.whServiceContentCount);
            dest.writeString(this.demanderBusinessName);
            dest.writeString(this.contractTime);
            dest.writeString(this.wareHouseContractItems);
            dest.writeString(this.currency);
            dest.writeString(this.contractName);
            dest.writeString(this.supplySignUkid);
            dest.writeString(this.supplierBusinessId);
            dest.writeString(this.demandSignName);
            dest.writeString(this.currencyUnit);
            dest.writeString(this.endValidTime);
            dest.writeString(this.earliestConfirmTime);
            dest.writeInt(this.kpiCount);
            dest.writeInt(this.contractStatus);
            dest.writeString(this.updateUserId);
            dest.writeString(this.updateTime);
            dest.writeString(this.whExamineKPI);
            dest.writeString(this.demandSignUkid);
            dest.writeString(this.signingTime);
            dest.writeString(this.contractEndTime);
            dest.writeString(this.supplySignName);
            dest.writeString(this.createTime);
            dest.writeString(this.contractId);
            dest.writeString(this.paymentDeadline);
            dest.writeString(this.contractAscription);
            dest.writeString(this.demanderBusinessId);
        }

        /**
         * Empty row for code that fills fields through setters; primitives start at 0 and object
         * fields at null.
         */
        public ListBean() {
        }

        /**
         * Reads fields back in exactly the order writeToParcel wrote them. Because it is
         * protected, code outside the package and subclasses builds rows from a Parcel through
         * CREATOR.
         */
        protected ListBean(Parcel in) {
            this.latestConfirmTime = in.readString();
            this.createUserId = in.readString();
            this.contractStartTime = in.readString();
            this.contractSource = in.readString();
            this.contractType = in.readString();
            this.contractUkid = in.readLong();
            this.accountPeriod = in.readString();
            this.remark = in.readString();
            this.whTemplateUkid = in.readLong();
            this.supplierBusinessName = in.readString();
            this.startValidTime = in.readString();
            this.whServiceContentCount = in.readString();
            this.demanderBusinessName = in.readString();
            this.contractTime = in.readString();
            this.wareHouseContractItems = in.readString();
            this.currency = in.readString();
            this.contractName = in.readString();
            this.supplySignUkid = in.readString();
            this.supplierBusinessId = in.readString();
            this.demandSignName = in.readString();
            this.currencyUnit = in.readString();
            this.endValidTime = in.readString();
            this.earliestConfirmTime = in.readString();
            this.kpiCount = in.readInt();
            this.contractStatus = in.readInt();
            this.updateUserId = in.readString();
            this.updateTime = in.readString();
            this.whExamineKPI = in.readString();
            this.demandSignUkid = in.readString();
            this.signingTime = in.readString();
            this.contractEndTime = in.readString();
            this.supplySignName = in.readString();
            this.createTime = in.readString();
            this.contractId = in.readString();
            this.paymentDeadline = in.readString();
            this.contractAscription = in.readString();
            this.demanderBusinessId = in.readString();
        }

        /**
         * Android looks up this field by the exact name CREATOR when unparcelling a ListBean,
         * including rows read by the outer readList. Renaming it or making it non-static breaks
         * reading. newArray returns an array of the requested length filled with nulls.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    /**
     * Returns 0 since neither the counters nor the rows carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes total, size and page as ints, then the list through writeList. writeList stores each
     * row's class name before the row's own writeToParcel output. The Parcel constructor must read
     * in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.size);
        dest.writeInt(this.page);
        dest.writeList(this.list);
    }

    /**
     * Empty page for filling through setters; list stays null until setList is called.
     */
    public StorageContractListBean() {
    }

    /**
     * Reads the three ints in the order they were written, then rebuilds the rows.
     */
    protected StorageContractListBean(Parcel in) {
        this.total = in.readInt();
        this.size = in.readInt();
        this.page = in.readInt();
        // A fresh list is needed because readList appends into the list it is given rather than
        // returning one.
        this.list = new ArrayList<ListBean>();
        // ListBean's class loader lets Parcel resolve the class names stored by writeList and
        // reach ListBean.CREATOR. A null list is written as a -1 count, for which readList adds
        // nothing, so null arrives here as an empty list.
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    /**
     * Named CREATOR as Android requires. createFromParcel delegates to the Parcel constructor, and
     * newArray gives an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<StorageContractListBean> CREATOR = new Parcelable.Creator<StorageContractListBean>() {
        @Override
        public StorageContractListBean createFromParcel(Parcel source) {
            return new StorageContractListBean(source);
        }

        @Override
        public StorageContractListBean[] newArray(int size) {
            return new StorageContractListBean[size];
        }
    };
}
