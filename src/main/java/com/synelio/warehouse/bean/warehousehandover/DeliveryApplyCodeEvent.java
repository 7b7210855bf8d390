package com.synelio.warehouse.bean.warehousehandover;

/**
 * Posted from the pick-up QR page when the driver wants to edit the plate: "edit" with the plate's
 * number part (code) and its letter part.
 */
public class DeliveryApplyCodeEvent {
    private String isEdit;
    private String code;
    private String letter;

    public DeliveryApplyCodeEvent(String isEdit, String code, String letter) {
        this.isEdit = isEdit;
        this.code = code;
        this.letter = letter;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public String getCode() {
        return code;
    }

    public String getLetter() {
        return letter;
    }
}
