/*
 * Carries one SelectionUnitBean.EmptyIdentifierBean as a message object; the getter returns
 * exactly the reference passed to the constructor or setter.
 */
package com.synelio.resource_center.eventbus_event;

import com.synelio.resource_center.bean.goods.SelectionUnitBean;

public class ChooseUnitEvent {
    private SelectionUnitBean.EmptyIdentifierBean msg;

    public ChooseUnitEvent(SelectionUnitBean.EmptyIdentifierBean msg) {
        this.msg = msg;
    }

    public SelectionUnitBean.EmptyIdentifierBean getMsg() {
        return msg;
    }

    public void setMsg(SelectionUnitBean.EmptyIdentifierBean msg) {
        this.msg = msg;
    }
}
