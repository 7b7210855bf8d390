/*
 * Holds two String values, a contract number and a resource number, through plain getters and
 * setters with no parsing or checks.
 */
package com.synelio.contract.bean;

public class SupplyDialogBean {

    private String contractNum;
    private String resourceNum;

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(String resourceNum) {
        this.resourceNum = resourceNum;
    }
}
