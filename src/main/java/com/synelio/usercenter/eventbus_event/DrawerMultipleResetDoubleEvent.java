/*
 * Carries two independent lists of selected positions, held as strings, so that a two-group drawer
 * can be restored in one event. Both lists are required by the only constructor. Each getter
 * returns exactly the reference it was given.
 */
package com.synelio.usercenter.eventbus_event;

import java.util.ArrayList;

/**
 * 描述：重置侧拉栏事件总线
 */

public class DrawerMultipleResetDoubleEvent {
    private ArrayList<String> selectedPositionSet;
    private ArrayList<String> selectedPositionSet2;

    /**
     * Neither argument is checked, so a null list reaches receivers unchanged. The two lists are
     * kept separate, with no merging or ordering between them.
     */
    public DrawerMultipleResetDoubleEvent(ArrayList<String> selectedPositionSet, ArrayList<String> selectedPositionSet2) {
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
