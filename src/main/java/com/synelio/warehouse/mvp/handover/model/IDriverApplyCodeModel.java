/*
 * Contract for a single request whose params map is raw-typed, unlike the sibling models.
 */
package com.synelio.warehouse.mvp.handover.model;

import com.synelio.warehouse.mvp.base.ILoadListener;

import java.util.Map;

public interface IDriverApplyCodeModel {
    void isEdit(String url, ILoadListener iLoadListener, Map params, int what);
}
