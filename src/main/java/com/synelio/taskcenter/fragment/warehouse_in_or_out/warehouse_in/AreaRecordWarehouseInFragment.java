/*
 * Lets a user scan or type an area code to start recording goods into a warehouse, then opens
 * shipper selection. A code from the keyboard's Done action or from a BluetoothScanResultEvent is
 * posted with request code 0 to look up the area's id. On success, onSuccess stores that id in
 * areaUkid and queries page 1 of shippers with size 11 under request code 1. That result is packed
 * with businessId, areaUkid and this screen's name into a new ChooseShipperFragment. EventBus
 * events also keep the Bluetooth ring button's label and target in step with the connection state.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_in;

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
 * 描述:区域录入入库页面
 */
@Route(path = "/taskCenter/AreaRecordWarehouseInFragment")
public class AreaRecordWarehouseInFragment extends MyBaseFragment {

    private TextInputLayout mTilWarehouseIn;
    private KeyBoardDisableEditText mWarehouseIn;
    private ElasticScrollView mElasticScrollView;
    private AppCompatButton mBtnConnectBluetooth;
    /**
     * In this class the flag changes only in the keyboard click handler, so each click flips
     * between showing and hiding the soft keyboard.
     */
    boolean isShowKeyBoard;
    /**
     * Decides which Bluetooth screen the button opens; it is set from Common in initView and
     * afterwards only by connect and disconnect events.
     */
    private boolean isBlueConnectState = false;
    private Bundle bundle;
    private String businessId;
    /**
     * Filled by the code-0 response and forwarded to the shipper screen; it keeps the value from
     * the last successful lookup.
     */
    private String areaUkid;

