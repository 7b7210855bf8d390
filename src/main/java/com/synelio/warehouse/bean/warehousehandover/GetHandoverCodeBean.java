/*
 * Holds three text values, edit, cardNo and handoverCode, with plain accessors; unlike
 * ScanGoodsBean it does not implement Serializable, so it cannot go through Java serialization as
 * it stands.
 */
package com.synelio.warehouse.bean.warehousehandover;

public class GetHandoverCodeBean {

    private String edit;
    private String cardNo;
    private String handoverCode;

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getHandoverCode() {
        return handoverCode;
    }

    public void setHandoverCode(String handoverCode) {
        this.handoverCode = handoverCode;
    }
}
