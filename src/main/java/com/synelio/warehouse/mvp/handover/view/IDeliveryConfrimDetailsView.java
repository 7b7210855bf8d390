/*
 * View contract that supplies request parameters as a map. getData takes a loaded TestBean rather
 * than returning one.
 */
package com.synelio.warehouse.mvp.handover.view;

import com.synelio.warehouse.adapter.deliveryhandover.TestBean;
import com.synelio.warehouse.mvp.base.IBaseView;

import java.util.Map;

public interface IDeliveryConfrimDetailsView extends IBaseView {

    Map<String,Object> getParamters();

    void getData(TestBean data);
}
