/*
 * Carries a single list of selected positions, held as strings. It is set in the constructor or
 * the setter, kept by reference and never checked for null.
 */
package com.synelio.usercenter.eventbus_event;

import java.util.ArrayList;

public class OEPRPSFilterEvent {
    private ArrayList<String> selectedPositionSet;

    public OEPRPSFilterEvent(ArrayList<String> selectedPositionSet) {
        this.selectedPositionSet = selectedPositionSet;
    }

    public ArrayList<String> getSelectedPositionSet() {
        return selectedPositionSet;
    }

    public void setSelectedPositionSet(ArrayList<String> selectedPositionSet) {
        this.selectedPositionSet = selectedPositionSet;
    }
}
