/*
 * Second confirmation screen for terminating a contract. On start it reads contractUkid and
 * businessId from its arguments, asks the server which business unit the termination affects, and
 * shows that unit's name. One shared listener handles both requests and tells them apart by the
 * what code: 0 for the lookup and 1 for the termination order. Confirm is enabled only by a lookup
 * reply with code 0. After a successful termination, or after the user acknowledges the 703038
 * warning, it goes back two screens and posts a refresh event.
 */
package com.synelio.contract.adjust_contract;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.event.ConfirmationEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 终止的二次确认界面
 */
public class SecondaryConfirmationFragment extends BaseFragment implements View.OnClickListener {
    private TextView mBuName;
    private Button mBtnConsidering;
    private Button mBtnConfirmTermination;
    private String mContractUkid;
    private String businessId;
    /**
     * Filled only by a lookup reply with code 0 and data. They stay null until then, and they also
     * become null if the reply lacks these keys.
     */
    private String businessUnitId;
    private String businessUnitName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_secondary_confirmation,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it loads mContractUkid and businessId from the
        // arguments; without it, requestHttp would post nulls.
        initView();
        requestHttp();
    }

    /**
     * Fetches the business unit affected by the termination. The reply (what 0) fills
     * businessUnitId and businessUnitName, which the confirm request sends as stopId and stopName.
     * Confirm stays disabled until this reply arrives.
     */
    private void requestHttp() {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("contractUkid", mContractUkid);
        bodyParams.put("businessId", businessId);
        NoHttpUtils.httpPost("router/api?method=adjustContract.getInfluenceTask&version=1.0.0", bodyParams, mOnResponseListener, 0);
    }

    private void initView() {
        mBuName = (TextView) $(R.id.tv_bu_name);
        mBtnConsidering = (Button) $(R.id.btn_considering);
        mBtnConfirmTermination = (Button) $(R.id.btn_confirm_termination);
        // Disabled here; only a lookup reply with code 0 enables it (see onSucceed).
        mBtnConfirmTermination.setEnabled(false);
        if (getArguments() != null) {
            mContractUkid =  getArguments().getString("contractUkid");
            businessId=  getArguments().getString("businessId");
        }
        mBtnConsidering.setOnClickListener(this);
        mBtnConfirmTermination.setOnClickListener(this);

    }

    @Override
    public void setTitle() {
        // Sets the title only when this fragment is on top of the stack, so another screen's title
        // is left alone.
        if (peekFragment() instanceof  SecondaryConfirmationFragment){
            mActivity.setTitle(getString(R.string.secondary_confrimation_title));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm_termination) {
            Map<String, Object> bodyParams = new HashMap<>();
            bodyParams.put("contractUkid", mContractUkid);
            // stopName and stopId come from the lookup reply; if that reply had no data they are
            // still null here.
            bodyParams.put("stopName", businessUnitName);
            bodyParams.put("stopId", businessUnitId);
            NoHttpUtils.httpPost("router/api?method=adjustContract.terminationOrder&version=1.0.0", bodyParams, mOnResponseListener, 1);
        } else if (id == R.id.btn_considering) {
            popFragment();
        }
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Only code 0 counts as success. Any other code leaves the button state unchanged, so
            // a failed lookup keeps Confirm disabled.
            if ("0".equals(commonClass.getCode())) {
                switch (what) {
                    case 0:
                        if (commonClass.getData() != null) {
                            JSONObject jsonObject = JSON.parseObject(commonClass.getData().toString());
                            businessUnitId = jsonObject.getString("businessUnitId");
                            businessUnitName = jsonObject.getString("businessUnitName");
                            // When isNullString reports the name as missing, an empty string is
                            // formatted into the label instead.
                            mBuName.setText(StringUtils.getResourceStr(getActivity(), R.string.contract_secondary_buniess_name, StringUtils.isNullString(businessUnitName) ? "" : businessUnitName));
                        }
                        // Enabled even when data is null; in that case the unit fields stay null
                        // and the label is not updated.
                        mBtnConfirmTermination.setEnabled(true);
                        break;
                    case 1:
                        toast(getString(R.string.contract_secondary_stop));
                        // Two pops go back past the screen below this one as well, and the refresh
                        // event then lets subscribers reload their data.
                        popFragment();
                        popFragment();
                        EventBus.getDefault().post(new ConfirmationEvent("refresh"));
                        break;
                }

            } else if ("703038".equals(commonClass.getCode())) {
                // 703038 时弹窗提示，确认后返回并刷新
                DialogTools.getInstance().showCustomWarningNoTitle(getActivity(), commonClass.getMsg(), getString(R.string.sure), true, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View v, String info) {
                        // Same exit as a successful termination: dismiss, go back two screens, and
                        // post the refresh event.
                        dialog.dismiss();
                        popFragment();
                        popFragment();
                        EventBus.getDefault().post(new ConfirmationEvent("refresh"));
                    }
                });

            } else {
                // Any other code, for either request, shows the server message and stays on this
                // screen.
                toast(commonClass.getMsg());
            }
        }

        @Override
        public void onFailed(String error, int what) {
            // Transport failures only show a toast, and this screen offers no retry; after a
            // failed lookup, Confirm stays disabled.
            toast(error);
        }

        @Override
        public void onFinish(int what) {

        }
    };
}
