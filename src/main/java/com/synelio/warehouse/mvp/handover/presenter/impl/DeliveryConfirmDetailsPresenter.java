/*
 * Declares an empty presenter class with no members or behavior.
 */
package com.synelio.warehouse.mvp.handover.presenter.impl;

public class DeliveryConfirmDetailsPresenter {
}
