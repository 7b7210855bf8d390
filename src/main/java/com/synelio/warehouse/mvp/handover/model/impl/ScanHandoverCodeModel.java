/*
 * Posts params to url via NoHttpUtils and passes the success, failure and finish callbacks
 * straight to the caller's ILoadListener.
 */
package com.synelio.warehouse.mvp.handover.model.impl;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IScanHandoverCodeModel;

import java.util.Map;

public class ScanHandoverCodeModel implements IScanHandoverCodeModel {
    /**
     * Parameter order differs from the sibling models (listener, what, url, params), yet httpPost
     * still receives url, params, callback, what.
     */
    @Override
    public void scanHandoverCode(final ILoadListener listener, int what, String url, Map<String, Object> params) {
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
                // Each callback's what is its own parameter, which shadows the method's argument
                // of the same name.
                listener.finish(what);
            }
        }, what);
    }
}
