/*
 * Event bus payload for a confirmed category multi-selection, pairing the selected tree with a
 * flat list of leaf category ukids.
 */
package com.synelio.common.eventbus_event;

import com.synelio.common.bean.CategoryBean;
import java.util.ArrayList;
import java.util.List;

/**
 * The category multi-selection was confirmed: the selected tree and the leaf category ukids.
 */
public class MultipleEvent {
    private List<CategoryBean.EmptyIdentifierBean> identifierBeen;
    private ArrayList<String> categoryUkids;

    /**
     * Both references are stored as passed, so a later change to either collection by the sender
     * shows through the getters.
     */
    public MultipleEvent(List<CategoryBean.EmptyIdentifierBean> identifierBeen, ArrayList<String> categoryUkids) {
        this.identifierBeen = identifierBeen;
        this.categoryUkids = categoryUkids;
    }

    public List<CategoryBean.EmptyIdentifierBean> getIdentifierBeen() {
        return identifierBeen;
    }

    public ArrayList<String> getCategoryUkids() {
        return categoryUkids;
    }
}
