/*
 * Implements two POST requests, details and confirm, with identical bodies: each sends params to
 * url via NoHttpUtils and forwards success, failure and finish to the listener. The two differ
 * only in the url and params the presenter supplies. They share no state, so they may be called in
 * any order.
 */
package com.synelio.warehouse.mvp.handover.model.impl;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IDeliveryConfirmModel;

import java.util.Map;

public class DeliveryConfirmModel implements IDeliveryConfirmModel {
    /**
     * listener is final so the anonymous callback can capture it; the callbacks pass on the what
     * that NoHttpUtils reports, not this argument.
     */
    @Override
    public void loadDetails(final ILoadListener listener, Map<String, Object> params, String url, int what) {
        NoHttpUtils.httpPost(url, params, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                listener.success(commonClass, what);
            }

            @Override
            public void onFailed(String result, int what) {
                listener.error(result, what);
            }

            @Override
            public void onFinish(int what) {
                listener.finish(what);
            }
        }, what);
    }

    /**
     * Same relay as loadDetails; only the caller's url and params turn it into a confirmation.
     */
    @Override
    public void confirm(final ILoadListener listener, Map<String, Object> params, String url, int what) {
        NoHttpUtils.httpPost(url, params, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                listener.success(commonClass, what);
            }

            @Override
            public void onFailed(String result, int what) {
                listener.error(result, what);
            }

            @Override
            public void onFinish(int what) {
                listener.finish(what);
            }
        }, what);
    }
}
