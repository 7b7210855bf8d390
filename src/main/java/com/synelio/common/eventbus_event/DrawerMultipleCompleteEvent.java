/*
 * Event bus payload for confirming the multiple-choice drawer. Its three constructors let a sender
 * fill the position set, the item list, or both.
 */
package com.synelio.common.eventbus_event;

import com.synelio.common.bean.filter.FilterBean;

import java.util.List;
import java.util.Set;

/**
 * The multiple-choice filter drawer was confirmed: the picked row positions and/or the picked
 * filter items.
 */
public class DrawerMultipleCompleteEvent {
    /**
     * Null when the event is built with the list-only constructor, so subscribers need a null
     * check before iterating.
     */
    private Set<Integer> selectedPositionSet;
    /**
     * Null when the event is built with the set-only constructor.
     */
    private List<FilterBean> list;

    public DrawerMultipleCompleteEvent(Set<Integer> selectedPositionSet) {
        this.selectedPositionSet = selectedPositionSet;
    }

    public DrawerMultipleCompleteEvent(List<FilterBean> list) {
        this.list = list;
    }

    public DrawerMultipleCompleteEvent(Set<Integer> selectedPositionSet, List<FilterBean> list) {
        this.selectedPositionSet = selectedPositionSet;
        this.list = list;
    }

    public Set<Integer> getSelectedPositionSet() {
        return selectedPositionSet;
    }

    public List<FilterBean> getList() {
        return list;
    }
}
