/*
 * Declares one action that loads the list of delivery confirmation details.
 */
package com.synelio.warehouse.mvp.handover.presenter;

public interface IDeliveryConfirmDetailsPresenter {
    void loadDetailsList();
}
