/*
 * Pairs one ResourceItemBean list entry with an operation String, and the only constructor takes
 * both together.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.ResourceItemBean;

public class OperationEvent {
    private ResourceItemBean.DataBean.ListBean bean;
    /**
     * The class places no limits on this value, so whatever String is passed, null included, is
     * what getOperation returns.
     */
    private String operation;

    public OperationEvent(ResourceItemBean.DataBean.ListBean bean, String operation) {
        this.bean = bean;
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public ResourceItemBean.DataBean.ListBean getBean() {
        return bean;
    }

    public void setBean(ResourceItemBean.DataBean.ListBean bean) {
        this.bean = bean;
    }
}
