/*
 * Carries a map from string keys to stock entries; because the field keeps the caller's map
 * reference, changes the sender makes after construction are visible to readers.
 */
package com.synelio.warehouse.eventbus_event.rulescenter;

import com.synelio.warehouse.bean.rulescenter.print_rule.PrintModelBean;

import java.util.Map;

public class SelectedHouseEvent {

    private Map<String, PrintModelBean.StocksList> mChooseBean;

    public SelectedHouseEvent(Map<String, PrintModelBean.StocksList> mChooseBean) {
        this.mChooseBean = mChooseBean;
    }

    public Map<String, PrintModelBean.StocksList> getmChooseBean() {
        return mChooseBean;
    }

    public void setmChooseBean(Map<String, PrintModelBean.StocksList> mChooseBean) {
        this.mChooseBean = mChooseBean;
    }
}
