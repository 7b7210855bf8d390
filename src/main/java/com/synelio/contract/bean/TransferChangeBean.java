/*
 * Carries four identifiers as Strings: a contract ukid, a demander business id, and shipping and
 * receiving org ids, each set and read through plain accessors with no checks. Here contractUkid
 * is a String, while StorageContractListBean.ListBean keeps its contractUkid as a long, so moving
 * the value between them needs a conversion.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

public class TransferChangeBean implements Serializable {

    private String contractUkid;
    private String demanderBusinessId;
    private String shippingOrgId;
    private String receiveOrgId;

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

    public String getShippingOrgId() {
        return shippingOrgId;
    }

    public void setShippingOrgId(String shippingOrgId) {
        this.shippingOrgId = shippingOrgId;
    }

    public String getReceiveOrgId() {
        return receiveOrgId;
    }

    public void setReceiveOrgId(String receiveOrgId) {
        this.receiveOrgId = receiveOrgId;
    }
}
