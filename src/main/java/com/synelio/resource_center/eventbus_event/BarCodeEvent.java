/*
 * Pairs a bar code string with a sequence code string in one message object. Both are set through
 * the constructor and may be replaced later through the setters.
 */
package com.synelio.resource_center.eventbus_event;

public class BarCodeEvent {
    private String mBarCode;
    private String mSequenceCode;
    public String getmBarCode() {
        return mBarCode;
    }

    public void setmBarCode(String mBarCode) {
        this.mBarCode = mBarCode;
    }

    public String getmSequenceCode() {
        return mSequenceCode;
    }

    public void setmSequenceCode(String mSequenceCode) {
        this.mSequenceCode = mSequenceCode;
    }

    public BarCodeEvent(String barCode, String sequenceCode) {
        this.mBarCode = barCode;
        this.mSequenceCode = sequenceCode;
    }
}
