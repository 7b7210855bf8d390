package com.synelio.resource_center.eventbus_event;

/**
 * Posted when a stock-count definition was saved; finish tells the pager to reload.
 */
public class DefineEvent {
    private boolean finish;

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
