/*
 * Holds one SettingRuleBean list entry. The constructor or setMsg stores the reference as given,
 * and getMsg returns it without copying it.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.SettingRuleBean;

public class AddedGoodsDeleteEvent {
    private SettingRuleBean.DataBean.ListBean msg;


    public AddedGoodsDeleteEvent(SettingRuleBean.DataBean.ListBean msg) {
        this.msg = msg;
    }

    public SettingRuleBean.DataBean.ListBean getMsg() {
        return msg;
    }

    public void setMsg(SettingRuleBean.DataBean.ListBean msg) {
        this.msg = msg;
    }
}
