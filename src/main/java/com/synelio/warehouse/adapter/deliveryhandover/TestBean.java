package com.synelio.warehouse.adapter.deliveryhandover;

import java.io.Serializable;

/**
 * Handover details data handed to the delivery-confirm details view (IDeliveryConfrimDetailsView.getData).
 */
public class TestBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
