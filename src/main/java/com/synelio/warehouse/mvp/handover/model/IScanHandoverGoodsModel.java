/*
 * Contract for a scan request and a complete request, both taking url first and reporting through
 * the listener.
 */
package com.synelio.warehouse.mvp.handover.model;

import com.synelio.warehouse.mvp.base.ILoadListener;

import java.util.Map;

public interface IScanHandoverGoodsModel {
    void scanHandoverGoods(String url, ILoadListener iLoadListener, Map<String, Object> params, int what);
    void complete(String url, ILoadListener iLoadListener, Map<String, Object> params, int what);
}
