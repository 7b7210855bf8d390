/*
 * Collects a warehouse-in order number, typed or received from a Bluetooth scanner, and checks
 * that it is 1 to 30 ASCII letters or digits before running two chained requests. The page-load
 * request (tag 1) for the business unit returns a job point ukid. That ukid, with the stored
 * number, feeds the registration lookup (tag 0), whose success replaces this page with
 * RegistrationFragment and passes the parsed data through the arguments bundle. Connection events
 * keep a Bluetooth flag that picks which connect page the bottom button opens. Wi-Fi match events
 * toggle the no-Wi-Fi layout and can resend the page-load request.
 */
package com.synelio.warehouse.fragment.warehouseregistration.v2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseregistration.PageLoadBean;
import com.synelio.warehouse.bean.warehouseregistration.RegistrationBean;
import com.synelio.warehouse.fragment.warehouseregistration.RegistrationFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 入库登记 -- 入库登记主页
 */

@Route(path = "/WarehouseCenter/ScanRegistNumbersFragment")
public class ScanRegistNumbersFragment extends BaseTitleFragment {

    private KeyBoardDisableEditText mWarehouseNumber;
    private TextInputLayout mTilWarehouseNumber;
    /**
     * Argument bundle, later reused with new keys added as the arguments of RegistrationFragment.
     */
    private Bundle bundle;

    //蓝牙连接状态
    private BottomActionBar mConfirm;
    /**
     * Set by ConnectSuccessEvent and DisConnectedEvent; false until a connect event arrives.
     */
    private boolean bluetoothState;

