/*
 * Carries a single String, itemPublishUkid, passed to the constructor. The class does not check
 * the value, so whatever is passed, null included, comes back from the getter.
 */
package com.synelio.contract.event;

public class DeleteIssuedGoodsEvent {
    private String itemPublishUkid;

    public DeleteIssuedGoodsEvent(String itemPublishUkid) {
        this.itemPublishUkid = itemPublishUkid;
    }

    public String getItemPublishUkid() {
        return itemPublishUkid;
    }

    public void setItemPublishUkid(String itemPublishUkid) {
        this.itemPublishUkid = itemPublishUkid;
    }
}
