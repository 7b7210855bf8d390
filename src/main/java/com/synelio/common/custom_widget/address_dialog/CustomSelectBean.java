package com.synelio.common.custom_widget.address_dialog;

/**
 * One entry of a CustomSelectDialog level: id, shown name and whether it is the checked one.
 */
public class CustomSelectBean<T> {
    private String id;
    private String name;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
