/*
 * Carries three lists of selected positions, held as strings, for a drawer with three groups. It
 * is the three-list counterpart of DrawerMultipleResetDoubleEvent. Its only constructor takes all
 * three lists in order. The getters and setters read and replace each list by reference.
 */
package com.synelio.usercenter.eventbus_event;

import java.util.ArrayList;

/**
 * 描述：重置侧拉栏事件总线
 */

public class DrawerMultipleResetTrebleEvent {
    /**
     * The numeric suffix is the only thing that tells the groups apart, so callers must pass the
     * lists in the same order on both sides.
     */
    private ArrayList<String> selectedPositionSet;
    private ArrayList<String> selectedPositionSet2;
    private ArrayList<String> selectedPositionSet3;
    /**
     * No argument is validated or copied; null lists pass through to receivers unchanged.
     */
    public DrawerMultipleResetTrebleEvent(ArrayList<String> selectedPositionSet, ArrayList<String> selectedPositionSet2,ArrayList<String> selectedPositionSet3) {
        this.selectedPositionSet = selectedPositionSet;
        this.selectedPositionSet2 = selectedPositionSet2;
        this.selectedPositionSet3 = selectedPositionSet3;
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

    public ArrayList<String> getSelectedPositionSet3() {
        return selectedPositionSet3;
    }

    public void setSelectedPositionSet3(ArrayList<String> selectedPositionSet3) {
        this.selectedPositionSet3 = selectedPositionSet3;
    }
}
