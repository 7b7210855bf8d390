/*
 * Declares scanning goods during a handover and completing the handover task.
 */
package com.synelio.warehouse.mvp.handover.presenter;

public interface IScanHandoverGoodsPresenter {

    void scanHandoverCode();
    
    void complete();
}
