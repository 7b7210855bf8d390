/*
 * Declares two actions: loading delivery confirmation details and confirming the delivery.
 */
package com.synelio.warehouse.mvp.handover.presenter;

public interface IDeliveryConfirmPresenter {
    void loadDetails();
    void confirm();
}
