/*
 * Posts the given params to url through NoHttpUtils and relays each response callback unchanged to
 * the caller's ILoadListener. It holds no state, so one instance can serve any number of requests.
 */
package com.synelio.warehouse.mvp.handover.model.impl;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IDeliveryConfirmDetailsModle;

import java.util.Map;

public class DeliveryConfirmDetailsModel implements IDeliveryConfirmDetailsModle {
    @Override
    public void loadDetailsData(final ILoadListener listener, String url, Map<String, Object> params, int what) {
        // The request code what is passed along with the request; the callbacks below forward
        // whatever code NoHttpUtils reports, because their own what parameter shadows this one.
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
