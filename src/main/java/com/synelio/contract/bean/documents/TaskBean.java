/*
 * Holds six string values, including a contract id and demander and supplier business ids, as a
 * plain mutable object with paired getters and setters. No setter checks or copies its input, and
 * every getter returns the stored value unchanged, so unset fields read as null.
 */
package com.synelio.contract.bean.documents;

public class TaskBean {
    /**
     * Each field starts as null and stays so until its setter runs, so callers reading these
     * values must handle null themselves.
     */
    private String businessName;
    private String receiveOrgId;
    private String shippingOrgId;
    private String contractUkid;
    private String demanderBusinessId;
    private String supplierBusinessId;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getReceiveOrgId() {
        return receiveOrgId;
    }

    public void setReceiveOrgId(String receiveOrgId) {
        this.receiveOrgId = receiveOrgId;
    }

    public String getShippingOrgId() {
        return shippingOrgId;
    }

    public void setShippingOrgId(String shippingOrgId) {
        this.shippingOrgId = shippingOrgId;
    }

    public String getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(String contractUkid) {
        this.contractUkid = contractUkid;
    }

    public String getDemanderBusinessId() {
        return demanderBusinessId;
    }

    public void setDemanderBusinessId(String demanderBusinessId) {
        this.demanderBusinessId = demanderBusinessId;
    }

    public String getSupplierBusinessId() {
        return supplierBusinessId;
    }

    public void setSupplierBusinessId(String supplierBusinessId) {
        this.supplierBusinessId = supplierBusinessId;
    }
}
