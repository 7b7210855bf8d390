/*
 * Represents one chip of a label layout as mutable state: its text, an int type, three flags and
 * an arbitrary attached object. There is no no-argument constructor, so every chip starts from a
 * name, a type and the clickable and delete flags.
 */
package com.synelio.common.bean.lable;

import java.io.Serializable;

/**
 * One label chip of a flow layout: text, type, whether it can be clicked, whether it shows a delete
 * mark, selected state and the object behind it.
 */
public class DynamicStateLableBean implements Serializable {
    private String lableName;
    private int type;
    private boolean clickable;
    private boolean showDelete;
    private boolean select;
    /**
     * Untyped, so callers cast on read; for Java serialization of a chip to succeed, whatever is
     * stored here must itself be Serializable.
     */
    private Object object;

    /**
     * Leaves select false and object null; call setObject afterwards to attach data.
     */
    public DynamicStateLableBean(String lableName, int type, boolean clickable, boolean showDelete) {
        this.lableName = lableName;
        this.type = type;
        this.clickable = clickable;
        this.showDelete = showDelete;
    }

    public DynamicStateLableBean(String lableName, int type, boolean clickable, boolean showDelete, boolean select) {
        this.lableName = lableName;
        this.type = type;
        this.clickable = clickable;
        this.showDelete = showDelete;
        this.select = select;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
