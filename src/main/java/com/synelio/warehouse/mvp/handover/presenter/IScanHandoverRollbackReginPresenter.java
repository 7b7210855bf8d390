/*
 * Declares one action that handles a scanned location during a handover rollback.
 */
package com.synelio.warehouse.mvp.handover.presenter;

public interface IScanHandoverRollbackReginPresenter {

    void scanHandoverReginModel();

}
