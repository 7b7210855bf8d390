package com.synelio.common.eventbus_event;

import com.synelio.common.bean.CategoryBean;
import java.util.List;

/**
 * A lower category level was confirmed: its selection, its level, and "YES" when every item there
 * is selected.
 */
public class MultipleChoiceEvent {
    private List<CategoryBean.EmptyIdentifierBean> identifierBeen;
    private int index;
    private String status;

    public MultipleChoiceEvent(List<CategoryBean.EmptyIdentifierBean> identifierBeen, int index, String status) {
        this.identifierBeen = identifierBeen;
        this.index = index;
        this.status = status;
    }

    public List<CategoryBean.EmptyIdentifierBean> getIdentifierBeen() {
        return identifierBeen;
    }

    public int getIndex() {
        return index;
    }

    public String getStatus() {
        return status;
    }
}
