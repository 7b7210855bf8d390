/*
 * Carries a list of selected rule entries. The field has package access, not private, so classes
 * in this package can read or replace it without the getter and setter.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.SettingRuleBean;

import java.util.List;

public class UpdateShoppingCardEvent {
    List<SettingRuleBean.DataBean.ListBean> mSelectList;

    public UpdateShoppingCardEvent(List<SettingRuleBean.DataBean.ListBean> list) {
        this.mSelectList = list;
    }

    public List<SettingRuleBean.DataBean.ListBean> getmSelectList() {
        return mSelectList;
    }

    public void setmSelectList(List<SettingRuleBean.DataBean.ListBean> mSelectList) {
        this.mSelectList = mSelectList;
    }
}
