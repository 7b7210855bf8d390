/*
 * View contract for a region scan that does not extend IBaseView. It supplies ids, type and
 * scanned code, and receives the next region as a ScanNextReginBean.
 */
package com.synelio.warehouse.mvp.handover.view;

import com.synelio.warehouse.bean.warehousehandover.ScanNextReginBean;

public interface IScanHandoverReginView {

    String getBuid();

    String getTaskUkid();

    String getType();

    String getScanCode();

    void setNextRegin(ScanNextReginBean reginBean);

    void showEmpty();
}
