/*
 * Serializable event with one boolean, show, fixed at construction unless changed through setShow.
 */
package com.synelio.contract.event;

import java.io.Serializable;

/**
 * 仓储服务内容是否有选中项（控制下一步按钮）。
 */
public class StorageServiceContentEvent implements Serializable {
    private boolean show;

    public StorageServiceContentEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
