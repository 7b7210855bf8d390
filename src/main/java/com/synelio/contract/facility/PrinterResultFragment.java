/*
 * Records whether the printer output was normal or abnormal and sends the user to the matching
 * result page. Each button click sets mClickStatus and posts a checkDeviceRecord request with the
 * device ukid and a msg/type pair. When the reply code is "0", onSuccess reads mClickStatus and
 * replaces this page with CheckFailFragment or CheckSuccessFragment. Both receive the params under
 * "params", though this page reads them from "param". A reply with any other code shows its
 * message and stays on this page.
 */
package com.synelio.contract.facility;

import android.os.Bundle;
import android.view.View;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.facility.CheckFacilityParams;
import com.synelio.contract.contract.TheParentFragment;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 打印机检测结果页面
 *
 */

public class PrinterResultFragment extends TheParentFragment implements View.OnClickListener {

    /**
     * Request code for the record submission; onSuccess handles no other code.
     */
    public static final int CHECKOUT_PRINTER_RESULT_REQUEST_CODE = 100;
    private CheckFacilityParams mCheckFacilityParams;


    /**
     * 标识点击了异常按钮
     */
    public static final int CLICK_ERROR_STATUS = 1;
    /**
     * 标识点击了正常按钮
     */
    public static final int CLICK_NORMAL_STATUS = 2;
    /**
     * 标识点击异常或者正常按钮的状态
     */
    private int mClickStatus;

    @Override
    protected int getContentId() {
        return R.layout.contract_printer_result_fragment;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof PrinterResultFragment){
            mActivity.setTitle(R.string.string_contract_printer_result_title);
        }
    }

    @Override
    protected void init(View view) {
        // Without params the buttons stay unwired and only the system view is shown.
        if (getArguments()!=null&&getArguments().getSerializable("param")!=null){
            mCheckFacilityParams = (CheckFacilityParams) getArguments().getSerializable("param");

            view.findViewById(R.id.error_btn).setOnClickListener(this);
            view.findViewById(R.id.confirm_btn).setOnClickListener(this);

        }else {
            mLoadingView.showSystemView(true);
        }
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        // A null result or a null code is ignored and nothing is shown.
        if (what == CHECKOUT_PRINTER_RESULT_REQUEST_CODE && result != null && result.getCode() != null) {
            if (result.getCode().equals("0")) {
                // mClickStatus is set in onClick before the request goes out; it stays 0 until the
                // first click, and a second click before the reply arrives overwrites it.
                if (mClickStatus == CLICK_ERROR_STATUS) {
                    popFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("params", mCheckFacilityParams);
                    CheckFailFragment checkFailFragment = new CheckFailFragment();
                    checkFailFragment.setArguments(bundle);
                    pushFragment(checkFailFragment);
                } else if (mClickStatus == CLICK_NORMAL_STATUS) {
                    popFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("params", mCheckFacilityParams);
                    CheckSuccessFragment checkSuccessFragment = new CheckSuccessFragment();
                    checkSuccessFragment.setArguments(bundle);
                    pushFragment(checkSuccessFragment);
                }
            } else {
                //请求失败，提示错误，并不跳页
                if (StringUtils.isNoneNullString(result.getMsg())) {
                    toast(result.getMsg());
                }
            }
        }
    }
    @Override
    public void onReLoad(int what) {

    }

    @Override
    public void onClick(View view) {

        Map<String, Object> paramsMap = new HashMap<>();
        // With no params, the click sends nothing.
        if (mCheckFacilityParams == null) {
            return;
        }

        paramsMap.put("deviceUkid", mCheckFacilityParams.getDeviceUkid());
        if (view.getId() == R.id.error_btn) {
            //异常
            mClickStatus = CLICK_ERROR_STATUS;
            // The error button sends type "false" with this msg value, and the confirm button
            // sends type "true" with "200".
            paramsMap.put("msg", "70074");
            paramsMap.put("type", "false");//是否正常
        } else if (view.getId() == R.id.confirm_btn) {
            //正常
            mClickStatus = CLICK_NORMAL_STATUS;
            paramsMap.put("msg", "200");//正常返回 200
            paramsMap.put("type", "true");//是否正常

        }
        //提交检测记录
        httpPost("router/api?method=deviceService.checkDeviceRecord&version=1.0.0", paramsMap, CHECKOUT_PRINTER_RESULT_REQUEST_CODE, true, "");
    }
}
