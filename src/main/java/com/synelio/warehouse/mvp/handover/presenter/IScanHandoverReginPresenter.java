/*
 * Declares scanning a handover location, fetching the next location, and completing the task.
 */
package com.synelio.warehouse.mvp.handover.presenter;

public interface IScanHandoverReginPresenter {

    void scanHandoverReginModel();

    void getNextRegin();

    void complete();
}
