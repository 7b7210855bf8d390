/*
 * Contract for one details request: params go to url, and replies come through the listener tagged
 * with what.
 */
package com.synelio.warehouse.mvp.handover.model;

import com.synelio.warehouse.mvp.base.ILoadListener;

import java.util.Map;

public interface IDeliveryConfirmDetailsModle {
    void loadDetailsData(ILoadListener iLoadListener, String url, Map<String, Object> params, int what);
}
