/*
 * Wraps a map from string keys to item-owner entries, stored as given with no copy or null check,
 * so the getter returns the same map the sender still holds.
 */
package com.synelio.warehouse.eventbus_event.rulescenter;

import com.synelio.warehouse.bean.rulescenter.print_rule.PrintModelBean;

import java.util.Map;

public class SelectedCompanyEvent {

    private Map<String, PrintModelBean.ItemOwnersList> mChooseBean;

    public SelectedCompanyEvent(Map<String, PrintModelBean.ItemOwnersList> mChooseBean) {
        this.mChooseBean = mChooseBean;
    }

    public Map<String, PrintModelBean.ItemOwnersList> getmChooseBean() {
        return mChooseBean;
    }

    public void setmChooseBean(Map<String, PrintModelBean.ItemOwnersList> mChooseBean) {
        this.mChooseBean = mChooseBean;
    }
}
