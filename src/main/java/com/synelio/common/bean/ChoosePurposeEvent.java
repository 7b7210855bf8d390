/*
 * Both fields are set only in the constructor and exposed only through getters; the list reference
 * is kept as passed, not copied.
 */
package com.synelio.common.bean;

import java.util.List;

/**
 * Purposes chosen for the attribute at position.
 */
public class ChoosePurposeEvent {
    private int position;
    private List<ChoosePurposeBean> data;

    public ChoosePurposeEvent(int position, List<ChoosePurposeBean> data) {
        this.position = position;
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public List<ChoosePurposeBean> getData() {
        return data;
    }
}
