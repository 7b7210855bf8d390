/*
 * Carries two lists of selected positions, held as strings, set together in the constructor. It
 * has the same fields as DrawerMultipleResetDoubleEvent but is a separate type, so code can tell
 * the two apart. Both lists are kept by reference and each can be replaced on its own.
 */
package com.synelio.usercenter.eventbus_event;

import java.util.ArrayList;

public class OEPDPSFilterEvent {
    private ArrayList<String> selectedPositionSet;
    private ArrayList<String> selectedPositionSet2;

    public OEPDPSFilterEvent(ArrayList<String> selectedPositionSet, ArrayList<String> selectedPositionSet2) {
        this.selectedPositionSet = selectedPositionSet;
        this.selectedPositionSet2 = selectedPositionSet2;
    }

    public ArrayList<String> getSelectedPositionSet() {
        return selectedPositionSet;
    }

    public void setSelectedPositionSet(ArrayList<String> selectedPositionSet) {
        this.selectedPositionSet = selectedPositionSet;
    }

    public ArrayList<String> getSelectedPositionSet2() {
        return selectedPositionSet2;
    }

    public void setSelectedPositionSet2(ArrayList<String> selectedPositionSet2) {
        this.selectedPositionSet2 = selectedPositionSet2;
    }
}
