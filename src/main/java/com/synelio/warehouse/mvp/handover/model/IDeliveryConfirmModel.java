/*
 * Contract for two requests, loading details and confirming, both answered through the listener;
 * here params comes before url.
 */
package com.synelio.warehouse.mvp.handover.model;

import com.synelio.warehouse.mvp.base.ILoadListener;

import java.util.Map;

public interface IDeliveryConfirmModel {
    void loadDetails(ILoadListener iLoadListener, Map<String, Object> params, String url, int what);

    void confirm(ILoadListener iLoadListener, Map<String, Object> params, String url, int what);
}
