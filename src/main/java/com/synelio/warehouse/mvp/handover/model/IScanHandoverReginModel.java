/*
 * Contract for three requests (scan, fetch next and complete), each posting params to url and
 * reporting to the listener with what.
 */
package com.synelio.warehouse.mvp.handover.model;

import com.synelio.warehouse.mvp.base.ILoadListener;

import java.util.Map;

public interface IScanHandoverReginModel {
    void scanHandoverReginModel(String url, ILoadListener iLoadListener, Map<String, Object> params, int what);
    void getNextReginModel(String url, ILoadListener iLoadListener, Map<String, Object> params, int what);
    void complete(String url, ILoadListener iLoadListener, Map<String, Object> params, int what);
}
