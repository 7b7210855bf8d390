/*
 * Carries the details of one contract as a flat set of 37 fields (two long, six int, the rest
 * String), with a getter and setter for each. Screens fill it through the setters and read it back
 * through the getters, and nothing here parses or checks the values. It implements Parcelable so
 * an instance can be passed between Android components. writeToParcel flattens every field into a
 * Parcel in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order to build an equal copy.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审核查看合同Bean
 */
public class CheckContractBean implements Parcelable {
    /**
     * Every time-like field in this class, such as this one, is kept as a raw String. No date
     * parsing or format check happens here, so callers must agree on the format themselves, and a
     * null simply stays null through a parcel round trip.
     */
    private String latestConfirmTime;
    private String createUserId;
    private String contractStartTime;
    private String contractSource;
    private String contractType;
    /**
     * Unlike most identifiers here, this one is a long, so writeToParcel uses writeLong and the
     * Parcel constructor uses readLong for it. Changing its type means changing both calls
     * together.
     */
    private long contractUkid;
    /**
     * Primitive numeric fields start at 0 on a new instance. A contract built with the no-arg
     * constructor and never set reports 0 here rather than a missing value, and that 0 is what
     * gets parceled.
     */
    private int accountPeriod;
    private String remark;
    private long whTemplateUkid;
    private String supplierBusinessName;
    private String startValidTime;
    private int whServiceContentCount;
    private String demanderBusinessName;
    private String contractTime;
    /**
     * Held as one String rather than a list. Whatever structure the items have stays encoded
     * inside it, and this class never splits or interprets it.
     */
    private String wareHouseContractItems;
    private String currency;
    private String supplySignUkid;
    private String contractName;
    private int supplierBusinessId;
    private String demandSignName;
    private String currencyUnit;
    private String endValidTime;
    private String earliestConfirmTime;
    private int kpiCount;
    private String contractStatus;
    private String updateUserId;
    private String updateTime;
    private String whExamineKPI;
    private String demandSignUkid;
    private String signingTime;
    private String contractEndTime;
    private String supplySignName;
    private String createTime;
    private String contractId;
    private int paymentDeadline;
    private String contractAscription;
    private int demanderBusinessId;

    /**
     * The getters and setters below are plain field access. They accept null for String fields, do
     * no range checks on the int and long fields, and have no effect on the parcel layout, which
     * depends only on writeToParcel and the Parcel constructor.
     */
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

    public int getAccountPeriod() {
        return accountPeriod;
    }

