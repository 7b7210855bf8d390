/*
 * Plain holder for one contract's fields, with a getter and setter per field and no other logic;
 * unlike the beans beside it, it does not implement Parcelable. Most fields are typed Object and
 * accept any value, including null, with no check, so callers must cast what they read back. Only
 * the int and long fields have non-null defaults, 0 and 0L.
 */
package com.synelio.contract.bean.storage_contract_bean;

public class ModifyContractDetailBean {

    /**
     * Object-typed, so it keeps whatever runtime type the caller stored; getContractId hands it
     * back uncast.
     */
    private Object contractId;
    /**
     * An int with default 0, so an unset period reads the same as an explicit 0; paymentDeadline
     * behaves the same way.
     */
    private int accountPeriod;
    private Object contractTime;
    private Object contractAscription;
    private String contractName;
    private Object createTime;
    private Object createUserId;
    private Object currency;
    private Object currencyUnit;
    private Object demandSignName;
    private Object demandSignUkid;
    /**
     * Set directly by the caller; nothing here ties it to the size or content of whExamineKPI, and
     * whServiceContentCount likewise stands alone.
     */
    private int kpiCount;
    private int paymentDeadline;
    private Object remark;
    private Object signingTime;
    private String supplierBusinessName;
    private Object supplySignUkid;
    private Object supplySignName;
    private Object updateTime;
    private Object updateUserId;
    /**
     * Typed Object, so it may hold a list, a map or anything else; whatever is stored is kept by
     * reference, not copied.
     */
    private Object wareHouseContractItems;
    private int whServiceContentCount;
    private Object contractType;
    /**
     * A long id that reads 0 until set.
     */
    private long contractUkid;
    /**
     * Stored as the String given; nothing parses it or checks that it comes before endValidTime.
     */
    private String startValidTime;
    private String endValidTime;
    private Object contractSource;
    private Object contractStatus;
    private Object contractEndTime;
    private Object contractStartTime;
    private String demanderBusinessId;
    private String supplierBusinessId;
    private String demanderBusinessName;
    private Object whExamineKPI;
    private Object earliestConfirmTime;
    private Object latestConfirmTime;
    /**
     * Same name and type as the id on ContractTemplateDetailBean; copying it across is left to the
     * caller, since nothing here links the two.
     */
    private long whTemplateUkid;

    /**
     * Returns the stored Object as is; a caller expecting a String or a number must check its type
     * first.
     */
    public Object getLatestConfirmTime() {
        return latestConfirmTime;
    }

    public void setLatestConfirmTime(Object latestConfirmTime) {
        this.latestConfirmTime = latestConfirmTime;
    }

    public Object getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Object createUserId) {
        this.createUserId = createUserId;
    }

    public Object getContractStartTime() {
        return contractStartTime;
    }

    public void setContractStartTime(Object contractStartTime) {
        this.contractStartTime = contractStartTime;
    }

    public Object getContractSource() {
        return contractSource;
    }

    public void setContractSource(Object contractSource) {
        this.contractSource = contractSource;
    }

    public Object getContractType() {
        return contractType;
    }

    public void setContractType(Object contractType) {
        this.contractType = contractType;
    }

    /**
     * Returns 0 when setContractUkid was never called.
     */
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

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    /**
     * Returns 0 when no template id was set.
     */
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

    /**
     * Returns the count exactly as last set, 0 by default.
     */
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

    public Object getContractTime() {
        return contractTime;
    }

    public void setContractTime(Object contractTime) {
        this.contractTime = contractTime;
    }

    /**
     * Returns the same reference that was stored, so changes to a stored collection show here.
     */
    public Object getWareHouseContractItems() {
        return wareHouseContractItems;
    }

    public void setWareHouseContractItems(Object wareHouseContractItems) {
        this.wareHouseContractItems = wareHouseContractItems;
    }

    public Object getCurrency() {
        return currency;
    }

    public void setCurrency(Object currency) {
        this.currency = currency;
    }

    public Object getSupplySignUkid() {
        return supplySignUkid;
    }

    public void setSupplySignUkid(Object supplySignUkid) {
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

    public Object getDemandSignName() {
        return demandSignName;
    }

    public void setDemandSignName(Object demandSignName) {
        this.demandSignName = demandSignName;
    }

    public Object getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(Object currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public String getEndValidTime() {
        return endValidTime;
    }

    public void setEndValidTime(String endValidTime) {
        this.endValidTime = endValidTime;
    }

    public Object getEarliestConfirmTime() {
        return earliestConfirmTime;
    }

    public void setEarliestConfirmTime(Object earliestConfirmTime) {
        this.earliestConfirmTime = earliestConfirmTime;
    }

    /**
     * Returns the stored count, not a size computed from any field.
     */
    public int getKpiCount() {
        return kpiCount;
    }

    public void setKpiCount(int kpiCount) {
        this.kpiCount = kpiCount;
    }

    public Object getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(Object contractStatus) {
        this.contractStatus = contractStatus;
    }

    public Object getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Object updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the stored Object uncast; its runtime type depends on what the caller put in.
     */
    public Object getWhExamineKPI() {
        return whExamineKPI;
    }

    public void setWhExamineKPI(Object whExamineKPI) {
        this.whExamineKPI = whExamineKPI;
    }

    public Object getDemandSignUkid() {
        return demandSignUkid;
    }

    public void setDemandSignUkid(Object demandSignUkid) {
        this.demandSignUkid = demandSignUkid;
    }

    public Object getSigningTime() {
        return signingTime;
    }

    public void setSigningTime(Object signingTime) {
        this.signingTime = signingTime;
    }

    public Object getContractEndTime() {
        return contractEndTime;
    }

    public void setContractEndTime(Object contractEndTime) {
        this.contractEndTime = contractEndTime;
    }

    public Object getSupplySignName() {
        return supplySignName;
    }

    public void setSupplySignName(Object supplySignName) {
        this.supplySignName = supplySignName;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the Object stored by setContractId, null by default.
     */
    public Object getContractId() {
        return contractId;
    }

    public void setContractId(Object contractId) {
        this.contractId = contractId;
    }

    /**
     * Returns 0 when never set.
     */
    public int getPaymentDeadline() {
        return paymentDeadline;
    }

    public void setPaymentDeadline(int paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
    }

    public Object getContractAscription() {
        return contractAscription;
    }

    public void setContractAscription(Object contractAscription) {
        this.contractAscription = contractAscription;
    }

    public String getDemanderBusinessId() {
        return demanderBusinessId;
    }

    /**
     * Stores the id as given, with no check against supplierBusinessId or any other field.
     */
    public void setDemanderBusinessId(String demanderBusinessId) {
        this.demanderBusinessId = demanderBusinessId;
    }
}
