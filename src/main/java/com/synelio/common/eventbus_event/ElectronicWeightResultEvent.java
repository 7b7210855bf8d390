/*
 * Event bus payload wrapping one scale reading; it keeps the bean reference as given and does no
 * parsing or checking.
 */
package com.synelio.common.eventbus_event;

import com.synelio.common.bean.bluetooth.WeightResultBean;

/**
 * A reading from the electronic scale.
 */
public class ElectronicWeightResultEvent {
    private WeightResultBean weightResultBean;

    public ElectronicWeightResultEvent(WeightResultBean weightResultBean) {
        this.weightResultBean = weightResultBean;
    }

    public WeightResultBean getWeightResultBean() {
        return weightResultBean;
    }
}
