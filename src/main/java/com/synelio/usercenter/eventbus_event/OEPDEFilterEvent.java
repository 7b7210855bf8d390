/*
 * Pairs a list of selected positions, held as strings, with an integer flag. The class gives the
 * flag values no meaning, so sender and receiver decide what each number means. The list is stored
 * by reference.
 */
package com.synelio.usercenter.eventbus_event;

import java.util.ArrayList;

public class OEPDEFilterEvent {
    private ArrayList<String> selectedPositionSet;
    private int flag;

    /**
     * The flag is stored as given, with no range check.
     */
    public OEPDEFilterEvent(ArrayList<String> selectedPositionSet, int flag) {
        this.selectedPositionSet = selectedPositionSet;
        this.flag = flag;
    }

    public ArrayList<String> getSelectedPositionSet() {
        return selectedPositionSet;
    }

    public void setSelectedPositionSet(ArrayList<String> selectedPositionSet) {
        this.selectedPositionSet = selectedPositionSet;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
