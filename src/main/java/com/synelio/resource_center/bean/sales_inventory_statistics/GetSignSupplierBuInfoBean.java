/*
 * Holds one supplier business unit, its id and name, together with a relation flag; all three are
 * plain strings and there is no logic.
 */
package com.synelio.resource_center.bean.sales_inventory_statistics;

public class GetSignSupplierBuInfoBean {

    /**
     * isRelation : 1
     * supplierBuId : 22UDtb806YtxVSbJe020CG
     * supplierBuName : ...
     */

    private String isRelation;
    private String supplierBuId;
    private String supplierBuName;

    /**
     * The flag is text, not a number or boolean, so compare it as a string such as "1", the value
     * in the sample above.
     */
    public String getIsRelation() {
        return isRelation;
    }

    public void setIsRelation(String isRelation) {
        this.isRelation = isRelation;
    }

    public String getSupplierBuId() {
        return supplierBuId;
    }

    public void setSupplierBuId(String supplierBuId) {
        this.supplierBuId = supplierBuId;
    }

    public String getSupplierBuName() {
        return supplierBuName;
    }

    public void setSupplierBuName(String supplierBuName) {
        this.supplierBuName = supplierBuName;
    }
}
