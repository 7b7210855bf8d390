/*
 * Lets the user view, connect and disconnect a Bluetooth ring and a Bluetooth weighing device from
 * two tappable rows. initView takes the current connection state from the Common singleton and
 * sets the isRingConnect and isWeighDeviceConnect flags and the labels. The onEventMainThread
 * handlers update both when connect or disconnect events arrive. The weighing connection is a
 * chain of callbacks: a two-permission request, a service start, a scan in CaptureActivity,
 * ScanResultWorkCodeEvent, an HTTP lookup that turns the scanned code into a MAC, and a
 * ConnectWeighEvent post watched by a 10 second timeout. Disconnecting posts a request event only,
 * and the ring is connected on a screen opened by route.
 */
package com.synelio.warehouse.fragment.common;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.CaptureActivity;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.AppDisConnectedWeightEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.ConnectWeighEvent;
import com.synelio.common.eventbus_event.ConnectWeightSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.eventbus_event.DisConnectedOrderEvent;
import com.synelio.common.eventbus_event.DisConnectedWeightEvent;
import com.synelio.common.eventbus_event.ScanResultWorkCodeEvent;
import com.synelio.common.service.BluetoothElectronicService;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.common.DeviceinfoBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseDevicesHorScreenFragment extends BaseHorScreenFragment implements View.OnClickListener, PermissionUtils.PermissionCallbacks {
    private TextView mRingCode;
    private TextView mRingStatus;
    private TextView mWeighDevicesStatus;
    private RelativeLayout mRingItem;
    private RelativeLayout mWeighDevicesItem;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * onClick reads these flags to choose between disconnecting and connecting, so every handler
     * that changes a label also updates its flag.
     */
    private boolean isRingConnect = false;
    private boolean isWeighDeviceConnect = false;
    //是否断开戒指连接
    private boolean disConnectRing = false;
    //是否断开称重设备连接
    private boolean disConnectWeighDevice = false;
    /**
     * Tag given to httpPost and checked in onSuccess to recognize the MAC lookup reply.
     */
    private static final int CODE_GET_DEVICE_INFO = 0;
    private String mac;
    /**
     * False from the start of the timeout check until ConnectWeightSuccessEvent sets it; read once
     * when the 10 second delay ends.
     */
    private boolean isWeightConnectSuccess = false;
    /**
     * Same values as Android's Activity.RESULT_OK (-1) and RESULT_CANCELED (0), against which
     * onActivityResult compares.
     */
    private int RESULT_OK = -1;
    private int RESULT_CANCEL = 0;


    @Override
    public int getContentId() {
        return R.layout.fragment_choose_devices;
    }

    @Override
    public void initView(View childView) {
        // Undone by showBluetoothBall in onDestroy.
        hideBluetoothBall();//隐藏蓝牙球
        mRingItem = (RelativeLayout) findView(childView, R.id.rl_ring_item);
        mWeighDevicesItem = (RelativeLayout) findView(childView, R.id.rl_weigh_device_item);
        mRingCode = (TextView) findView(childView, R.id.tv_ring_code);
        mRingStatus = (TextView) findView(childView, R.id.tv_ring_status);
        mWeighDevicesStatus = (TextView) findView(childView, R.id.tv_weigh_devices_status);
        mRingItem.setOnClickListener(this);
        mWeighDevicesItem.setOnClickListener(this);
        // A true ring state with an empty name falls through both branches, leaving isRingConnect
        // false and the layout's default text.
        if (Common.getInstance().getBluetoothState()) {//判断戒指是否连接
            if (!TextUtils.isEmpty(Common.getInstance().getBluetoothName())) {
                isRingConnect = true;
                mRingCode.setText(Common.getInstance().getBluetoothName());
                mRingCode.setVisibility(View.VISIBLE);
                mRingStatus.setText(getString(R.string.res_blue_booth_connect));
                mRingStatus.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            }
        } else {
            isRingConnect = false;
            mRingCode.setVisibility(View.GONE);
            mRingStatus.setText(getString(R.string.res_blue_booth_not_connect));
            mRingStatus.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        }
        // Only the state flag is checked here; the weighing device has no name to show.
        if (Common.getInstance().getBluetoothWeightState()) {//判断称重设备是否连接
            isWeighDeviceConnect = true;
            mWeighDevicesStatus.setText(getString(R.string.res_blue_booth_connect));
            mWeighDevicesStatus.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            isWeighDeviceConnect = false;
            mWeighDevicesStatus.setText(getString(R.string.res_blue_booth_not_connect));
            mWeighDevicesStatus.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_choose_blue_booth_device);
    }

    @Override
    public void onSuccess(CommonClass data, int what) {
        try {
            if(what == CODE_GET_DEVICE_INFO){
                if(TextUtils.equals("0",data.getCode())){
                    DeviceinfoBean deviceinfo = JSON.parseObject(data.getData().toString(), DeviceinfoBean.class);
                    if(deviceinfo != null && !TextUtils.isEmpty(deviceinfo.getMac())){
                        mac = deviceinfo.getMac();
                        // The MAC is posted as a connect request; the result comes back only as
                        // ConnectWeightSuccessEvent.
                        EventBus.getDefault().post(new ConnectWeighEvent(mac));
                        checkWeightConnectStatus();
                    }else{
                        dismissProgressDialog();
                        toast(getString(R.string.res_can_not_connect));
                    }
                }else{
                    dismissProgressDialog();
                    toast(getString(R.string.res_can_not_connect));
                }
            }
        }catch (Exception e){
            dismissProgressDialog();
            toast(getString(R.string.res_can_not_connect));
        }
    }

    /**
     * After 10000 ms, if no success event has set the flag, the dialog is closed and a timeout
     * toast shown. Example: a success at 3 s means the check at 10 s does nothing; a success at 12
     * s comes after the toast, yet still marks the device connected.
     */
    private void checkWeightConnectStatus(){
        isWeightConnectSuccess = false;
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isWeightConnectSuccess){
                    try{
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // The isAdded check guards getString, which needs an attached
                                // fragment; the dismiss runs either way.
                                if (isAdded()) {
                                    toast(getString(R.string.res_blue_booth_connect_time_out));
                                }
                            }
                        });
                    }catch (Exception e){

                    }
                }
            }
        }, 10000);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_ring_item) {
            // Exactly one disconnect flag is set true per tap, so the confirm dialog acts on the
            // tapped row's device.
            if (isRingConnect) {
                disConnectRing = true;
                disConnectWeighDevice = false;
                showDisConnectDialog();
            } else {
                // Ring connection happens on the routed screen; success is reported back by
                // ConnectSuccessEvent.
                pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
            }
        } else if (view.getId() == R.id.rl_weigh_device_item) {
            if (isWeighDeviceConnect) {
                disConnectWeighDevice = true;
                disConnectRing = false;
                showDisConnectDialog();
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // No default adapter means no Bluetooth on the device; with one present the scan
                // flow starts whether it is enabled or not.
                if (bluetoothAdapter == null) {
                    toast(R.string.res_blue_booth_not_use);//蓝牙不可用
                } else {
                    if (bluetoothAdapter.isEnabled()) {//蓝牙可用
                        scanClick();
                    } else {
                        scanClick();
                    }
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            LogUtils.showLog("requestCode == 10 resultCode =" + resultCode);
            // An OK result for request 10 starts the scan flow again.
            if (resultCode == RESULT_OK) {
                scanClick();
            }
            if (resultCode == RESULT_CANCEL) {

            }
        }
    }

    /**
     * One request under code 11111 covers camera and fine location; results return via
     * onRequestPermissionsResult.
     */
    private void scanClick() {
        PermissionUtils.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, 11111);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards to PermissionUtils, which calls onPermissionsGranted or onPermissionsDenied on
        // this fragment.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both permissions must be granted; a list of size 1 does nothing. The service starts
        // first so it is up before ConnectWeighEvent is posted.
        if (requestCode == 11111 && perms.size() == 2) {
            startService();
            Intent intent = new Intent();
            intent.putExtra("where", "EnterWorkCodeFragment");
            intent.setClass(mActivity, CaptureActivity.class);
            // The scan result reaches this fragment as ScanResultWorkCodeEvent, not through
            // onActivityResult, which looks only at request 10.
            startActivityForResult(intent, 11);

            LogUtils.showLog("回调了");
            // 权限已被授予
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 解除绑定设备
     */
    private void showDisConnectDialog() {
        // Item 0 disconnects and item 1 cancels; either choice closes the dialog, and the device
        // is picked by the flags set in onClick.
        BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
            @Override
            public void onClick(int position, Dialog dlg) {
                if (position == 0) {//解除绑定
                    if (disConnectRing) {
                        disConnectRing();
                    }
                    if (disConnectWeighDevice) {
                        disConnectWeighDevice();
                    }
                }
                dlg.dismiss();
            }
        }, new BottomDialogBean<String>("断开连接"), new BottomDialogBean<String>("取消"));
    }

    /**
     * 断开称重设备蓝牙连接
     */
    private void disConnectWeighDevice() {
        // Posts a request only; the label updates when DisConnectedWeightEvent arrives.
        EventBus.getDefault().post(new AppDisConnectedWeightEvent(""));
    }

    /**
     * 断开戒指连接
     */
    private void disConnectRing() {
        LogUtils.showLog("disConnectRing() showProgressDialog");
        // The dialog is closed only by DisConnectedEvent; this path sets no timeout.
        showProgressDialog(getString(R.string.res_ring_disconnecting));
        EventBus.getDefault().post(new DisConnectedOrderEvent("0102"));
    }

    /**
     * 蓝牙连接成功后修改连接状态
     */
    public void onEventMainThread(ConnectSuccessEvent event) {
        // Also fires for ring connections made on the routed screen.
        String deviceName = event.getDeviceName();
        isRingConnect = true;
        mRingCode.setVisibility(View.VISIBLE);
        mRingCode.setText(deviceName);
        mRingStatus.setText(getString(R.string.res_blue_booth_connect));
        mRingStatus.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
    }

    /**
     * 断开连接状态
     */
    public void onEventMainThread(DisConnectedEvent disConnectedEvent) {
        // Closes the dialog from disConnectRing; disconnects started elsewhere also reach this
        // handler and show the toast.
        dismissProgressDialog();
        toast(getString(R.string.res_ring_disconnected));
        isRingConnect = false;
        mRingCode.setVisibility(View.GONE);
        mRingStatus.setText(getString(R.string.res_blue_booth_not_connect));
        mRingStatus.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
    }

    /**
     * 称重设备蓝牙连接成功后修改连接状态
     */
    public void onEventMainThread(ConnectWeightSuccessEvent weightSuccessEvent) {
        dismissProgressDialog();
        isWeighDeviceConnect = true;
        // Keeps any pending timeout check from showing its toast.
        isWeightConnectSuccess = true;
        toast(getString(R.string.res_blue_booth_weigh_device_connect));
        mWeighDevicesStatus.setText(getString(R.string.res_blue_booth_connect));
        mWeighDevicesStatus.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));

    }

    /**
     * 称重设备断开连接状态
     */
    public void onEventMainThread(DisConnectedWeightEvent connectedWeightEvent) {
        isWeighDeviceConnect = false;
        toast(getString(R.string.res_blue_booth_weigh_device_disconnect));
        // Uses the disconnect message as the status, unlike initView's not-connected text.
        mWeighDevicesStatus.setText(getString(R.string.res_blue_booth_weigh_device_disconnect));
        mWeighDevicesStatus.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showBluetoothBall();//退出页面时显示蓝牙球
    }

    /**
     * 监听用户扫描后的workcode
     */
    public void onEventMainThread(ScanResultWorkCodeEvent workCodeEvent) {
        // The dialog opened here spans the lookup and the connect; the code goes out as
        // identifyCode and the reply returns to onSuccess tagged CODE_GET_DEVICE_INFO.
        showProgressDialog("连接中");
        Map map = new HashMap();
        LogUtils.showLog("workCodeEvent.getMsg()=" + workCodeEvent.getMsg());
        map.put("identifyCode", workCodeEvent.getMsg());
        httpPost("router/api?method=imNetworkItem.getMacByIdentifyCode&version=1.0.0", map, CODE_GET_DEVICE_INFO);
    }

    //开启蓝牙服务
    private void startService() {
        // If the service is already running, Android sends it another start command rather than
        // creating a new instance.
        Intent intent = new Intent(mActivity, BluetoothElectronicService.class);
        mActivity.startService(intent);
    }
}
