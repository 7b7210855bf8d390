/*
 * Two POST requests, scanHandoverGoods and complete, each send params to url through NoHttpUtils
 * and relay every callback to the caller's listener. The methods share no state. The url and
 * params decide which server action runs, and what is the code a single listener can branch on to
 * tell the two replies apart.
 */
package com.synelio.warehouse.mvp.handover.model.impl;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IScanHandoverGoodsModel;

import java.util.Map;

public class ScanHandoverGoodsModel implements IScanHandoverGoodsModel {
    /**
     * listener must be final so the anonymous callback can capture it; the callbacks forward the
     * what from NoHttpUtils, which shadows this argument.
     */
    @Override
    public void scanHandoverGoods(String url, final ILoadListener listener, Map<String, Object> params, int what) {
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
     * Same body as scanHandoverGoods; only the caller's url and params differ.
     */
    @Override
    public void complete(String url, final ILoadListener listener, Map<String, Object> params, int what) {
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
