/*
 * Mutable holder for two strings, a product specs value and a product ukid. The constructor sets
 * both together, and each can be replaced later through its own setter.
 */
package com.synelio.contract.event.documents;

public class DeleteSkuItemEvent {

    private String productSpecsBean;
    private String productUkid;

    /**
     * Neither argument is checked, so a null or empty string is stored exactly as passed.
     */
    public DeleteSkuItemEvent(String productSpecsBean,String productUkid) {
        this.productSpecsBean = productSpecsBean;
        this.productUkid = productUkid;
    }

    public String getProductUkid() {
        return productUkid;
    }

    public void setProductUkid(String productUkid) {
        this.productUkid = productUkid;
    }

    public String getProductSpecsBean() {
        return productSpecsBean;
    }

    public void setProductSpecsBean(String productSpecsBean) {
        this.productSpecsBean = productSpecsBean;
    }
}
