/*
 * Carries a single StepInfoAllBean reference, supplied at construction and replaceable through the
 * setter; no copy is made, so readers see the sender's own object.
 */
package com.synelio.warehouse.eventbus_event.warehousepick;

import com.synelio.warehouse.bean.warehousepick.StepInfoAllBean;

public class StepInfoAllBeanEvent {

    private StepInfoAllBean mStepInfoAllBean;

    public StepInfoAllBeanEvent(StepInfoAllBean stepInfoAllBean) {
        mStepInfoAllBean = stepInfoAllBean;
    }

    public StepInfoAllBean getStepInfoAllBean() {
        return mStepInfoAllBean;
    }

    public void setStepInfoAllBean(StepInfoAllBean stepInfoAllBean) {
        mStepInfoAllBean = stepInfoAllBean;
    }
}
