/*
 * Wraps one ChooseCarriageBean.Carriage in an event object; getCarriage returns the same reference
 * that was passed to the constructor or to the last setCarriage call.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.ChooseCarriageBean;

/**
 * Description: 选择承运商结果
 */

public class CarriageEvent {
    private ChooseCarriageBean.Carriage carriage;

    public CarriageEvent(ChooseCarriageBean.Carriage carriage) {
        this.carriage = carriage;
    }

    public ChooseCarriageBean.Carriage getCarriage() {
        return carriage;
    }

    public void setCarriage(ChooseCarriageBean.Carriage carriage) {
        this.carriage = carriage;
    }
}
