/*
 * Lets the user scan or type a storage location code and, once the server resolves it, opens
 * BLCBindingLocationCodeFragment with the lookup result and the current ids. The card, owner and
 * stock ids come from the arguments in one of three shapes: explicit strings, a desk task whose
 * stock id is fetched separately, or a warehouse bean picked in
 * BLCSelectBindWarehouseListFragment. Manual entry is checked on certain keyboard action codes; a
 * Bluetooth scan result arriving through EventBus triggers the same lookup directly. Both requests
 * share one response listener, which tells them apart by the `what` tag: 0 for the location lookup
 * and 1 for the warehouse name. Ring connect and disconnect events update the ring button and the
 * stored device name.
 */
package com.synelio.resource_center.fragment.binding_location_code;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.keyboard_edittext.KeyboardEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.binding_location_code.SelectBindWarehouseBean;
import com.synelio.resource_center.bean.binding_location_code.StorageCodeAndLocationUkidBean;
import com.synelio.resource_center.bean.binding_location_code.WarehouseNameBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描/录入库位条码
 */

@Route(path = "/ResourceCenter/BLCScanLocationCodeFragment")
public class BLCScanLocationCodeFragment extends BaseFragment implements View.OnClickListener {

    private TextView mRingTitleTv;
    private Button mRingBtn;
    private TextInputLayout mInputTil;
    private KeyboardEditText mInputKtv;

