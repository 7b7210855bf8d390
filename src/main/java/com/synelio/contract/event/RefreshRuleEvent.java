/*
 * Carries one rule list entry as an event payload; the constructor and setter store the given
 * reference as is, and the getter returns that same object.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.SettingRuleBean;

/**
 * 刷新新增的规则
 */
public class RefreshRuleEvent {

    private SettingRuleBean.DataBean.ListBean bean;

    public RefreshRuleEvent(SettingRuleBean.DataBean.ListBean bean) {
        this.bean = bean;
    }

    public SettingRuleBean.DataBean.ListBean getBean() {
        return bean;
    }

    public void setBean(SettingRuleBean.DataBean.ListBean bean) {
        this.bean = bean;
    }
}
