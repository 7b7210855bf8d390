package com.synelio.warehouse.eventbus_event;

/**
 * Posted when the packing pages' bottom menu dialog opens (true) or closes (false).
 */
public class IsDialogShowEvent {
    private boolean showing;

    public IsDialogShowEvent(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }
}