    /**
     * Root view kept after inflation so initView can look up its children later, during
     * requestDatas.
     */
    private View mView;
    /**
     * Ids sent with the location lookup and forwarded to the binding screen; cardUkid stays null
     * when the fragment is opened from the warehouse list.
     */
    private String cardUkid;
    private String ownerUkid;
    private String stockId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here; view lookup, listeners and argument parsing all happen in
        // requestDatas.
        mView = inflater.inflate(R.layout.fragment_blc_scan_location_code, container, false);
        return mView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ring_btn) {
            // The ring button opens the connected-device screen when Bluetooth is connected and
            // the connect screen otherwise, gated by Common's isNotFastClick check.
            if (Common.getInstance().isNotFastClick()) {
                if (Common.getInstance().getBluetoothState()) {
                    pushFragment("/taskCenter/BluetoothConnectedFragment", null);
                } else {
                    pushFragment("/taskCenter/BluetoothConnectFragment", null);
                }

            }
        } else if (id == R.id.input_ktv) {
            // Tapping the input toggles the soft keyboard rather than only showing it.
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top, so a fragment further down the stack
        // does not overwrite the title of the one shown.
        if (peekFragment() instanceof BLCScanLocationCodeFragment) {
            mActivity.setTitle(getString(R.string.resource_blc_scan_location_code));
        }
    }

    @Override
    public void requestDatas() {
        // The views must be looked up first, because initEvent and initData both dereference them.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the onEventMainThread
        // handlers receive events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        //initialize bluetooth name
        initBlueToothName();

        // The task is read up front but used only when no explicit stockId argument is present.
        CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
        // A stockId string argument means all three ids were passed directly, using the same keys
        // this fragment puts in the binding screen's bundle.
        if (getArguments().getString("stockId") != null) {
            cardUkid = getArguments().getString("cardUkid");
            ownerUkid = getArguments().getString("ownerUkid");
            stockId = getArguments().getString("stockId");
        } else {
            // From a desk task, the card and owner come from the task and stockId is filled in
            // later, when the warehouse name response (tag 1) arrives.
            if (taskBean != null) {
                cardUkid = taskBean.getCardUkid();
                ownerUkid = taskBean.getBelongBusiness();
                getWarehouseName();
            } else {
                ownerUkid = getArguments().getString("ownerUkid");
                // From the warehouse list, the selected bean's abstract object ukid is used as the
                // stock id.
                if (getArguments().getParcelable("bean") != null) {
                    SelectBindWarehouseBean.ListBean listBean = getArguments().getParcelable("bean");
                    stockId = listBean.getAbstractObjectUkid();
                }
            }
        }
        mInputKtv.setmActivity(mActivity);
    }

    private void initEvent() {
        mRingBtn.setOnClickListener(this);
        mInputKtv.setOnKeyBoardxBackListener(new KeyboardEditText.OnKeyBoardBackListener() {
            @Override
            public void onClickKeyBoardIv(boolean mIsShowSoftInput) {
                //键盘的显示与隐藏
            }

            @Override
            public void onKeyBoardListener(int code) {
                // Only keyboard action codes 4, 5 and 6 trigger validation; any other code is
                // ignored.
                if (code == 4 || code == 5 || code == 6) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(mInputKtv.getApplicationWindowToken(), 0);
                    }
                    String ktvText = mInputKtv.getText().toString();
                    // Empty input resets the hint, input shorter than 16 characters shows the
                    // digit error, and anything longer goes to the server; for example, 15
                    // characters shows the error and 16 starts the lookup.
                    if (ktvText.length() == 0) {
                        mInputTil.setStateNormal(getString(R.string.resource_blc_scan_enter_location_code));
                    } else if (ktvText.length() < 16) {
                        mInputTil.setStateWrong(getString(R.string.resource_blc_scan_location_code_error_digit));
                    } else {
                        getStorageCodeAndLocationUkid();
                    }
                }
            }
        });
    }

    private void initView() {
        mRingTitleTv = (TextView) mView.findViewById(R.id.ring_title_tv);
        mRingBtn = (Button) mView.findViewById(R.id.ring_btn);

        mInputTil = (TextInputLayout) mView.findViewById(R.id.input_til);
        mInputKtv = (KeyboardEditText) mView.findViewById(R.id.input_ktv);
    }

    private void getWarehouseName() {
        // The progress dialog is dismissed in the listener's onFinish.
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("operationUkid", cardUkid);
        // Tag 1 routes the response to the branch that stores the returned stockId.
        NoHttpUtils.httpPost("router/api?method=CreateDataCode.getWarehouseName&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", params, onResponseListener, 1);
    }

    private void getStorageCodeAndLocationUkid() {
        Map<String, Object> params = new HashMap<>();
        // The code is read from the input at request time, and the same text is forwarded again
        // when the lookup succeeds.
        params.put("locationCode", mInputKtv.getText().toString());
        params.put("ownerUkid", ownerUkid);
        params.put("stockId", stockId);
        // The user id comes from the shared-preferences helper sp.
        params.put("userId", sp.getValue("sp_user_id"));
        // Tag 0 routes the response to the branch that opens the binding screen.
        NoHttpUtils.httpPost("router/api?method=BindStorageCode.getStorageCodeAndLocationUkid&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", params, onResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // A code of "0" counts as success; for any other code, the server's message is
                    // shown as an error on the input field.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        // A success with null data, or with data equal to the string "null",
                        // leaves the screen unchanged.
                        if (commonClass.getData() != null && !commonClass.getData().equals("null")) {
                            StorageCodeAndLocationUkidBean storageCodeAndLocationUkidBean = JSON.parseObject(commonClass.getData().toString(), StorageCodeAndLocationUkidBean.class);
                            // The binding screen gets the parsed lookup result together with the
                            // entered code and all three ids.
                            BLCBindingLocationCodeFragment blcBindingLocationCodeFragment = new BLCBindingLocationCodeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("storageCodeAndLocationUkidBean", storageCodeAndLocationUkidBean);
                            bundle.putString("locationCode", mInputKtv.getText().toString());
                            bundle.putString("ownerUkid", ownerUkid);
                            bundle.putString("cardUkid", cardUkid);
                            bundle.putString("stockId", stockId);
                            blcBindingLocationCodeFragment.setArguments(bundle);
                            pushFragment(blcBindingLocationCodeFragment);
                        }
                    } else {
                        mInputTil.setStateWrong(commonClass.getMsg());
                    }
                    break;
                case 1:
                    // A failed or empty warehouse response leaves stockId unset.
                    if (TextUtils.equals("0", commonClass.getCode()) && commonClass.getData() != null && !commonClass.getData().equals("null")) {
                        WarehouseNameBean warehouseNameBean = JSON.parseObject(commonClass.getData().toString(), WarehouseNameBean.class);
                        stockId = warehouseNameBean.getStockId();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {

        }

        @Override
        public void onFinish(int what) {
            // Runs for both tags, including the lookup, which does not show a dialog itself.
            dismissProgressDialog();
        }
    };

    public void onEventMainThread(BluetoothScanResultEvent event) {
        // Acts only while this fragment is on top and the scan message is non-empty; scanned codes
        // skip the 16-character check and go straight to the lookup.
        if (peekFragment() instanceof BLCScanLocationCodeFragment && event != null && !StringUtils.isNullString(event.getMsg())) {
            mInputKtv.setText(event.getMsg());
            mInputTil.setStateNormal(getString(R.string.resource_blc_scan_location_code_correct));
            getStorageCodeAndLocationUkid();
        }
    }

    public void onEventMainThread(ConnectSuccessEvent event) {
        // The device name is also saved under "blueToothName", and the disconnect handler deletes
        // that same key.
        mRingBtn.setText(event.getDeviceName());
        mRingBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
        mRingTitleTv.setText(getString(R.string.resource_blc_click_button_change_ring));
        //sp贮存一下蓝牙的名字
        sp.putValue("blueToothName", event.getDeviceName());
    }

    public void onEventMainThread(DisConnectedEvent event) {
        sp.deleteValue(mActivity, "blueToothName");
        mRingBtn.setText(getString(R.string.resource_blc_click_button_ring_unbinded));
        mRingBtn.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        mRingTitleTv.setText(getString(R.string.resource_blc_click_button_link_ring));
    }

    private void initBlueToothName() {
        // The initial button state comes from Common's Bluetooth state and uses the same texts and
        // colours as the connect and disconnect handlers.
        if (Common.getInstance().getBluetoothState()) {
            mRingBtn.setText(Common.getInstance().getBluetoothName());
            mRingBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            mRingTitleTv.setText(getString(R.string.resource_blc_click_button_change_ring));
        } else {
            mRingBtn.setText(getString(R.string.resource_blc_click_button_ring_unbinded));
            mRingBtn.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            mRingTitleTv.setText(getString(R.string.resource_blc_click_button_link_ring));
        }
    }
}
