/*
 * Three POST requests (scan, fetch next and complete) are built the same way: params are posted to
 * url with NoHttpUtils.httpPost, and each success, failure and finish callback is relayed to the
 * caller's ILoadListener. No state is held between calls, so any sequence of scan, next and
 * complete is enforced by the caller, not here. Callers distinguish the replies by the what code
 * each callback carries.
 */
package com.synelio.warehouse.mvp.handover.model.impl;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IScanHandoverReginModel;

import java.util.Map;

public class ScanHandoverReginModel implements IScanHandoverReginModel {
    /**
     * iLoadListener is final so the anonymous callback can reach it once the request answers.
     */
    @Override
    public void scanHandoverReginModel(String url, final ILoadListener iLoadListener, Map<String, Object> params, int what) {
        NoHttpUtils.httpPost(url, params, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                iLoadListener.success(commonClass, what);
            }

            @Override
            public void onFailed(String result, int what) {
                iLoadListener.error(result, what);
            }

            @Override
            public void onFinish(int what) {
                iLoadListener.finish(what);
            }
        }, what);
    }

    /**
     * Same relay as scanHandoverReginModel; the url and params the caller chooses decide what is
     * fetched.
     */
    @Override
    public void getNextReginModel(String url, final ILoadListener iLoadListener, Map<String, Object> params, int what) {
        NoHttpUtils.httpPost(url, params, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                iLoadListener.success(commonClass, what);
            }

            @Override
            public void onFailed(String result, int what) {
                iLoadListener.error(result, what);
            }

            @Override
            public void onFinish(int what) {
                iLoadListener.finish(what);
            }
        }, what);
    }

    /**
     * Same relay again; this parameter is named listener rather than iLoadListener but is used
     * identically.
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
