/*
 * View contract for scanning a handover code: it supplies business id, job point id and scanned
 * code, and takes back a task id or an empty state.
 */
package com.synelio.warehouse.mvp.handover.view;

import com.synelio.warehouse.mvp.base.IBaseView;

public interface IScanHandoverCodeView extends IBaseView {

    String getBuid();

    String getJobPointUkid();

    String getScanCode();

    void setTaskUkid(String taskUkid);

    void showEmpty();
}
