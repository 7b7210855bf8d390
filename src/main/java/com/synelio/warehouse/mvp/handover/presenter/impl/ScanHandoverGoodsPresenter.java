/*
 * Runs the goods step of a handover: each scanned barcode is sent with the business, location,
 * operation type and task, and completing the task posts to the performTask route. Both calls open
 * the blocking dialog first and close it in finish. A null reply shows the empty state, and a code
 * other than "0" counts as failure. A successful scan fills the view with a ScanGoodsBean without
 * calling showResult, while completion reports success through showResult.
 */
package com.synelio.warehouse.mvp.handover.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.bean.warehousehandover.ScanGoodsBean;
import com.synelio.warehouse.mvp.base.BasePresenter;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IScanHandoverGoodsModel;
import com.synelio.warehouse.mvp.handover.model.impl.ScanHandoverGoodsModel;
import com.synelio.warehouse.mvp.handover.presenter.IScanHandoverGoodsPresenter;
import com.synelio.warehouse.mvp.handover.view.impl.ScanHandoverGoodsFragment;

import java.util.HashMap;
import java.util.Map;

public class ScanHandoverGoodsPresenter extends BasePresenter<ScanHandoverGoodsFragment> implements IScanHandoverGoodsPresenter {


    private IScanHandoverGoodsModel model = new ScanHandoverGoodsModel();

    @Override
    public void scanHandoverCode() {
        checkIsAttach();
        ScanHandoverGoodsFragment view = getView();
        Map<String, Object> params = new HashMap<>();
        params.put("barCode", view.getScanCode());
        params.put("businessId", view.getBuid());
        params.put("locationUkid", view.getLocationId());
        params.put("operationType", view.getType());
        params.put("taskUkid", view.getTaskId());
        view.showLoaddingDialog(null);
        // Tag 100 identifies the scan; failures go to the error view with the server's message.
        model.scanHandoverGoods("router/api?method=handover.scanGoods&version=1.0.0", new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                if (clazz == null) {
                    view.showEmpty();
                } else if (!"0".equals(clazz.getCode())) {
                    view.showErrorInfo(what, clazz.getMsg());
                } else {
                    ScanGoodsBean goodsBean = JSON.parseObject(clazz.getData().toString(), ScanGoodsBean.class);
                    // No showResult here, so a successful scan only updates the goods shown.
                    view.setScanGoodsBean(goodsBean);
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
        }, params, 100);
    }

    @Override
    public void complete() {
        checkIsAttach();
        ScanHandoverGoodsFragment view = getView();
        view.showLoaddingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", view.getBuid());
        params.put("taskUkid", view.getTaskId());
        // Tag 200. Both a rejected completion and a network error appear as toasts, not through
        // showErrorInfo.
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