    public void setAccountPeriod(int accountPeriod) {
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

    public int getWhServiceContentCount() {
        return whServiceContentCount;
    }

    public void setWhServiceContentCount(int whServiceContentCount) {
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

    public int getSupplierBusinessId() {
        return supplierBusinessId;
    }

    public void setSupplierBusinessId(int supplierBusinessId) {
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

    public int getPaymentDeadline() {
        return paymentDeadline;
    }

    public void setPaymentDeadline(int paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
    }

    public String getContractAscription() {
        return contractAscription;
    }

    public void setContractAscription(String contractAscription) {
        this.contractAscription = contractAscription;
    }

    public int getDemanderBusinessId() {
        return demanderBusinessId;
    }

    public void setDemanderBusinessId(int demanderBusinessId) {
        this.demanderBusinessId = demanderBusinessId;
    }

    /**
     * Returns 0 because no field is a file descriptor. Android uses this value to tell whether the
     * parcel carries descriptors that need special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format, because a Parcel stores no field names. The
        // Parcel constructor must read in exactly this sequence with the matching read type for
        // each write. If one write were moved but its read were not, every field after that point
        // would be read from the wrong position and get wrong values.
        dest.writeString(this.latestConfirmTime);
        dest.writeString(this.createUserId);
        dest.writeString(this.contractStartTime);
        dest.writeString(this.contractSource);
        dest.writeString(this.contractType);
        dest.writeLong(this.contractUkid);
        dest.writeInt(this.accountPeriod);
        dest.writeString(this.remark);
        dest.writeLong(this.whTemplateUkid);
        dest.writeString(this.supplierBusinessName);
        dest.writeString(this.startValidTime);
        dest.writeInt(this.whServiceContentCount);
        dest.writeString(this.demanderBusinessName);
        dest.writeString(this.contractTime);
        dest.writeString(this.wareHouseContractItems);
        dest.writeString(this.currency);
        dest.writeString(this.supplySignUkid);
        dest.writeString(this.contractName);
        dest.writeInt(this.supplierBusinessId);
        dest.writeString(this.demandSignName);
        dest.writeString(this.currencyUnit);
        dest.writeString(this.endValidTime);
        dest.writeString(this.earliestConfirmTime);
        dest.writeInt(this.kpiCount);
        dest.writeString(this.contractStatus);
        dest.writeString(this.updateUserId);
        dest.writeString(this.updateTime);
        dest.writeString(this.whExamineKPI);
        dest.writeString(this.demandSignUkid);
        dest.writeString(this.signingTime);
        dest.writeString(this.contractEndTime);
        dest.writeString(this.supplySignName);
        dest.writeString(this.createTime);
        dest.writeString(this.contractId);
        // A field added to the class needs a write here and a read at the same position in the
        // Parcel constructor. Without both, its value is lost when the object crosses a parcel.
        dest.writeInt(this.paymentDeadline);
        dest.writeString(this.contractAscription);
        dest.writeInt(this.demanderBusinessId);
    }

    /**
     * Leaves every String null and every number 0; callers populate the object through the
     * setters.
     */
    public CheckContractBean() {
    }

    /**
     * Rebuilds an instance by reading values back in the order writeToParcel wrote them. It uses
     * readString for each String (a written null comes back as null), readLong for the two long
     * fields and readInt for the six int fields. It is protected, so code outside the package and
     * subclasses reaches it only through CREATOR.
     */
    protected CheckContractBean(Parcel in) {
        this.latestConfirmTime = in.readString();
        this.createUserId = in.readString();
        this.contractStartTime = in.readString();
        this.contractSource = in.readString();
        this.contractType = in.readString();
        this.contractUkid = in.readLong();
        this.accountPeriod = in.readInt();
        this.remark = in.readString();
        this.whTemplateUkid = in.readLong();
        this.supplierBusinessName = in.readString();
        this.startValidTime = in.readString();
        this.whServiceContentCount = in.readInt();
        this.demanderBusinessName = in.readString();
        this.contractTime = in.readString();
        this.wareHouseContractItems = in.readString();
        this.currency = in.readString();
        this.supplySignUkid = in.readString();
        this.contractName = in.readString();
        this.supplierBusinessId = in.readInt();
        this.demandSignName = in.readString();
        this.currencyUnit = in.readString();
        this.endValidTime = in.readString();
        this.earliestConfirmTime = in.readString();
        this.kpiCount = in.readInt();
        this.contractStatus = in.readString();
        this.updateUserId = in.readString();
        this.updateTime = in.readString();
        this.whExamineKPI = in.readString();
        this.demandSignUkid = in.readString();
        this.signingTime = in.readString();
        this.contractEndTime = in.readString();
        this.supplySignName = in.readString();
        this.createTime = in.readString();
        this.contractId = in.readString();
        this.paymentDeadline = in.readInt();
        this.contractAscription = in.readString();
        this.demanderBusinessId = in.readInt();
    }

    /**
     * Android looks up this public static final field by the exact name CREATOR when it unparcels
     * the class, for example from an Intent extra. Renaming it or making it non-static breaks
     * unparceling at runtime.
     */
    public static final Parcelable.Creator<CheckContractBean> CREATOR = new Parcelable.Creator<CheckContractBean>() {
        @Override
        public CheckContractBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes this object's fields from the
            // source's current read position.
            return new CheckContractBean(source);
        }

        @Override
        public CheckContractBean[] newArray(int size) {
            // Returns an array of nulls of the requested size; the framework fills it when reading
            // an array of these objects.
            return new CheckContractBean[size];
        }
    };
}
