/*
 * Receives the outcome of one request, each callback tagged with the request code what.
 */
package com.synelio.warehouse.mvp.base;

import com.synelio.common.bean.response.CommonClass;

public interface ILoadListener {
    void success(CommonClass commonClass, int what);
    void error(String result, int what);
    void finish(int what);
}
