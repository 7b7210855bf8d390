/*
 * Ties a device to a work station by a code typed on the in-app keyboard or delivered by a
 * Bluetooth scanner event, posting it through bindDevice to the device-relation endpoint.
 * onSuccess routes each reply by its request code, and bind or change replies with an accepted
 * result code go to showState, which fills the result panel. When the device already belongs to
 * another station (code 5080026), a change button opens a confirm dialog, and changeStation then
 * uses the relation id that showState parsed into mRelateEquipmentResponseBean. The bottom bar's
 * second button either completes the add-station task through completeBindDevice or simply
 * returns, and Bluetooth events keep the connection indicator and mIsBluetoothConnected current.
 */
package com.synelio.warehouse.fragment.station_management;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.stationmanagement.RelateEquipmentResponseBean;
import com.synelio.warehouse.eventbus_event.EquipmentEvent;
import com.synelio.warehouse.eventbus_event.StationEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加工位后关联设备界面
 */
public class RelateEquipmentFragment extends BaseTitleFragment {

    /**
     * Request codes handed to httpPost and matched in the onSuccess switch to tell the replies
     * apart.
     */
    private static final int REQUEST_BIND_DEVICE = 0;
    private static final int REQUEST_CHANGE_DEVICE = 1;
    private static final int REQUEST_COMPLETE_BIND_DEVICE = 2;
    private static final int REQUEST_CHECK_PERMISSION = 3;

    /**
     * Set from Common in loadDatas and then updated by connect and disconnect events; bottom
     * button 0 reads it to choose which Bluetooth page to open.
     */
    private boolean mIsBluetoothConnected;
    private String mBusinessId;
    private String mWorkStationUkid;
    private String mStationName;
    /**
     * Only the value "AddStation" makes bottom button 1 complete the task; any other value,
     * including null, just pops back and posts an EquipmentEvent.
     */
    private String mFrom;
    /**
     * Only "no" enables bottom button 1 on entry; otherwise it stays disabled until a bind or
     * change reply with code "0" enables it in showState.
     */
    private String mShowConfirmDialog;

    private ImageView mBluetoothStateImg;
    private TextView mBluetoothNameTxt;

    private ImageView mRelateEquipmentImg;
    private LinearLayout mRelateStateLayout;
    private ImageView mStateImg;
    private TextView mResultTxt;
    private TextView mDescriptionTxt;
    private Button mChangeBtn;

    private RelativeLayout mDeviceNameLayout;
    private TextView mDeviceNameTxt;
    private TextView mDeviceCodeTxt;

    // 键盘输入框
    private boolean mIsKeyboardShown = false; // 是否显示键盘
    /**
     * Holds the entered or scanned code; showState copies its text into the device code field,
     * which changeStation later sends.
     */
    private KeyBoardDisableEditText mCodeEdt;

