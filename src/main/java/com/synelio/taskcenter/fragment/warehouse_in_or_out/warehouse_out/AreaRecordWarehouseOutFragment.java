/*
 * Starts recording a warehouse-out by resolving a scanned or typed area code into an area ukid,
 * then fetching shipper data and opening ChooseShipperFragment. A code confirmed with the Done key
 * and a code from a Bluetooth scan event send the same relation lookup under request code 0.
 * onSuccess takes the ukid from that reply, sends the owner request under code 1, and when that
 * reply parses it pushes the shipper screen with businessId and areaUkid. The businessId read in
 * loadDatas goes into every request this class sends. The Bluetooth button's text and target
 * follow isBlueConnectState, which connection events update while the EventBus registration made
 * in initView lasts.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_out;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.common.tools.ToastUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.record_warehouse_in_out.ShipperBean;
import com.synelio.taskcenter.common.TaskCenterCommon;
import com.synelio.taskcenter.fragment.bluetooth.BluetoothConnectFragment;
import com.synelio.taskcenter.fragment.bluetooth.BluetoothConnectedFragment;
import com.synelio.taskcenter.fragment.warehouse_in_or_out.ChooseShipperFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描库区码，获取库区ukid后请求货主，进入选择货主界面
 */
@Route(path = "/taskCenter/AreaRecordWarehouseOutFragment")
public class AreaRecordWarehouseOutFragment extends MyBaseFragment {

    private TextInputLayout mTilWarehouseIn;
    private KeyBoardDisableEditText mWarehouseIn;
    private ElasticScrollView mElasticScrollView;
    private AppCompatButton mBtnConnectBluetooth;
    /**
     * Taken from the serialized task bean when one is present, otherwise from the plain
     * "businessId" argument; sent as businessId, issueParty and buId in the three requests.
     */
    private String businessId;
    private Bundle bundle;
    /**
     * Chooses which Bluetooth screen the button opens; seeded from Common in initView and then
     * changed by connect and disconnect events.
     */
    private boolean isBlueConnectState = false;
    /**
     * Set only from a successful code-0 reply and forwarded to the shipper screen; it stays null
     * until a lookup succeeds.
     */
    private String areaUkid;
    /**
     * Flipped on every keyboard-button click, so it reflects only keyboard changes made through
     * that button.
     */
    boolean isShowKeyBoard;

