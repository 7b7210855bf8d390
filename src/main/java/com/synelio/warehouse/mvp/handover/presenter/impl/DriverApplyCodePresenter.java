/*
 * Asks the server whether the handover code for the current business and plate number may still be
 * edited. Both methods send the same request with the fragment's business id, plate number and
 * handover code. Each shows the loading view first and hides it in finish. They differ in how the
 * boolean answer is used: isEdit (tag 100) turns the view's edit button on or off and always
 * reports the result. checkIsEdit (tag 200) reports the result only when editing is allowed and
 * otherwise shows a toast.
 */
package com.synelio.warehouse.mvp.handover.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.mvp.base.BasePresenter;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IDriverApplyCodeModel;
import com.synelio.warehouse.mvp.handover.model.impl.DriverApplyCodeModel;
import com.synelio.warehouse.mvp.handover.presenter.IDriverApplyCodePresenter;
import com.synelio.warehouse.mvp.handover.view.impl.DriverApplyCodeFragment;

import java.util.HashMap;
import java.util.Map;

public class DriverApplyCodePresenter extends BasePresenter<DriverApplyCodeFragment> implements IDriverApplyCodePresenter {
    private IDriverApplyCodeModel mModel = new DriverApplyCodeModel();


    @Override
    public void isEdit() {
        checkIsAttach();
        DriverApplyCodeFragment view = getView();
        view.showLoaddingView(null);
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", view.getBuid());
        params.put("cardNo", view.getCarCode());
        params.put("handoverCode", view.getHandoverCode());
        // A reply with no data, or with a code other than "0", is reported with a null message, so
        // the server's msg is not passed on.
        mModel.isEdit("router/api?method=handover.editHandoverCodeCheck&version=1.0.0", new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                Object obj = clazz.getData();
                if (obj == null) {
                    view.showErrorInfo(what, null);
                    return;
                }
                if (!clazz.getCode().equals("0")) {
                    view.showErrorInfo(what, null);
                    return;
                }
                // The data is parsed as a JSON boolean: true enables the edit button and false
                // disables it, and showResult follows in both cases.
                boolean isEdit = JSON.parseObject(clazz.getData().toString(), Boolean.class);
                view.isEnableEditBtn(isEdit);
                view.showResult(what);
            }

            @Override
            public void error(String msg, int what) {
                view.showErrorInfo(what, msg);
            }

            @Override
            public void finish(int what) {
                view.hideLoaddingView();
            }
        }, params, 100);
    }


    @Override
    public void checkIsEdit() {
        checkIsAttach();
        DriverApplyCodeFragment view = getView();
        view.showLoaddingView(null);
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", view.getBuid());
        params.put("cardNo", view.getCarCode());
        params.put("handoverCode", view.getHandoverCode());
        // Same route and parameters as isEdit; tag 200 lets the view tell this check apart.
        mModel.isEdit("router/api?method=handover.editHandoverCodeCheck&version=1.0.0", new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                Object obj = clazz.getData();
                if (obj == null) {
                    view.showErrorInfo(what, null);
                    return;
                }
                if (!clazz.getCode().equals("0")) {
                    view.showErrorInfo(what, null);
                    return;
                }
                boolean isEdit = JSON.parseObject(clazz.getData().toString(), Boolean.class);
                if (isEdit) {
                    view.showResult(what);
                } else {
                    // Editing refused: the toast says the handover code has already been used and
                    // cannot be edited, and showResult is not called.
                    view.showToast("交接码已被使用，不可编辑");
                }
            }

            @Override
            public void error(String msg, int what) {
                view.showErrorInfo(what, msg);
            }

            @Override
            public void finish(int what) {
                view.hideLoaddingView();
            }
        }, params, 200);
    }


}
