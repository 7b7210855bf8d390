/*
 * Runs the location step of a handover task: fetching the next location, submitting a scanned
 * location code, and completing the task. Every request carries the fragment's business id and
 * task id; the scan adds the scanned code and operation type. Requests are told apart by tag: 1
 * for the next location, 2 for a scan and 200 for completion. A null reply shows the empty state,
 * and only code "0" counts as success.
 */
package com.synelio.warehouse.mvp.handover.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.bean.warehousehandover.ScanNextReginBean;
import com.synelio.warehouse.mvp.base.BasePresenter;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IScanHandoverReginModel;
import com.synelio.warehouse.mvp.handover.model.impl.ScanHandoverReginModel;
import com.synelio.warehouse.mvp.handover.presenter.IScanHandoverReginPresenter;
import com.synelio.warehouse.mvp.handover.view.impl.ScanHandoverReginFragment;

import java.util.HashMap;
import java.util.Map;

public class ScanHandoverReginPresenter extends BasePresenter<ScanHandoverReginFragment> implements IScanHandoverReginPresenter {

    private IScanHandoverReginModel model = new ScanHandoverReginModel();

    @Override
    public void scanHandoverReginModel() {
        checkIsAttach();
        // Local tag passed to the model and returned as what; 2 marks a location scan.
        final int SCAN_HANDOVER_REGIN = 2;
        ScanHandoverReginFragment view = getView();
        // Scanning shows the blocking dialog, while fetching the next location shows the loading
        // view. The dialog is hidden in finish, the loading view only on success, so an error or
        // empty view stays.
        view.showLoaddingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", view.getBuid());
        params.put("locationCode", view.getScanCode());
        params.put("operationType", view.getType());
        params.put("taskUkid", view.getTaskUkid());
        model.scanHandoverReginModel("router/api?method=handover.scanLocation&version=1.0.0", new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                if (clazz == null) {
                    view.showEmpty();
                } else if (!"0".equals(clazz.getCode())) {
                    // Any rejection shows a fixed message saying the area code is wrong, ignoring
                    // the server's msg.
                    view.showErrorInfo(what, "区域码错误");
                } else {
                    // Success only calls showResult; the reply's data is not read.
                    view.showResult(what);
                }
            }

            @Override
            public void error(String msg, int what) {
                view.showErrorInfo(what, msg);
            }

            @Override
            public void finish(int what) {
                view.hideLoaddingDialog();
            }
        }, params, SCAN_HANDOVER_REGIN);
    }

    @Override
    public void getNextRegin() {
        checkIsAttach();
        // Tag 1 marks the next-location request.
        final int GET_NEXT_REGIN = 1;
        ScanHandoverReginFragment view = getView();
        view.showLoaddingView(null);
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", view.getBuid());
        params.put("taskUkid", view.getTaskUkid());
        model.getNextReginModel("router/api?method=handover.nextLocation&version=1.0.0", new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                if (clazz == null) {
                    view.showEmpty();
                } else if (!"0".equals(clazz.getCode())) {
                    view.showErrorInfo(what, clazz.getMsg());
                } else {
                    // setNextRegin runs before the loading view is hidden, so the new location is
                    // in place when the loading view goes away.
                    ScanNextReginBean bean = JSON.parseObject(clazz.getData().toString(), ScanNextReginBean.class);
                    view.setNextRegin(bean);
                    view.hideLoaddingView();
                }
            }

            @Override
            public void error(String msg, int what) {
                view.showErrorInfo(what, msg);
            }

            @Override
            public void finish(int what) {
            }
        }, params, GET_NEXT_REGIN);
    }

    @Override
    public void complete() {
        checkIsAttach();
        ScanHandoverReginFragment view = getView();
        view.showLoaddingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", view.getBuid());
        params.put("taskUkid", view.getTaskUkid());
        // Same completion call as the goods step: performTask route and tag 200, with rejections
        // and network errors shown as toasts and the dialog closed in finish.
        model.complete("router/api?method=handover.performTask&version=1.0.0", new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                if (clazz == null) {
                    view.showEmpty();
                } else if (!"0".equals(clazz.getCode())) {
                    view.showToast(clazz.getMsg());
                } else {
                    view.showResult(what);
                }
            }

            @Override
            public void error(String msg, int what) {
                view.showToast(msg);
            }

            @Override
            public void finish(int what) {
                view.hideLoaddingDialog();
            }
        }, params, 200);

    }
}
