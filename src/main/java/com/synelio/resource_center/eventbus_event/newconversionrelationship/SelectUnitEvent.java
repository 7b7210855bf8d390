/*
 * Bundles two related results into one event object: a unit's detail entry and a unit-selection
 * success response. The constructor supplies both together, and each can be read or replaced on
 * its own afterwards.
 */
package com.synelio.resource_center.eventbus_event.newconversionrelationship;

import com.synelio.resource_center.bean.goods.SelectUnitResponseBean;
import com.synelio.resource_center.bean.goods.SelectUnitSuccessResponseBean;

/**
 * 选择单位反馈
 */

public class SelectUnitEvent {
    /**
     * Unit detail entry as passed to the constructor or setter; it is stored as given, so it is
     * null whenever the caller passed null.
     */
    private SelectUnitResponseBean.UnitDetailsBean unitDetailsBean;
    /**
     * Success response for the selection; it is independent of unitDetailsBean, so setting one
     * leaves the other unchanged.
     */
    private SelectUnitSuccessResponseBean selectUnitSuccessResponseBean;


    public SelectUnitEvent(SelectUnitResponseBean.UnitDetailsBean unitDetailsBean, SelectUnitSuccessResponseBean selectUnitSuccessResponseBean) {
        this.unitDetailsBean = unitDetailsBean;
        this.selectUnitSuccessResponseBean = selectUnitSuccessResponseBean;
    }

    public SelectUnitResponseBean.UnitDetailsBean getUnitDetailsBean() {
        return unitDetailsBean;
    }

    public void setUnitDetailsBean(SelectUnitResponseBean.UnitDetailsBean unitDetailsBean) {
        this.unitDetailsBean = unitDetailsBean;
    }

    public SelectUnitSuccessResponseBean getSelectUnitSuccessResponseBean() {
        return selectUnitSuccessResponseBean;
    }

    public void setSelectUnitSuccessResponseBean(SelectUnitSuccessResponseBean selectUnitSuccessResponseBean) {
        this.selectUnitSuccessResponseBean = selectUnitSuccessResponseBean;
    }
}
