/*
 * Event object carrying one boolean; unlike the string events beside it, it has a setter, so the
 * flag can change after construction.
 */
package com.synelio.carddesk.eventbus_event;

/**
 * 权限回收列表中勾选（show为true）或取消勾选（false）了一项权限。
 */
public class TeamSelectPowerEvent {
    private boolean show;

    public TeamSelectPowerEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
