package com.synelio.taskcenter.bean;

import java.io.Serializable;

/**
 * One order of a bi.getData query: column and direction ("asc" or "desc").
 */
public class InviteRankOrderBean implements Serializable {
    private String column;
    private String type;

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
}
