/*
 * Handles a driver's request for a handover code: checking permission, looking up the plate number
 * already on record, and submitting the application. Each method reads its inputs from the
 * attached DriverApplyFragment and calls one model method with a router route and a request tag.
 * The tags are 1 for permission, 2 for the application and 3 for the plate lookup. Results go back
 * through the view. The Context passed at construction is used only to load the no-permission
 * message.
 */
package com.synelio.warehouse.mvp.handover.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousehandover.GetHandoverCodeBean;
import com.synelio.warehouse.mvp.base.BasePresenter;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IDriverApplyModel;
import com.synelio.warehouse.mvp.handover.model.impl.DriverApplyModel;
import com.synelio.warehouse.mvp.handover.presenter.IDriverApplyPresenter;
import com.synelio.warehouse.mvp.handover.view.impl.DriverApplyFragment;

import java.util.HashMap;
import java.util.Map;

public class DriverApplyPresenter extends BasePresenter<DriverApplyFragment> implements IDriverApplyPresenter {

    private IDriverApplyModel model = new DriverApplyModel();
    /**
     * Used only to resolve R.string.no_permission_description when the permission check fails or
     * errors.
     */
    private Context mContext;

    public DriverApplyPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void confirmApply() {
        checkIsAttach();
        DriverApplyFragment view = getView();
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", view.getPlateNumber());
        params.put("businessId", view.getBuId());
        view.showLoaddingDialog(null);
        // Tag 2. Missing data and a code other than "0" both show the server's msg as the error;
        // only a code "0" reply with data is parsed.
        model.submit(new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                Object obj = clazz.getData();
                if (obj == null) {
                    view.showErrorInfo(what, clazz.getMsg());
                } else if (!clazz.getCode().equals("0")) {
                    view.showErrorInfo(what, clazz.getMsg());
                } else {
                    // The handover code from the reply is handed to the view before showResult, so
                    // the view holds it by the time the result is reported.
                    GetHandoverCodeBean bean = JSON.parseObject(clazz.getData().toString(), GetHandoverCodeBean.class);
                    String handoverCode = bean.getHandoverCode();
                    view.getHandoverCode(handoverCode);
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
        }, params, "router/api?method=handover.getHandoverCode&version=1.0.0", 2);
    }

    @Override
    public void checkIsCarCode() {
        checkIsAttach();
        DriverApplyFragment view = getView();
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", view.getBuId());
        // Uses the same getHandoverCode route as confirmApply but sends only the business id,
        // under tag 3.
        model.checkIsCarCode(new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                // Any reply, even null, hides the loading view and reports the result before its
                // content is checked. A failed or empty lookup therefore still ends the loading
                // state but never calls getCardNo.
                view.hideLoaddingView();
                view.showResult(what);
                if (clazz != null && "0".equals(clazz.getCode()) && clazz.getData() != null) {
                    GetHandoverCodeBean bean = JSON.parseObject(clazz.getData().toString(), GetHandoverCodeBean.class);
                    // The plate number and its edit flag both come from the parsed
                    // GetHandoverCodeBean.
                    view.getCardNo(bean.getCardNo(), bean.getEdit());

                }
            }

            // Network errors are ignored here: no message is shown and this listener does not hide
            // the loading view.
            @Override
            public void error(String msg, int what) {
            }

            @Override
            public void finish(int what) {
            }
        }, params, "router/api?method=handover.getHandoverCode&version=1.0.0", 3);
    }


    @Override
    public void checkPermission() {
        checkIsAttach();
        DriverApplyFragment view = getView();
        view.showLoaddingView(null);
        // The permission parameters come straight from the view. Only a reply with code "0" counts
        // as granted.
        model.checkPermission(new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int what) {
                // The loading view is hidden only on this path; a refusal shows the permission
                // message instead.
                if ("0".equals(clazz.getCode())) {
                    view.showResult(what);
                    view.hideLoaddingView();
                } else {
                    view.showErrorInfo(what, mContext.getString(R.string.no_permission_description));
                }
            }

            @Override
            public void error(String msg, int what) {
                // A failed request is treated like a refusal: the server's msg is dropped and the
                // same no-permission text is shown.
                view.showErrorInfo(what, mContext.getString(R.string.no_permission_description));
            }

            @Override
            public void finish(int what) {
            }
        }, view.getPermissionPms(), "router/api?method=auth.checkAuthority&version=1.0.0", 1);
    }
}
