/*
 * Contract for three requests (permission check, car code check and submit), each taking listener,
 * params, url and request code what in that order.
 */
package com.synelio.warehouse.mvp.handover.model;

import com.synelio.warehouse.mvp.base.ILoadListener;

import java.util.Map;

public interface IDriverApplyModel {
    void checkPermission(ILoadListener iLoadListener, Map<String, Object> params, String url, int what);

    void checkIsCarCode(ILoadListener iLoadListener, Map<String, Object> params, String url, int what);

    void submit(ILoadListener iLoadListener, Map<String, Object> params, String url, int what);
}
