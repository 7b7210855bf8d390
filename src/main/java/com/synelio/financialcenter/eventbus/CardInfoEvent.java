/*
 * Event payload that pairs a BindCardBean.DataBean.ListBean with an int. Both are given to the
 * constructor, and each can be read and replaced through its own getter and setter.
 */
package com.synelio.financialcenter.eventbus;

import com.synelio.financialcenter.bean.bindingcard.BindCardBean;

public class CardInfoEvent {

    private BindCardBean.DataBean.ListBean listBean;
    private int i;

    public CardInfoEvent(BindCardBean.DataBean.ListBean listBean,int i) {
        this.listBean = listBean;
        this.i=i;
    }


    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public BindCardBean.DataBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(BindCardBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }
}
