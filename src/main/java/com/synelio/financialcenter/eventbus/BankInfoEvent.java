/*
 * Carries one BankInfoBean.DataBean as an event payload. The constructor sets it and the setter
 * can replace it later.
 */
package com.synelio.financialcenter.eventbus;

import com.synelio.financialcenter.bean.bindingcard.BankInfoBean;

public class BankInfoEvent {
    private BankInfoBean.DataBean listBean;

    public BankInfoEvent(BankInfoBean.DataBean listBean) {
        this.listBean = listBean;
    }

    public BankInfoBean.DataBean getListBean() {
        return listBean;
    }

    public void setListBean(BankInfoBean.DataBean listBean) {
        this.listBean = listBean;
    }
}
