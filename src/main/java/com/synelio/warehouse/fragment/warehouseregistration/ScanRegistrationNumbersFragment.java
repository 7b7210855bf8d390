/*
 * Lets the user type or scan a registration order number, looks it up at the job point loaded for
 * the task's business unit, and on success replaces itself with
 * ModifyWarehouseRegistrationFragment carrying the result. initView reads the task bean from the
 * arguments and sends the page-load request (what 1), whose reply stores jbJobPointUkid. The
 * lookup request (what 0) needs that id and is sent either from the keyboard's Done action or from
 * a Bluetooth scan event. The bottom button opens the Bluetooth connected or connect screen
 * depending on bluetoothState, which follows connect and disconnect events. requestDatas sends an
 * authority check as request 10, which onSuccess does not handle.
 */
package com.synelio.warehouse.fragment.warehouseregistration;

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
import com.synelio.warehouse.bean.warehouseregistration.JobPointBean;
import com.synelio.warehouse.bean.warehouseregistration.PageLoadBean;
import com.synelio.warehouse.bean.warehouseregistration.StorageEnregisterBean;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改登记单号
 */
@Route(path = "/WarehouseCenter/ScanRegistrationNumbersFragment")
public class ScanRegistrationNumbersFragment extends BaseTitleFragment {
    private KeyBoardDisableEditText mWarehouseNumber;
    private TextInputLayout mTilWarehouseNumber;
    /**
     * jbJobPointUkid stays null until the page-load reply arrives; businessId comes from the task
     * bean in the arguments.
     */
    private String jbJobPointUkid, businessId;
    /**
     * Arguments bundle, later reused as the next screen's arguments after the lookup result is
     * added.
     */
    private Bundle bundle;
    private JobPointBean jobPointBean;
    private BottomActionBar mConfirm;
    private boolean bluetoothState; // 判断当前是否连接好设备

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_san_registration_numbers;
    }

    @Override
    public void initView(View view) {
        mWarehouseNumber = (KeyBoardDisableEditText) view.findViewById(R.id.kbde_warehouse_input_number);
        mTilWarehouseNumber = (TextInputLayout) view.findViewById(R.id.til_warehouse_input_number);
        mWarehouseNumber.disableShowSoftInput();
        // Tapping the keyboard control turns the soft keyboard on just long enough to show it,
        // then turns it off again so the field returns to its no-keyboard state.
        mWarehouseNumber.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                mWarehouseNumber.openShowSoftInput();
                showSoftKeyBoard(mWarehouseNumber);
                mWarehouseNumber.disableShowSoftInput();
            }
        });

        bundle = getArguments();
        if (bundle != null) {
            // The task bean arrives under "key_card_desk_function_details"; without it, neither
            // businessId nor the page-load request is set up.
            CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mBean != null) {
                businessId = mBean.getBusinessId();
                Map<String, String> map = new HashMap<>();
                map.put("businessUnitId", businessId);
                // Page-load request 1 for the business unit; its reply supplies the job point id
                // that the lookup needs.
                httpPost("router/api?method=swStorageEnregisterService.getPageLoad&version=1.0.0", map, 1);
            }
        }
        // Starts as not connected; only ConnectSuccessEvent and DisConnectedEvent change it.
        bluetoothState = false;
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Fast-click guard keeps a double tap from pushing the Bluetooth screen twice.
                if (Common.getInstance().isNotFastClick()) {
                    if (bluetoothState) {
                        pushFragment("/taskCenter/BluetoothConnectedFragment", null);
                    } else {
                        pushFragment("/taskCenter/BluetoothConnectFragment", null);
                    }
                }
            }

            @Override
            public void clickListener(int position, Dialog b, View v) {

            }
        }, getString(R.string.warehouse_manager_ring));
        mWarehouseNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean back = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyBoard(mWarehouseNumber);
                    // A blank entry returns false, so the action is not consumed and no request
                    // goes out; any other action, or a sent lookup, returns true.
                    if (TextUtils.isEmpty(mWarehouseNumber.getText().toString().trim())) {
                        return back;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("jobPointUkid", jbJobPointUkid);
                    map.put("outOrderNo", mWarehouseNumber.getText().toString().trim());
                    // Lookup request 0 sends the trimmed text as outOrderNo together with the job
                    // point id.
                    httpPost("router/api?method=swStorageEnregisterService.getFinish&version=1.0.0", map, 0, true, "");
                }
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
                // Letters and digits up to 30 characters show the normal hint, while anything
                // else, e.g. "AB-12" or 31 alphanumerics, shows the format error. An empty field
                // is reset to normal below, because the pattern needs at least one character and
                // would otherwise flag it.
                boolean isChinese = isChinases(s.toString().trim());
                if (isChinese && s.toString().trim().length() <= 30) {
                    mTilWarehouseNumber.setStateNormal(getString(R.string.warehouse_scan_numbers));
                } else {
                    mTilWarehouseNumber.setStateWrong(getString(R.string.warehouse_format_error));
                }
                if (TextUtils.isEmpty(s)) {
                    mTilWarehouseNumber.setStateNormal(getString(R.string.warehouse_scan_numbers));
                }
            }
        });
    }

    // 判断是否只含字母和数字
    public static boolean isChinases(String str) {
        // Anchored at both ends with +, so it matches only a non-empty run of ASCII letters and
        // digits: "A1b2" is true, while "" and "A 1" are false.
        String regEx = "^[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    @Override
    public void requestDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("cardType", "C");
        params.put("operationType","STORAGE_REGIST_UPDATE");
        httpPost("router/api?method=auth.checkAuthority&version=1.0.0", params, 10);
    }

    public void onEventMainThread(Object event) {
        if (event instanceof BluetoothScanResultEvent) {
            // Scans are used only while this fragment is on top and outside the fast-click window;
            // the scanned text fills the field and is sent as is to the lookup.
            if ((peekFragment() instanceof ScanRegistrationNumbersFragment) && Common.getInstance().isNotFastClick()) {
                mWarehouseNumber.setText(((BluetoothScanResultEvent) event).getMsg());
                Map<String, String> map = new HashMap<>();
                map.put("jobPointUkid", jbJobPointUkid);
                map.put("outOrderNo", ((BluetoothScanResultEvent) event).getMsg());
                httpPost("router/api?method=swStorageEnregisterService.getFinish&version=1.0.0", map, 0, true, "");
            }
        } else if (event instanceof ConnectSuccessEvent) {
            // Connect and disconnect set the same label; only bluetoothState differs, and the
            // button's click reads it.
            mConfirm.getBtn(0).setText(getString(R.string.warehouse_manager_ring));
            bluetoothState = true;
        } else if (event instanceof DisConnectedEvent) {
            mConfirm.getBtn(0).setText(getString(R.string.warehouse_manager_ring));
            bluetoothState = false;
        } else if (event instanceof HasWifiMatchEvent) {
            // When a matching network returns, the page load is repeated so jbJobPointUkid can be
            // filled.
            mNoWifiMatchLayout.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<>();
            map.put("businessUnitId", businessId);
            httpPost("router/api?method=swStorageEnregisterService.getPageLoad&version=1.0.0", map, 1);
        } else if (event instanceof NoWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_modify_registration_numbers);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    StorageEnregisterBean.DataBean storageEnregisterBean = JSON.parseObject(commonClass.getData().toString(), StorageEnregisterBean.DataBean.class);
                    mTilWarehouseNumber.setStateNormal("");
                    // The result and businessId are added to the received bundle, which becomes
                    // the next screen's arguments; popping first makes the modify screen replace
                    // this one instead of stacking on top of it.
                    bundle.putSerializable("data", storageEnregisterBean);
                    bundle.putSerializable("businessId", businessId);
                    ModifyWarehouseRegistrationFragment modifyWarehouseRegistrationFragment = new ModifyWarehouseRegistrationFragment();
                    modifyWarehouseRegistrationFragment.setArguments(bundle);
                    popFragment();
                    pushFragment(modifyWarehouseRegistrationFragment, true);
                } else {
                    // A lookup failure shows the server message as the field's error state.
                    mTilWarehouseNumber.setStateWrong(commonClass.getMsg());
                }
            } else if (what == 1) {
                // Page-load reply: only the job point id is kept, and a failure code shows the
                // message as a toast.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        PageLoadBean pageLoadBean = JSON.parseObject(commonClass.getData().toString(), PageLoadBean.class);
                        if (pageLoadBean != null) {
                            jbJobPointUkid = pageLoadBean.getJobPointUkid();
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }
}
