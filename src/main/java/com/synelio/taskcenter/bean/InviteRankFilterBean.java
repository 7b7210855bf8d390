package com.synelio.taskcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One filter of a bi.getData query: column, operator type (e.g. "in") and its values.
 */
public class InviteRankFilterBean implements Serializable {
    private String column;
    private String type;
    private List<String> values;

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
