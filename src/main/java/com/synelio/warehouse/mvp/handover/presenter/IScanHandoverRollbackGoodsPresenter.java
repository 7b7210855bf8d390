/*
 * Declares one action that handles a scanned code for rolling back handover goods.
 */
package com.synelio.warehouse.mvp.handover.presenter;

public interface IScanHandoverRollbackGoodsPresenter {
    void scanHandoverCode();
}
