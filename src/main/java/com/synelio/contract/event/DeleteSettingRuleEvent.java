/*
 * Holds one SettingRuleBean list entry, the same payload type as AddedGoodsDeleteEvent, so only
 * the class separates the two.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.SettingRuleBean;

public class DeleteSettingRuleEvent {

    private SettingRuleBean.DataBean.ListBean msg;


    public DeleteSettingRuleEvent(SettingRuleBean.DataBean.ListBean msg) {
        this.msg = msg;
    }

    public SettingRuleBean.DataBean.ListBean getMsg() {
        return msg;
    }

    public void setMsg(SettingRuleBean.DataBean.ListBean msg) {
        this.msg = msg;
    }
}
