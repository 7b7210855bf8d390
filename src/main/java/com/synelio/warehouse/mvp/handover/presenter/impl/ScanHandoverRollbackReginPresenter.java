/*
 * Sends a scanned location code for a rollback handover and reports the result to the rollback
 * region fragment. scanHandoverReginModel shows a loading dialog, builds the request from the
 * view's getters and calls the model. Unlike the goods presenter, a success hands no payload to
 * the view; it only calls showResult with the callback tag.
 */
package com.synelio.warehouse.mvp.handover.presenter.impl;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.mvp.base.BasePresenter;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IScanHandoverReginModel;
import com.synelio.warehouse.mvp.handover.model.impl.ScanHandoverReginModel;
import com.synelio.warehouse.mvp.handover.presenter.IScanHandoverRollbackReginPresenter;
import com.synelio.warehouse.mvp.handover.view.impl.ScanHandoverReginRollbackFragment;

import java.util.HashMap;
import java.util.Map;

public class ScanHandoverRollbackReginPresenter extends BasePresenter<ScanHandoverReginRollbackFragment> implements IScanHandoverRollbackReginPresenter {

    private IScanHandoverReginModel model = new ScanHandoverReginModel();

    @Override
    public void scanHandoverReginModel() {
        checkIsAttach();
        // Request tag 2 is given to the model. Callbacks pass their tag on to showErrorInfo and
        // showResult.
        int SCAN_HANDOVER_REGIN = 2;
        final ScanHandoverReginRollbackFragment view = getView();
        view.showLoaddingDialog(null);
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", view.getBuid());
        // The scanned value is sent as locationCode, not barCode as in the goods scan.
        map.put("locationCode", view.getScanCode());
        map.put("operationType", view.getType());
        map.put("taskUkid", view.getTaskUkid());
        model.scanHandoverReginModel("router/api?method=handover.scanLocation&version=1.0.0", new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int tag) {
                // A null response means there is nothing to show, and a code other than "0" shows
                // the server message. Only code "0" reaches showResult.
                if(clazz == null) {
                    view.showEmpty();
                }else {
                    if(!"0".equals(clazz.getCode())) {
                        view.showErrorInfo(tag,clazz.getMsg());
                    }else {
                        view.showResult(tag);
                    }
                }
            }

            @Override
            public void error(String msg, int tag) {
                view.showErrorInfo(tag,msg);
            }

            @Override
            public void finish(int tag) {
                // Hides the dialog that was shown before the request.
                view.hideLoaddingDialog();
            }
        },map,SCAN_HANDOVER_REGIN);
    }
}
