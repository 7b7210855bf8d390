/*
 * View contract for delivery confirmation: it exposes the business and task ids and receives the
 * loaded DeliveryConfirmBean through setData.
 */
package com.synelio.warehouse.mvp.handover.view;

import com.synelio.warehouse.bean.warehousehandover.DeliveryConfirmBean;
import com.synelio.warehouse.mvp.base.IBaseView;

public interface IDeliveryConfirmView extends IBaseView {

    String getBuid();
    String getTaskUkid();

    void confirm();

    void setData(DeliveryConfirmBean data);
}
