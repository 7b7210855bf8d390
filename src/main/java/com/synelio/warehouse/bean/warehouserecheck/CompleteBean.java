/*
 * Holds two mutable String values, a recheck reminder code and its description, with plain getters
 * and setters; nothing is validated, and both stay null until set.
 */
package com.synelio.warehouse.bean.warehouserecheck;

public class CompleteBean {

    private String recheckReminderCode;
    private String recheckReminderDes;

    public String getRecheckReminderCode() {
        return recheckReminderCode;
    }

    public void setRecheckReminderCode(String recheckReminderCode) {
        this.recheckReminderCode = recheckReminderCode;
    }

    public String getRecheckReminderDes() {
        return recheckReminderDes;
    }

    public void setRecheckReminderDes(String recheckReminderDes) {
        this.recheckReminderDes = recheckReminderDes;
    }
}
