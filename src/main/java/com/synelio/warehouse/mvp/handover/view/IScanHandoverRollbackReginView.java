/*
 * Rollback region contract providing business id, type, task id and scanned code, plus an
 * empty-state callback. It has no result setter.
 */
package com.synelio.warehouse.mvp.handover.view;

import com.synelio.warehouse.mvp.base.IBaseView;

public interface IScanHandoverRollbackReginView extends IBaseView {

    String getBuid();

    String getType();

    String getTaskUkid();

    String getScanCode();

    void showEmpty();


}
