package com.synelio.resource_center.adapter.rules;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class TasksBuidNamesBean implements Serializable {
    private i id;
    private i name;
    private boolean selected;

    public i getId() {
        return id;
    }

    public void setId(i id) {
        this.id = id;
    }

    public i getName() {
        return name;
    }

    public void setName(i name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class i implements Serializable {
    }
}
