/*
 * Drives the delivery confirmation screen with two requests that both take the fragment's business
 * id and task id and go through the same model call. The two requests differ only in route,
 * request tag and how the reply is used. loadDetails parses a successful reply into a
 * DeliveryConfirmBean for the view. confirm reports success through showResult and a rejection as
 * a toast. A reply counts as successful only when its code is "0".
 */
package com.synelio.warehouse.mvp.handover.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.bean.warehousehandover.DeliveryConfirmBean;
import com.synelio.warehouse.mvp.base.BasePresenter;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IDeliveryConfirmModel;
import com.synelio.warehouse.mvp.handover.model.impl.DeliveryConfirmModel;
import com.synelio.warehouse.mvp.handover.presenter.IDeliveryConfirmPresenter;
import com.synelio.warehouse.mvp.handover.view.impl.DeliveryConfirmFragment;

import java.util.HashMap;
import java.util.Map;

public class DeliveryConfirmPresenter extends BasePresenter<DeliveryConfirmFragment> implements IDeliveryConfirmPresenter{
    /**
     * One model instance per presenter serves both the details load and the confirmation.
     */
    private IDeliveryConfirmModel model = new DeliveryConfirmModel();

    @Override
    public void loadDetails() {
        checkIsAttach();
        DeliveryConfirmFragment view = getView();
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", view.getBuid());
        params.put("taskUkid",view.getTaskUkid());
        // Tag 1 marks this as the details load, and the view receives it back as what. A null
        // reply is ignored, and finish does nothing here.
        model.loadDetails(new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                if (clazz != null) {
                    if (!"0".equals(clazz.getCode())) {
                        view.showErrorInfo(what, clazz.getMsg());
                    } else {
                        DeliveryConfirmBean bean = JSON.parseObject(clazz.getData().toString(), DeliveryConfirmBean.class);
                        view.setData(bean);
                    }
                }
            }

            @Override
            public void error(String msg, int what) {
                view.showErrorInfo(what, msg);
            }

            @Override
            public void finish(int what) {

            }
        },params,"router/api?method=handover.getHadoverById&version=1.0.0",1);
    }

    @Override
    public void confirm() {
        checkIsAttach();
        DeliveryConfirmFragment view = getView();
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", view.getBuid());
        params.put("taskUkid",view.getTaskUkid());
        // Reuses the model's loadDetails call with the performTask route and tag 2. Confirmation
        // therefore differs from loading only by route, tag and reply handling.
        model.loadDetails(new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                if (clazz != null) {
                    if (!"0".equals(clazz.getCode())) {
                        view.showToast(clazz.getMsg());
                    } else {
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
                // The loading dialog is hidden here rather than in success or error.
                view.hideLoaddingDialog();
            }
        },params,"router/api?method=handover.performTask&version=1.0.0",2);
    }
}
