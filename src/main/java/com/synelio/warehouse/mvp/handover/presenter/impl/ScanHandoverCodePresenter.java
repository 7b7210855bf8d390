/*
 * Submits a scanned handover code to the scan route under tag 100, together with the business id
 * and job point. On a code "0" reply it takes the operation id from the ScanHandoverCodeBean and
 * stores it as the view's task id, then reports the result. Other codes show the server's message.
 * The blocking dialog opened before the request is closed in finish.
 */
package com.synelio.warehouse.mvp.handover.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.bean.warehousehandover.ScanHandoverCodeBean;
import com.synelio.warehouse.mvp.base.BasePresenter;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IScanHandoverCodeModel;
import com.synelio.warehouse.mvp.handover.model.impl.ScanHandoverCodeModel;
import com.synelio.warehouse.mvp.handover.presenter.IScanHandoverCodePresenter;
import com.synelio.warehouse.mvp.handover.view.impl.ScanHandoverCodeFragment;

import java.util.HashMap;
import java.util.Map;

public class ScanHandoverCodePresenter extends BasePresenter<ScanHandoverCodeFragment> implements IScanHandoverCodePresenter {


    private IScanHandoverCodeModel model = new ScanHandoverCodeModel();

    @Override
    public void scanHandoverCode() {
        checkIsAttach();
        ScanHandoverCodeFragment view = getView();
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", view.getBuid());
        params.put("code", view.getScanCode());
        params.put("jobPointUkid", view.getJobPointUkid());
        view.showLoaddingDialog(null);
        // This model call takes the listener, tag, route and parameters in that order, unlike the
        // other presenters here, which pass the tag last.
        model.scanHandoverCode(new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                if (clazz != null) {
                    if (!"0".equals(clazz.getCode())) {
                        view.showErrorInfo(what, clazz.getMsg());
                    } else {
                        ScanHandoverCodeBean bean = JSON.parseObject(clazz.getData().toString(), ScanHandoverCodeBean.class);
                        // The reply's operationUkid becomes the view's task id, set before
                        // showResult so the id is in place when the result is reported.
                        view.setTaskUkid(bean.getOperationUkid());
                        view.showResult(what);
                    }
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
        }, 100, "router/api?method=StartToWork.scanEveryCode&version=1.0.0", params);
    }
}
