/*
 * Serializable event carrying a single int count, fixed at construction unless replaced through
 * its setter.
 */
package com.synelio.contract.event;

import java.io.Serializable;

public class SettingRulesCountEvent implements Serializable {
    private int count;

    public SettingRulesCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