    @Override
    protected int getContentId() {
        return R.layout.fragment_area_record_warehouse_in;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof AreaRecordWarehouseOutFragment) {
            mActivity.setTitle(getString(R.string.task_center_record_warehouse_out));
        }
    }

    @Override
    protected void loadDatas() {
        // With no arguments businessId stays null and is sent as null in the later requests.
        bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean)
                    bundle.getSerializable("key_card_desk_function_details");
            if(mBean!=null){
                businessId = mBean.getBusinessId();
            }else {
                businessId = bundle.getString("businessId");
            }
        }
        //清空warehouseList
        TaskCenterCommon.getInstance().getWarehouseInList().clear();
    }

    @Override
    public void requestDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("businessId", businessId);
        map.put("cardType", "C");
        map.put("operationType", "RECORD_STORAGE_OUT");
        // Authority check for card type C and operation RECORD_STORAGE_OUT under request code 10;
        // onSuccess only branches on codes 0 and 1, so its reply gets no handling here.
        httpPost("router/api?method=auth.checkAuthority&version=1.0.0", map, 10, false,"");
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        mTilWarehouseIn = (TextInputLayout) view.findViewById(R.id.til_warehouse_in);
        mWarehouseIn = (KeyBoardDisableEditText) view.findViewById(R.id.kbde_warehouse_in);
        // The field keeps focus for scanner input without the soft keyboard popping up; the
        // keyboard appears only through the toggle below.
        mWarehouseIn.disableShowSoftInput();
        mWarehouseIn.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                // Shows or hides depending on the last toggle, e.g. first click shows, second
                // hides.
                if (!isShowKeyBoard) {
                    showSoftKeyBoard(mWarehouseIn);
                } else {
                    hideSoftKeyBoard(mWarehouseIn);
                }
                isShowKeyBoard = !isShowKeyBoard;
            }
        });
        mElasticScrollView = (ElasticScrollView) view.findViewById(R.id.elastic_scroll);
        mBtnConnectBluetooth = (AppCompatButton) view.findViewById(R.id.btn_connect_bluetooth);
        //判断连接状态
        if (Common.getInstance().getBluetoothState()) {
            isBlueConnectState = true;
            mBtnConnectBluetooth.setText(R.string.task_center_change_ring);
        } else {
            isBlueConnectState = false;
            mBtnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
        }
        mWarehouseIn.setHint(R.string.scan_area_code);
        mWarehouseIn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Each time the field gains focus, the input layout goes back to its normal
                    // state with the area-code label.
                    mTilWarehouseIn.setStateNormal(getString(R.string.area_code));
                }
            }
        });
        mBtnConnectBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps that Common treats as too fast.
                if (Common.getInstance().isNotFastClick()) {
                    if (isBlueConnectState) {
                        // Connected opens the connected-device screen; otherwise the connect
                        // screen is pushed with the extra flag set to true.
                        pushFragment(new BluetoothConnectedFragment());
                    } else {
                        pushFragment(new BluetoothConnectFragment(), true);
                    }
                }
            }
        });
        //上拉隐藏按钮View
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {
                // Each upward pull toggles between VISIBLE and GONE, so a second pull brings the
                // button back.
                mBtnConnectBluetooth.setVisibility(mBtnConnectBluetooth.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onDownPull() {

            }
        });
        mWarehouseIn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action sends a lookup; blank input returns false so the event is
                // not consumed, while any other action id returns true.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(mWarehouseIn.getText().toString().trim())) {
                        return false;
                    }
                    mTilWarehouseIn.setStateNormal(getString(R.string.area_code));
                    Map<String, String> map = new HashMap<>();
                    // The typed code is trimmed before sending, and the reply comes back under
                    // code 0.
                    map.put("identifyCode", mWarehouseIn.getText().toString().trim());
                    map.put("issueParty", businessId);
                    map.put("relationType", "AREA");
                    //请求库区ukid
                    httpPost("router/api?method=CmIdentifyRelation.getRelationUkidByCodeAndTypeAndIssueParty&version=1.0.0", map, 0, true,"");
                }
                return true;
            }
        });
    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Reply to the area-code lookup.
        if (what == 0) {
            if (commonClass != null && commonClass.getCode().equals("0")) {
                // A success reply with null data ends here with no request and no toast.
                if (commonClass.getData() != null) {
                    // The data's string form is parsed with fastjson as a JSON String and kept as
                    // the area ukid.
                    areaUkid = com.alibaba.fastjson.JSON.parseObject(commonClass.getData().toString(), String.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("buId", businessId);
                    // Asks for the first page of at most 10 owners; the owner request carries only
                    // businessId, not the area ukid.
                    map.put("page", "1");
                    map.put("size", "10");
                    //请求货主
                    httpPost("router/api?method=ddTrade.getOwnerIdByWaSupplierBuId&version=1.0.0", map, 1);
                }
            } else if (commonClass != null) {
                toast(commonClass.getMsg());
            }
        } else if (what == 1) {
            // Reply to the owner request.
            if (commonClass != null && commonClass.getCode().equals("0")) {
                ShipperBean shipperBean = com.alibaba.fastjson.JSON.parseObject(commonClass.getData().toString(), ShipperBean.class);
                if (shipperBean != null) {
                    // A new local Bundle, separate from the field that holds this fragment's
                    // arguments.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", shipperBean);
                    bundle.putString("businessId", businessId);
                    bundle.putString("areaUkid", areaUkid);
                    // Marks this fragment as the source under the key "from".
                    bundle.putString("from", "AreaRecordWarehouseOutFragment");
                    ChooseShipperFragment chooseShipperFragment = new ChooseShipperFragment();
                    chooseShipperFragment.setArguments(bundle);
                    pushFragment(chooseShipperFragment);
                }
            } else if (commonClass != null) {
                toast(commonClass.getMsg());
            }
        }
    }

    //获取蓝牙扫码结果
    public void onEventMainThread(Object event) {
        // Takes any posted object and picks the event type by instanceof; scan results are acted
        // on only while this fragment is on top of the stack.
        if (event instanceof BluetoothScanResultEvent) {
            //判断请求来源Fragment
            if (peekFragment() instanceof AreaRecordWarehouseOutFragment) {
                // The scanned text is used as-is, neither trimmed nor checked for blank as typed
                // input is, and goes through the same code-0 lookup.
                mWarehouseIn.setText(((BluetoothScanResultEvent) event).getMsg());
                mTilWarehouseIn.setStateNormal(getString(R.string.area_code));
                Map<String, String> map = new HashMap<>();
                map.put("identifyCode", ((BluetoothScanResultEvent) event).getMsg());
                map.put("issueParty", businessId);
                map.put("relationType", "AREA");
                //获取库区的ukid
                httpPost("router/api?method=CmIdentifyRelation.getRelationUkidByCodeAndTypeAndIssueParty&version=1.0.0", map, 0, true,"");
            }
        } else if (event instanceof ConnectSuccessEvent) {
            String deviceName = ((ConnectSuccessEvent) event).getDeviceName();
            // Only a non-empty device name marks the state as connected.
            if (!TextUtils.isEmpty(deviceName)) {
                isBlueConnectState = true;
                mBtnConnectBluetooth.setText(R.string.task_center_change_ring);
            }
        } else if (event instanceof DisConnectedEvent) {
            // The state and button text reset on any disconnect, but the toast appears only when
            // this fragment is on top.
            isBlueConnectState = false;
            mBtnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
            if (peekFragment() instanceof AreaRecordWarehouseOutFragment) {
                ToastUtils.showToast(Common.getInstance().getBluetoothName() + getString(R.string.task_center_bluetooth_disconnect));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event subscription started in initView.
        EventBus.getDefault().unregister(this);
    }
}
