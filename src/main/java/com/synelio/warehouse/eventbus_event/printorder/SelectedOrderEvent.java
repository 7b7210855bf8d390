/*
 * Wraps a map from string keys to hand-over order entries; the constructor and setter store the
 * given map reference itself, so later changes to that map show through the getter.
 */
package com.synelio.warehouse.eventbus_event.printorder;

import com.synelio.warehouse.bean.printhandorder.PrintHandOrderListBean;

import java.util.Map;

public class SelectedOrderEvent {

    private Map<String, PrintHandOrderListBean.HandOverBean> mChooseBean;

    public SelectedOrderEvent(Map<String, PrintHandOrderListBean.HandOverBean> mChooseBean) {
        this.mChooseBean = mChooseBean;
    }

    public Map<String, PrintHandOrderListBean.HandOverBean> getmChooseBean() {
        return mChooseBean;
    }

    public void setmChooseBean(Map<String, PrintHandOrderListBean.HandOverBean> mChooseBean) {
        this.mChooseBean = mChooseBean;
    }
}
