/*
 * Sends one POST of a raw-typed params map to url through NoHttpUtils and relays success, failure
 * and finish to the given ILoadListener unchanged.
 */
package com.synelio.warehouse.mvp.handover.model.impl;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IDriverApplyCodeModel;

import java.util.Map;

public class DriverApplyCodeModel implements IDriverApplyCodeModel {
    /**
     * params is a raw Map, so it reaches httpPost without generic type checks; each callback's
     * what shadows the method's request code.
     */
    @Override
    public void isEdit(String url, final ILoadListener listener, Map params, int what) {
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
