/*
 * Contract for one request; its argument order puts what before url and params, unlike the other
 * models.
 */
package com.synelio.warehouse.mvp.handover.model;

import com.synelio.warehouse.mvp.base.ILoadListener;

import java.util.Map;

public interface IScanHandoverCodeModel {
    void scanHandoverCode(ILoadListener iLoadListener, int what, String url, Map<String, Object> params);
}
