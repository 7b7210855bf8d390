/*
 * Carries one customer entry chosen from a supply relation. Unlike the ship check events, it sends
 * the entry itself rather than a position and a list, so no index lookup is needed.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.CustomerAndResListBean;

/**
 * 选择供应关系中的一个仓库事件
 */
public class SelectResourceFactorShipEvent {

    private CustomerAndResListBean.Customers mChecked;

    public SelectResourceFactorShipEvent(CustomerAndResListBean.Customers mChecked) {
        this.mChecked = mChecked;
    }

    public CustomerAndResListBean.Customers getmChecked() {
        return mChecked;
    }

    public void setmChecked(CustomerAndResListBean.Customers mChecked) {
        this.mChecked = mChecked;
    }
}