    @Override
    protected int getContentId() {
        return R.layout.fragment_area_record_warehouse_in;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof AreaRecordWarehouseInFragment) {
            mActivity.setTitle(getString(R.string.task_center_record_warehouse_in));
        }
    }

    @Override
    public void requestDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("businessId", businessId);
        map.put("cardType", "C");
        // onSuccess here has no branch for request code 10.
        map.put("operationType", "RECORD_STORAGE_IN");
        httpPost("router/api?method=auth.checkAuthority&version=1.0.0", map, 10, false, "");
    }

    @Override
    protected void loadDatas() {
        bundle = getArguments();
        if (bundle != null) {
            // Arguments from the card desk carry a TaskBean; otherwise businessId is read
            // directly. With no arguments at all, businessId stays null.
            CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mBean != null) {
                businessId = mBean.getBusinessId();
            } else {
                businessId = bundle.getString("businessId");
            }
        }
        // Clears the shared warehouse-in list held by TaskCenterCommon before this screen is used.
        TaskCenterCommon.getInstance().getWarehouseInList().clear();
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so events arrive even while other
        // fragments are on top; the handlers check peekFragment where that matters.
        EventBus.getDefault().register(this);
        mTilWarehouseIn = (TextInputLayout) view.findViewById(R.id.til_warehouse_in);
        mWarehouseIn = (KeyBoardDisableEditText) view.findViewById(R.id.kbde_warehouse_in);
        mWarehouseIn.setHint(R.string.scan_area_code);
        //禁用edittext的键盘事件
        mWarehouseIn.disableShowSoftInput();
        mWarehouseIn.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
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

        //蓝牙的显示
        if (Common.getInstance().getBluetoothState()) {
            isBlueConnectState = true;
            mBtnConnectBluetooth.setText(R.string.task_center_change_ring);
        } else {
            isBlueConnectState = false;
            mBtnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
        }
        mBtnConnectBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.getInstance().isNotFastClick()) {
                    // When connected, this opens the screen for the current ring; otherwise it
                    // pushes the connect screen with the extra true flag.
                    if (isBlueConnectState) {
                        pushFragment(new BluetoothConnectedFragment());
                    } else {
                        pushFragment(new BluetoothConnectFragment(), true);
                    }
                }
            }
        });
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                //此处不写代码
            }

            @Override
            public void onUpPull() {
                // Each upward pull toggles the button between visible and gone.
                mBtnConnectBluetooth.setVisibility(View.VISIBLE == mBtnConnectBluetooth.getVisibility() ? View.GONE : View.VISIBLE);
            }
        });
        mWarehouseIn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action sends a lookup, and other actions are consumed by returning
                // true. Empty or whitespace-only text returns false and leaves the event to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(mWarehouseIn.getText().toString().trim())) {
                        return false;
                    }
                    // Puts the input layout back into its normal state with the area-code label
                    // before a new lookup.
                    mTilWarehouseIn.setStateNormal(getString(R.string.area_code));
                    Map<String, String> map = new HashMap<>();
                    map.put("identifyCode", mWarehouseIn.getText().toString().trim());
                    map.put("issueParty", businessId);
                    map.put("relationType", "AREA");
                    httpPost("router/api?method=CmIdentifyRelation.getRelationUkidByCodeAndTypeAndIssueParty&version=1.0.0",
                            map, 0, true, "");
                }
                return true;
            }
        });
        mWarehouseIn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTilWarehouseIn.setStateNormal(getString(R.string.area_code));
                }
            }
        });
    }

    @Override
    public void onReLoad(int requestCode) {

    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void onSuccess(CommonClass bean, int requestCode) {
        if (requestCode == 0) {
            // A null bean skips both branches, and code "0" with null data does nothing.
            if (bean != null && bean.getCode().equals("0")) {
                if (bean.getData() != null) {
                    // The response data is taken as the area's id string.
                    areaUkid = JSON.parseObject(bean.getData().toString(), String.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("buId", businessId);
                    // Always asks for page 1 with 11 rows; ChooseShipperFragment then pages using
                    // the total from this response.
                    map.put("page", "1");
                    map.put("size", "11");
                    httpPost("router/api?method=ddTrade.getOwnerIdByWaSupplierBuId&version=1.0.0", map, 1);
                }
            } else if (bean != null) {
                toast(bean.getMsg());
            }
        } else if (requestCode == 1) {
            if (bean != null && bean.getCode().equals("0")) {
                // Unlike the code-0 branch, getData is used here without a null check.
                ShipperBean shipperBean = JSON.parseObject(bean.getData().toString(), ShipperBean.class);
                if (shipperBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", shipperBean);
                    bundle.putString("businessId", businessId);
                    bundle.putString("areaUkid", areaUkid);
                    bundle.putString("from", "AreaRecordWarehouseInFragment");
                    ChooseShipperFragment chooseShipperFragment = new ChooseShipperFragment();
                    // ChooseShipperFragment hands this same bundle to SetFragmentAndPage, and each
                    // child page passes it to its adapter.
                    chooseShipperFragment.setArguments(bundle);
                    pushFragment(chooseShipperFragment);
                }
            } else if (bean != null) {
                toast(bean.getMsg());
            }
        }
    }

    /**
     * 扫码及蓝牙连接状态事件
     */
    public void onEventMainThread(Object object) {
        if (object instanceof BluetoothScanResultEvent) {
            // Scans apply only while this fragment is on top; the scanned text is displayed and
            // looked up just like a typed code.
            if (peekFragment() instanceof AreaRecordWarehouseInFragment) {
                mWarehouseIn.setText(((BluetoothScanResultEvent) object).getMsg());
                mTilWarehouseIn.setStateNormal(getString(R.string.area_code));
                Map<String, String> map = new HashMap<>();
                map.put("identifyCode", ((BluetoothScanResultEvent) object).getMsg());
                map.put("issueParty", businessId);
                map.put("relationType", "AREA");
                httpPost("router/api?method=CmIdentifyRelation.getRelationUkidByCodeAndTypeAndIssueParty&version=1.0.0",
                        map, 0, true, "");
            }
        } else if (object instanceof ConnectSuccessEvent) {
            String deviceName = ((ConnectSuccessEvent) object).getDeviceName();
            // An empty device name leaves the state unchanged. There is no top-of-stack check, so
            // the label updates even while another screen is showing.
            if (!TextUtils.isEmpty(deviceName)) {
                isBlueConnectState = true;
                mBtnConnectBluetooth.setText(R.string.task_center_change_ring);
            }

        } else if (object instanceof DisConnectedEvent) {
            // The toast appears only when this screen is on top, but the state and label are reset
            // in every case.
            if (peekFragment() instanceof AreaRecordWarehouseInFragment) {
                ToastUtils.showToast(Common.getInstance().getBluetoothName() + getString(R.string.task_center_bluetooth_disconnect));
            }
            isBlueConnectState = false;
            mBtnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so event handlers stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


}
