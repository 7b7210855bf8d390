/*
 * Rollback goods scan contract whose five getters match the values
 * ScanHandoverRollbackGoodsPresenter puts in its request. setScanGoodsBean and showEmpty match the
 * outcomes that presenter reports.
 */
package com.synelio.warehouse.mvp.handover.view;

import com.synelio.warehouse.bean.warehousehandover.ScanGoodsBean;
import com.synelio.warehouse.mvp.base.IBaseView;

public interface IScanHandoverRollbackGoodsView extends IBaseView {

    String getBuid();

    String getType();

    String getTaskId();

    String getLocationId();

    String getScanCode();

    void showEmpty();

    void setScanGoodsBean(ScanGoodsBean goodsBean);
}