    /**
     * Last page-load result, forwarded to RegistrationFragment.
     */
    private PageLoadBean pageLoadBean;
    private String jbJobPointUkid;
    /**
     * Last number that passed the format check; it becomes outOrderNo in the registration lookup
     * and gates the Wi-Fi resend.
     */
    private String msg;
    /**
     * Taken from the task bean in the arguments, else from the "businessId" argument; it stays
     * null when there are no arguments.
     */
    private String businessId;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_san_registration_numbers;
    }

    @Override
    public void initView(View view) {
        mWarehouseNumber = (KeyBoardDisableEditText) view.findViewById(R.id.kbde_warehouse_input_number);
        mTilWarehouseNumber = (TextInputLayout) view.findViewById(R.id.til_warehouse_input_number);
        // Soft input stays off by default, so the keyboard opens only through the keyboard click,
        // which turns input on just long enough to show it.
        mWarehouseNumber.disableShowSoftInput();
        mWarehouseNumber.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                mWarehouseNumber.openShowSoftInput();
                showSoftKeyBoard(mWarehouseNumber);
                mWarehouseNumber.disableShowSoftInput();
            }
        });
        bundle = getArguments();
        bluetoothState = false;
        mConfirm  = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Navigation happens only when Common's fast-click check passes.
                if(Common.getInstance().isNotFastClick()) {
                    if (bluetoothState) {
                        pushFragment("/taskCenter/BluetoothConnectedFragment", null);//push到指定页面
                    } else {
                        pushFragment("/taskCenter/BluetoothConnectFragment", null);//push到指定页面
                    }
                }
            }
            @Override
            public void clickListener(int position, Dialog noNetWorkDialog, View noWifiMatchLayout) {
            }
        },  getString(R.string.warehouse_manager_ring));
        mWarehouseNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty entry returns false and sends no request.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyBoard(mWarehouseNumber);
                    if(TextUtils.isEmpty(mWarehouseNumber.getText().toString().trim())){
                        return false;
                    }
                    boolean chinases = isChinases(mWarehouseNumber.getText().toString().trim());
                    //1-校验格式
                    if (!chinases ||mWarehouseNumber.getText().toString().trim().length() > 30  ) {
                        mTilWarehouseNumber.setStateWrong(getString(R.string.warehouse_format_error));
                    }else {
                        // Kept because the page-load response handler reads it as outOrderNo.
                        msg = mWarehouseNumber.getText().toString().trim();
                        //获取单据的jobPointUkid
                        Map<String, String> map = new HashMap<>();
                        map.put("businessUnitId", businessId);
                        // Tag 1 routes the response to the page-load branch of onSuccess.
                        httpPost("router/api?method=swStorageEnregisterService.getPageLoad&version=1.0.0", map, 1);
                    }
                    if(TextUtils.isEmpty(mWarehouseNumber.getText().toString().trim())) {
                        mTilWarehouseNumber.setStateNormal(getString(R.string.warehouse_scan_numbers));
                    }
                }
                // Actions other than Done are also reported as handled.
                return true;
            }
        });
        mWarehouseNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live check on every edit: text of 30 or fewer letters or digits after trimming
                // shows the normal hint, and anything else shows the error.
                boolean chinases = isChinases(s.toString().trim());
                //1-校验格式
                if (chinases && s.toString().trim().length() <= 30) {
                    mTilWarehouseNumber.setStateNormal(getString(R.string.warehouse_scan_numbers));
                } else {
                    mTilWarehouseNumber.setStateWrong(getString(R.string.warehouse_format_error));
                }

                // Empty text fails isChinases and gets the error first; this resets it to the
                // normal hint.
                if (TextUtils.isEmpty(s)) {
                    mTilWarehouseNumber.setStateNormal(getString(R.string.warehouse_scan_numbers));
                }
            }
        });
        if (bundle != null) {
            // The task bean takes precedence over a plain "businessId" argument.
            CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mBean != null) {
                businessId = mBean.getBusinessId();
            } else {
                businessId = bundle.getString("businessId");
            }
        }
    }

    /**
     * Despite its name, returns true only when the whole string is one or more ASCII letters or
     * digits, because the pattern is anchored at both ends; "A1b2" gives true, while "" or "A 1"
     * gives false.
     */
    public static boolean isChinases(String chinases) {
        String regEx = "^[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(chinases);
        return matcher.find();
    }

    @Override
    public void requestDatas() {
        // Authority check for this business with card type C and operation STORAGE_REGIST_UPDATE,
        // tagged 10.
        Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("cardType", "C");
        params.put("operationType", "STORAGE_REGIST_UPDATE");
        httpPost("router/api?method=auth.checkAuthority&version=1.0.0", params, 10);
    }

    public void onEventMainThread(Object event) {
        if (event instanceof BluetoothScanResultEvent) {

            // Scans are acted on only while this page is on top of the stack.
            if (peekFragment() instanceof ScanRegistNumbersFragment) {
                if(Common.getInstance().isNotFastClick()) {
                    // Writing the text also runs the afterTextChanged validation; unlike typed
                    // input, the scanned value is checked and stored untrimmed.
                    mWarehouseNumber.setText((((BluetoothScanResultEvent) event).getMsg()));
                    boolean chinases = isChinases(((BluetoothScanResultEvent) event).getMsg());
                    //1-校验格式
                    if (!chinases || ((BluetoothScanResultEvent) event).getMsg().length() > 30  ) {
                        mTilWarehouseNumber.setStateWrong(getString(R.string.warehouse_format_error));
                    }else {
                        msg = ((BluetoothScanResultEvent) event).getMsg();
                        //获取单据的jobPointUkid
                        Map<String, String> map = new HashMap<>();
                        map.put("businessUnitId", businessId);
                        httpPost("router/api?method=swStorageEnregisterService.getPageLoad&version=1.0.0", map, 1);
                    }
                    if(TextUtils.isEmpty(((BluetoothScanResultEvent) event).getMsg())){
                        mTilWarehouseNumber.setStateNormal(getString(R.string.warehouse_scan_numbers));
                    }
                }
            }
        }else if(event instanceof ConnectSuccessEvent){
            // Both connection events keep the same label; only the flag changes, and with it the
            // page the button pushes.
            mConfirm.getBtn(0).setText( getString(R.string.warehouse_manager_ring));
            bluetoothState = true;
        }else if(event instanceof DisConnectedEvent){
            mConfirm.getBtn(0).setText( getString(R.string.warehouse_manager_ring));
            bluetoothState = false;
        } else if (event instanceof HasWifiMatchEvent) {
            // A Wi-Fi match hides the no-Wi-Fi layout, and NoWifiMatchEvent shows it again.
            mNoWifiMatchLayout.setVisibility(View.GONE);
            //获取单据的jobPointUkid
            Map<String, String> map = new HashMap<>();
            map.put("businessUnitId", businessId);
            // When Wi-Fi matches again while this screen is on top and a number is stored in msg,
            // the page-load request is sent again, and its success goes on with that number.
            if (!TextUtils.isEmpty(msg) && peekFragment() instanceof ScanRegistNumbersFragment) {
                httpPost("router/api?method=swStorageEnregisterService.getPageLoad&version=1.0.0", map, 1);
            }
        } else if (event instanceof NoWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_registration);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any exception while parsing or navigating is caught and reported with the parse-error
        // toast.
        try{
            if (what == 0) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    RegistrationBean registrationBean = JSON.parseObject(commonClass.getData().toString(), RegistrationBean.class);
                    mTilWarehouseNumber.setStateNormal("");
                    // The original arguments, such as the task bean, travel on alongside the new
                    // keys.
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putSerializable("data", registrationBean);
                    bundle.putString("businessId", businessId);
                    bundle.putSerializable("pageLoadBean", pageLoadBean);
                    // Read from the field, which after a scan holds the scanned text.
                    bundle.putString("outOrderNo",mWarehouseNumber.getText().toString().trim());
                    RegistrationFragment registrationFragment = new RegistrationFragment();
                    registrationFragment.setArguments(bundle);
                    // This page is removed before RegistrationFragment is pushed in its place.
                    popFragment();
                    pushFragment(registrationFragment, true);
                }else {
                    // The server's message is shown as the field's error state.
                    mTilWarehouseNumber.setStateWrong(commonClass.getMsg());
                }

            }  else if (what == 1)  {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        pageLoadBean = JSON.parseObject(commonClass.getData().toString(), PageLoadBean.class);
                        // With a null result no lookup is sent and the page stays as it is.
                        if (pageLoadBean != null) {
                            jbJobPointUkid = pageLoadBean.getJobPointUkid();
                            Map<String, String> map = new HashMap<>();
                            map.put("jobPointUkid", jbJobPointUkid);
                            map.put("outOrderNo", msg);
                            // Tag 0 routes this response to the first branch, which opens
                            // registration.
                            httpPost("router/api?method=swStorageEnregisterService.getSwStorageEnregister&version=1.0.0", map, 0,true,"");
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast(getString(R.string.http_parse_error));
        }

    }
}
