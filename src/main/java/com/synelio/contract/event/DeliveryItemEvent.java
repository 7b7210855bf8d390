/*
 * Pairs two String values, a delivery time and a promised time, and has no constructor arguments;
 * both stay null until their setters are called.
 */
package com.synelio.contract.event;

public class DeliveryItemEvent {

    private String deviTime;//交货时间
    private String comitTime;//承诺时间

    public String getDeviTime() {
        return deviTime;
    }

    public void setDeviTime(String deviTime) {
        this.deviTime = deviTime;
    }

    public String getComitTime() {
        return comitTime;
    }

    public void setComitTime(String comitTime) {
        this.comitTime = comitTime;
    }
}