    // 待变更工位设备的信息
    private RelateEquipmentResponseBean mRelateEquipmentResponseBean;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_relate_equipment;
    }

    @Override
    public void initView(View view) {
        // 找到并实例化所有的控件
        mBluetoothStateImg = (ImageView) findView(view, R.id.iv_bluetooth_state);
        mBluetoothNameTxt = (TextView) findView(view, R.id.tv_bluetooth_name);

        mRelateEquipmentImg = (ImageView) findView(view, R.id.iv_relate_equipment);
        mRelateStateLayout = (LinearLayout) findView(view, R.id.ll_relate_state);
        mStateImg = (ImageView) findView(view, R.id.iv_state);
        mResultTxt = (TextView) findView(view, R.id.tv_result);
        mDescriptionTxt = (TextView) findView(view, R.id.tv_description);
        mChangeBtn = (Button) findView(view, R.id.btn_change);

        mDeviceNameLayout = (RelativeLayout) findView(view, R.id.rl_device_name);
        mDeviceNameTxt = (TextView) findView(view, R.id.tv_device_name);
        mDeviceCodeTxt = (TextView) findView(view, R.id.tv_device_code);

        mCodeEdt = (KeyBoardDisableEditText) findView(view, R.id.et_code);

        // 禁止调用系统自带键盘
        mCodeEdt.disableShowSoftInput();

        // 设置键盘Click事件监听
        mCodeEdt.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                // 切换键盘的显示与隐藏
                if (!mIsKeyboardShown) {
                    // The flag below records the keyboard's state, so each tap does the opposite
                    // of the last one.
                    showSoftKeyBoard(mCodeEdt);
                } else {
                    hideSoftKeyBoard(mCodeEdt);
                }
                // The flag flips after each tap so the next tap does the opposite; the done key
                // resets it when it hides the keyboard.
                mIsKeyboardShown = !mIsKeyboardShown;
            }
        });

        // 底部操作栏
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // The two labels fill positions 0 and 1, matching the cases of onPositionClick: the
        // Bluetooth entry first, then complete-relate.
        mBaseBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            // 点击事件
            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 0:// 进入蓝牙连接页面
                        // Ignores taps that come too soon after the last one, so a double tap
                        // cannot push the Bluetooth page twice.
                        if (Common.getInstance().isNotFastClick()) {
                            if (mIsBluetoothConnected) {
                                pushFragment("/taskCenter/BluetoothConnectedFragment", null);
                            } else {
                                pushFragment("/taskCenter/BluetoothConnectFragment", null);
                            }
                        }
                        break;
                    case 1:
                        // Reached from the add-station flow, so the server must first finish the
                        // task; the pages are popped only after a successful reply.
                        if ("AddStation".equals(mFrom)) {// 添加工位页面关联设备
                            completeBindDevice();
                        } else {// 关联设备页面关联不同设备
                            popFragment();
                            // Posted after popping so that subscribers on the previous page
                            // receive it once this page is gone.
                            EventBus.getDefault().post(new EquipmentEvent(""));
                        }
                        break;
                }
            }

            @Override
            public void clickListener(int i, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.warehouse_manager_ring), mActivity.getString(R.string.warehouse_complete_relate));
        // Button 0 is always usable; button 1's enabled state is decided in loadDatas from
        // mShowConfirmDialog.
        mBaseBottomActionBar.getBtn(0).setEnabled(true);


        // 输入框监听事件
        mCodeEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what an Enter key press reports, so both a hardware Enter and the
                // Done action submit the code.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyBoard(mCodeEdt); // 自定义方法隐藏键盘
                    mIsKeyboardShown = false;
                    // Whitespace-only input is not sent, but a non-blank code is sent untrimmed,
                    // unlike a scanned code, which arrives trimmed.
                    if (!TextUtils.isEmpty(mCodeEdt.getText().toString().trim())) {
                        bindDevice(mCodeEdt.getText().toString());
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void loadDatas() {
        // Without arguments every field stays null: mFrom then takes the pop-back branch and
        // button 1 starts disabled.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");
            mWorkStationUkid = bundle.getString("workStationUkid");
            mStationName = bundle.getString("stationName");
            mFrom = bundle.getString("from");
            mShowConfirmDialog = bundle.getString("showConfirmDialog");
        }

        if ("no".equals(mShowConfirmDialog)) {
            mBaseBottomActionBar.getBtn(1).setEnabled(true);
        } else {
            mBaseBottomActionBar.getBtn(1).setEnabled(false);
        }


        // 初始化时蓝牙是否已链接
        if (Common.getInstance().getBluetoothState()) {
            mIsBluetoothConnected = true;
            mBluetoothStateImg.setImageResource(R.drawable.bluetooth_connect);
            mBluetoothNameTxt.setText(Common.getInstance().getBluetoothName());
            mBluetoothNameTxt.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            mIsBluetoothConnected = false;
            mBluetoothStateImg.setImageResource(R.drawable.bluebooth_icon);
            mBluetoothNameTxt.setText(R.string.warehouse_blue_unconnect);
            mBluetoothNameTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        }
    }

    @Override
    public void requestDatas() {
        // 请求验证权限接口
        Map map = new HashMap<>();
        map.put("businessId", mBusinessId);
        map.put("cardType", "C");
        map.put("operationType", "WORK_STATION");
        // Asks the server whether this business may perform work-station operations with card type
        // "C"; the reply comes back to onSuccess tagged REQUEST_CHECK_PERMISSION.
        httpPost("router/api?method=auth.checkAuthority&version=1.0.0", map, REQUEST_CHECK_PERMISSION);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_relate_equipment);
    }

    /**
     * The Object parameter means every posted event arrives here on the main thread, and the
     * instanceof chain picks the kinds this page handles.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof ConnectSuccessEvent) {// 蓝牙连接成功
            String deviceName = ((ConnectSuccessEvent) event).getDeviceName();
            // An empty device name leaves the indicator unchanged, so the page does not show
            // connected with no name.
            if (!TextUtils.isEmpty(deviceName)) {
                mIsBluetoothConnected = true;
                mBluetoothStateImg.setImageResource(R.drawable.bluetooth_connect);
                mBluetoothNameTxt.setText(deviceName);
                mBluetoothNameTxt.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            }
        } else if (event instanceof DisConnectedEvent) {// 蓝牙连接断开
            mIsBluetoothConnected = false;
            mBluetoothStateImg.setImageResource(R.drawable.bluebooth_icon);
            mBluetoothNameTxt.setText(R.string.warehouse_blue_unconnect);
            mBluetoothNameTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        } else if (event instanceof BluetoothScanResultEvent) {// 收到蓝牙扫码到的信息
            // Scans are acted on only while this page is on top of the stack, so a scan made on a
            // page pushed over it does not bind a device here.
            if (peekFragment() instanceof RelateEquipmentFragment) {
                String result = ((BluetoothScanResultEvent) event).getMsg().trim();
                if (!TextUtils.isEmpty(result)) {
                    mCodeEdt.setText(result);
                    bindDevice(result);
                }
            }
        } else if (event instanceof NoWifiMatchEvent) {// 显示wifi未连接
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        } else if (event instanceof HasWifiMatchEvent) {// 隐藏wifi未连接
            mNoWifiMatchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(CommonClass data, int requestType) {
        switch (requestType) {
            case REQUEST_BIND_DEVICE:
                // Bind replies with "0", 5080025, 5080026, 5080027 or 5080032 are shown in the
                // result panel; any other code shows only a toast with the server message.
                if ("0".equals(data.getCode())
                        || "5080025".equals(data.getCode())
                        || "5080026".equals(data.getCode())
                        || "5080027".equals(data.getCode())
                        || "5080032".equals(data.getCode())) {
                    showState(data);
                } else {
                    toast(data.getMsg());
                }
                break;
            case REQUEST_CHANGE_DEVICE:
                // Change replies use a narrower set; for example, a 5080027 reply from a change is
                // only toasted.
                if ("0".equals(data.getCode())
                        || "5080025".equals(data.getCode())
                        || "5080026".equals(data.getCode())) {
                    showState(data);
                } else {
                    toast(data.getMsg());
                }
                break;
            case REQUEST_COMPLETE_BIND_DEVICE:// 完成关联设备后返回
                // Two pops take the user back past this page and the page that pushed it, and the
                // StationEvent tells listeners to refresh.
                if ("0".equals(data.getCode())) {
                    popFragment();
                    popFragment();
                    EventBus.getDefault().post(new StationEvent(""));
                } else {
                    toast(data.getMsg());
                }
                break;
        }
    }

    /**
     * 绑定设备
     *
     * @param code 设备码
     */
    private void bindDevice(String code) {
        Map map = new HashMap<>();
        map.put("ownerId", mBusinessId);
        map.put("identifyCode", code);
        map.put("workStationUkid", mWorkStationUkid);
        httpPost("router/api?method=workStation.createDeviceRelation&version=1.0.0", map, REQUEST_BIND_DEVICE, true, null);
    }

    /**
     * 显示设备关联结果
     *
     * @param resultBean 接口返回结果
     */
    private void showState(CommonClass resultBean) {
        // Swaps the placeholder image for the result panel; this happens even if a later step
        // returns early.
        mRelateEquipmentImg.setVisibility(View.GONE);
        mRelateStateLayout.setVisibility(View.VISIBLE);

        // With 5080032 the data is not parsed, so mRelateEquipmentResponseBean keeps whatever an
        // earlier reply stored.
        if ("5080032".equals(resultBean.getCode())) {
            // 不显示设备名
            mDeviceNameLayout.setVisibility(View.GONE);
            // 设备码
            mDeviceCodeTxt.setText(mCodeEdt.getText().toString());
        } else {
            // 显示设备名
            mDeviceNameLayout.setVisibility(View.VISIBLE);
            // 设备名
            if (resultBean.getData() == null) {
                // With no data the method stops here, leaving the panel visible but its icon and
                // result text unchanged.
                return;
            }
            // The reply's data is serialized with toString and parsed with fastjson; the bean
            // supplies the device name, the other station's name and its relation id.
            mRelateEquipmentResponseBean = JSON.parseObject(resultBean.getData().toString(), RelateEquipmentResponseBean.class);
            if (mRelateEquipmentResponseBean == null) {
                return;
            }
            mDeviceNameTxt.setText(mRelateEquipmentResponseBean.getDeviceName());
            // 设备码
            mDeviceCodeTxt.setText(mCodeEdt.getText().toString());
        }

        // Code "0" means the device is now related, so button 1 becomes usable and
        // StationEvent("no") and EquipmentEvent("") are posted to other listeners.
        if ("0".equals(resultBean.getCode())) {
            mStateImg.setImageResource(R.drawable.pick_success);
            mResultTxt.setText(mActivity.getString(R.string.warehouse_device_relate_success));
            mDescriptionTxt.setVisibility(View.GONE);
            mChangeBtn.setVisibility(View.GONE);
            mBaseBottomActionBar.getBtn(1).setEnabled(true);
            EventBus.getDefault().post(new StationEvent("no"));
            EventBus.getDefault().post(new EquipmentEvent(""));

        } else if ("5080026".equals(resultBean.getCode())) {
            // For 5080026 the description shows the server message and the change button is
            // offered.
            mStateImg.setImageResource(R.drawable.warehouse_registration_failure);
            mResultTxt.setText(mActivity.getString(R.string.warehouse_associate_device_failed));
            mDescriptionTxt.setVisibility(View.VISIBLE);
            mDescriptionTxt.setText(resultBean.getMsg());
            mChangeBtn.setVisibility(View.VISIBLE);
            // The listener reads mRelateEquipmentResponseBean when the button is clicked, not when
            // it is set, so it uses the bean stored at that moment.
            mChangeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog content is built from the template with the other station's name
                    // first and this station's name second.
                    new CustomDialog.Builder(mActivity)
                            .setConfirmBtnText(mActivity.getString(R.string.warehouse_device_change_confirm))
                            .setCancelBtnText(mActivity.getString(R.string.warehouse_device_change_cancel))
                            .setTitle(mActivity.getString(R.string.warehouse_device_change_title))
                            .setOnOutHide(true)
                            .setContent(String.format(mActivity.getString(R.string.warehouse_device_change_content), mRelateEquipmentResponseBean.getOtherName(), mStationName))
                            .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirmClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                    // The dialog is dismissed before the request is sent; its
                                    // reply returns through onSuccess as REQUEST_CHANGE_DEVICE and
                                    // redraws this panel.
                                    changeStation();
                                }
                            }).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            });
        } else {
            // Covers the other accepted codes, such as 5080025, 5080027 and 5080032: the result
            // shows failure with the server message and no change option.
            mStateImg.setImageResource(R.drawable.warehouse_registration_failure);
            mResultTxt.setText(mActivity.getString(R.string.warehouse_associate_device_failed));
            mDescriptionTxt.setVisibility(View.VISIBLE);
            mDescriptionTxt.setText(resultBean.getMsg());
            mChangeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 确认关联，变更设备原工位的关联关系
     */
    private void changeStation() {
        Map map = new HashMap<>();
        map.put("ownerId", mBusinessId);
        // Reads the code displayed by showState rather than the input box, so it matches the code
        // of the reply being acted on even if the box was edited since.
        map.put("identifyCode", mDeviceCodeTxt.getText().toString());
        map.put("workStationUkid", mWorkStationUkid);
        // Needs the relation id of the device's current station, which only a parsed 5080026 reply
        // provides.
        map.put("otherWorkStationRelationUkid", mRelateEquipmentResponseBean.getOtherWorkStationRelationUkid());
        httpPost("router/api?method=workStation.changeDeviceRelation&version=1.0.0", map, REQUEST_CHANGE_DEVICE, true, null);
    }

    /**
     * 完成关联设备
     */
    private void completeBindDevice() {
        Map map = new HashMap<>();
        map.put("businessUnitId", mBusinessId);
        // Sends only the business unit id; a reply with code "0" makes onSuccess pop two pages and
        // post a StationEvent.
        httpPost("router/api?method=workStation.createAndCompleteTask&version=1.0.0", map, REQUEST_COMPLETE_BIND_DEVICE, true, null);
    }
}
