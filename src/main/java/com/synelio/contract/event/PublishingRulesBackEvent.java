/*
 * Carries a list of SettingRuleBean entries and, optionally, a list of selected ResourceItemBean
 * entries.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.ResourceItemBean;
import com.synelio.contract.bean.SettingRuleBean;

import java.util.List;

public class PublishingRulesBackEvent {
    private List<SettingRuleBean.DataBean.ListBean> dataBean;
    private List<ResourceItemBean.DataBean.ListBean> select;

    /**
     * Both lists are kept by reference, so later edits to either list are visible to whoever reads
     * the event.
     */
    public PublishingRulesBackEvent(List<SettingRuleBean.DataBean.ListBean> s, List<ResourceItemBean.DataBean.ListBean> select) {
        this.dataBean = s;
        this.select = select;
    }

    /**
     * This overload sets only dataBean, so getSelect returns null unless setSelect is called
     * afterwards.
     */
    public PublishingRulesBackEvent(List<SettingRuleBean.DataBean.ListBean> s) {
        this.dataBean = s;
    }

    public List<SettingRuleBean.DataBean.ListBean> getDataBean() {
        return dataBean;
    }

    public void setDataBean(List<SettingRuleBean.DataBean.ListBean> dataBean) {
        this.dataBean = dataBean;
    }

    public List<ResourceItemBean.DataBean.ListBean> getSelect() {
        return select;
    }

    public void setSelect(List<ResourceItemBean.DataBean.ListBean> select) {
        this.select = select;
    }
}
