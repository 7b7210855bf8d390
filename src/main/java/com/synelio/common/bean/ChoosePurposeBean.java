/*
 * Holds one purpose option as a value and its alias, both strings, plus a checked flag that stays
 * false until setChecked is called; being Serializable, it can be passed between screens.
 */
package com.synelio.common.bean;

import java.io.Serializable;

/**
 * One purpose value of a production tool attribute; checked while picked.
 */
public class ChoosePurposeBean implements Serializable {
    private String value;
    private String valueAlias;
    private boolean checked;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueAlias() {
        return valueAlias;
    }

    public void setValueAlias(String valueAlias) {
        this.valueAlias = valueAlias;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
