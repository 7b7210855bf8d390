/*
 * View contract for a goods scan: it supplies the five request values such a scan needs and
 * receives either a ScanGoodsBean or an empty-state signal.
 */
package com.synelio.warehouse.mvp.handover.view;

import com.synelio.warehouse.bean.warehousehandover.ScanGoodsBean;
import com.synelio.warehouse.mvp.base.IBaseView;

public interface IScanHandoverGoodsView extends IBaseView {

    String getBuid();

    String getType();

    String getTaskId();

    String getLocationId();

    String getScanCode();

    void setScanGoodsBean(ScanGoodsBean goodsBean);

    void showEmpty();
}
