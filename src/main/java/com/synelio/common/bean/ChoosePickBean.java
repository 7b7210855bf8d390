package com.synelio.common.bean;

import java.io.Serializable;

/**
 * One row of a pick list: its shown name and the object behind it (text, unit, special bean...).
 */
public class ChoosePickBean implements Serializable {
    private String name;
    private Object content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
