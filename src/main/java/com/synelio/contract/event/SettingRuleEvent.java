/*
 * Carries a whole list of rule entries, where RefreshRuleEvent carries only one. The ArrayList is
 * stored by reference, so later changes by the sender show up in what the receiver reads.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.SettingRuleBean;

import java.util.ArrayList;

/**
 * 工时kpi的修改、添加
 */
public class SettingRuleEvent {
    private ArrayList<SettingRuleBean.DataBean.ListBean> tagBeanList;

    public SettingRuleEvent(ArrayList<SettingRuleBean.DataBean.ListBean> tagBeanList) {
        this.tagBeanList = tagBeanList;
    }

    public ArrayList<SettingRuleBean.DataBean.ListBean> getTagBeanList() {
        return tagBeanList;
    }

    public void setTagBeanList(ArrayList<SettingRuleBean.DataBean.ListBean> tagBeanList) {
        this.tagBeanList = tagBeanList;
    }
}
