/*
 * Event bus payload carrying the index of the row picked in a single-choice drawer.
 */
package com.synelio.common.eventbus_event;

/**
 * A single-choice drawer item was picked.
 */
public class DrawerSingleSelectEvent {
    private int selectedPosition;

    public DrawerSingleSelectEvent(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
