/*
 * Declares one action that submits a scanned handover code.
 */
package com.synelio.warehouse.mvp.handover.presenter;

public interface IScanHandoverCodePresenter{
    void scanHandoverCode();
}
