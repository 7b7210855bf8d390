/*
 * Carries the result returned after specs are chosen: quantity total, fee total and contract ukid,
 * all text starting as null behind plain getters and setters.
 */
package com.synelio.contract.bean.documents;

/**
 * 选择规格后的返回参数
 */

public class SpecificationResultBean {
    private String spuQtyCount;//总量
    private String totalFee;//总价
    private String contractUkid;//合同标识

    public String getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(String contractUkid) {
        this.contractUkid = contractUkid;
    }

    public String getSpuQtyCount() {
        return spuQtyCount;
    }

    public void setSpuQtyCount(String spuQtyCount) {
        this.spuQtyCount = spuQtyCount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
