/*
 * Mutable holder for a single product ukid string. The constructor sets it, the setter can replace
 * it, and null is stored unchecked.
 */
package com.synelio.contract.event.documents;

public class DeleteSpuItemEvent {

    private String productUkid;

    public DeleteSpuItemEvent(String productUkid) {

        this.productUkid = productUkid;
    }

    public String getProductUkid() {
        return productUkid;
    }

    public void setProductUkid(String productUkid) {
        this.productUkid = productUkid;
    }
}
