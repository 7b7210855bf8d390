/*
 * Holds one contract time record as plain strings: two pairs of begin and end times, a resource
 * quantity and name, and several identifiers, each reached through its own getter and setter.
 * Nothing is parsed or checked, so every value stays as received and is null until set.
 * Implementing Serializable lets whole instances be written as Java serialized objects, and every
 * field is a String, which is itself serializable.
 */
package com.synelio.usercenter.bean.labors_sign_in;

import java.io.Serializable;

/**
 * Class Explain：签到
 */

public class ContractTimeResponseBean implements Serializable {
    /**
     * The obligation time pair is stored apart from beginTime and endTime below; no code here
     * links the two pairs or checks that a begin time comes before its end time.
     */
    private String obligationBeginTime;
    private String obligationEndTime;
    private String beginTime;
    private String endTime;
    /**
     * Held as a String rather than a number, so callers that need arithmetic must parse it and
     * handle null or non-numeric text themselves.
     */
    private String rsQty;
    private String rsName;
    /**
     * The identifier fields are strings too; no format or uniqueness is enforced here.
     */
    private String obligationLaUkid;
    private String contractUkid;
    private String obligationUkid;
    private String orgId;
    private String demanderBusinessId;
    private String operationBuId;

    public String getObligationBeginTime() {
        return obligationBeginTime;
    }

    public void setObligationBeginTime(String obligationBeginTime) {
        this.obligationBeginTime = obligationBeginTime;
    }

    public String getObligationEndTime() {
        return obligationEndTime;
    }

    public void setObligationEndTime(String obligationEndTime) {
        this.obligationEndTime = obligationEndTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRsQty() {
        return rsQty;
    }

    public void setRsQty(String rsQty) {
        this.rsQty = rsQty;
    }

    public String getRsName() {
        return rsName;
    }

    public void setRsName(String rsName) {
        this.rsName = rsName;
    }

    public String getObligationLaUkid() {
        return obligationLaUkid;
    }

    public void setObligationLaUkid(String obligationLaUkid) {
        this.obligationLaUkid = obligationLaUkid;
    }

    public String getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(String contractUkid) {
        this.contractUkid = contractUkid;
    }

    public String getObligationUkid() {
        return obligationUkid;
    }

    public void setObligationUkid(String obligationUkid) {
        this.obligationUkid = obligationUkid;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDemanderBusinessId() {
        return demanderBusinessId;
    }

    public void setDemanderBusinessId(String demanderBusinessId) {
        this.demanderBusinessId = demanderBusinessId;
    }

    public String getOperationBuId() {
        return operationBuId;
    }

    public void setOperationBuId(String operationBuId) {
        this.operationBuId = operationBuId;
    }
}
