/*
 * Three POST requests (checkPermission, checkIsCarCode and submit) share one pattern: params go to
 * url through NoHttpUtils.httpPost with the request code what, and each callback is forwarded to
 * the caller's listener. No fields are kept, so the calls are independent, and any ordering
 * between the checks and submit rests with the caller. A presenter can route all three into one
 * listener and branch on what.
 */
package com.synelio.warehouse.mvp.handover.model.impl;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IDriverApplyModel;

import java.util.Map;

public class DriverApplyModel implements IDriverApplyModel {
    /**
     * listener is declared final so the anonymous OnResponseListener can still use it after this
     * method returns.
     */
    @Override
    public void checkPermission(final ILoadListener listener, Map<String, Object> params, String url, int what) {
        NoHttpUtils.httpPost(url, params, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                listener.success(commonClass, what);
            }

            @Override
            public void onFailed(String result, int what) {
                // The failure text is handed over exactly as NoHttpUtils gave it, without parsing.
                listener.error(result, what);
            }

            @Override
            public void onFinish(int what) {
                listener.finish(what);
            }
        }, what);
    }

    /**
     * Identical relay to checkPermission; it differs only in the url and params the caller passes.
     */
    @Override
    public void checkIsCarCode(final ILoadListener listener, Map<String, Object> params, String url, int what) {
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

    @Override
    public void submit(final ILoadListener listener, Map<String, Object> params, String url, int what) {
        NoHttpUtils.httpPost(url, params, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                listener.success(commonClass, what);
            }

            @Override
            public void onFailed(String result, int what) {
                listener.error(result, what);
            }

            // finish is forwarded as its own callback, separate from success and error.
            @Override
            public void onFinish(int what) {
                listener.finish(what);
            }
        }, what);
    }
}
