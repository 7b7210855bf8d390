/*
 * Shows and changes the Bluetooth connection state of two devices, a ring and a weighing device,
 * and lets the user connect or disconnect each one from a row tap. initView reads the current
 * state from the Common singleton into the isRingConnect and isWeighDeviceConnect flags and the
 * status labels, and the onEventMainThread handlers keep both in step afterwards. Connecting the
 * weighing device runs through a chain of callbacks: permission request, service start, code scan
 * in CaptureActivity, ScanResultWorkCodeEvent, an HTTP lookup of the MAC address, and a
 * ConnectWeighEvent post guarded by a 10 second timeout. Disconnecting only posts a request event,
 * and the labels change when the matching disconnected event comes back. Connecting the ring is
 * handed to another screen opened by route.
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
import com.synelio.common.activity.base.BaseTitleFragment;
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

public class ChooseDevicesFragment extends BaseTitleFragment implements View.OnClickListener, PermissionUtils.PermissionCallbacks {
    private TextView mRingCode;
    private TextView mRingStatus;
    private TextView mWeighDevicesStatus;
    private RelativeLayout mRingItem;
    private RelativeLayout mWeighDevicesItem;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * These two flags decide in onClick whether a tap offers to disconnect or starts connecting,
     * so they must stay in step with the labels set by initView and the event handlers.
     */
    private boolean isRingConnect = false;
    private boolean isWeighDeviceConnect = false;
    //是否断开戒指连接
    private boolean disConnectRing = false;
    //是否断开称重设备连接
    private boolean disConnectWeighDevice = false;
    /**
     * Request tag passed to httpPost and compared in onSuccess, so the response is matched to the
     * MAC lookup.
     */
    private static final int CODE_GET_DEVICE_INFO = 0;
    private String mac;
    /**
     * Cleared when the timeout check starts and set by ConnectWeightSuccessEvent; the delayed
     * check reads it 10 seconds later.
     */
    private boolean isWeightConnectSuccess = false;
    /**
     * These equal Android's Activity.RESULT_OK (-1) and RESULT_CANCELED (0), against which
     * resultCode is compared in onActivityResult.
     */
    private int RESULT_OK = -1;
    private int RESULT_CANCEL = 0;


    @Override
    public int getContentId() {
        return R.layout.fragment_choose_devices;
    }

    @Override
    public void initView(View childView) {
        // Paired with showBluetoothBall in onDestroy.
        hideBluetoothBall();//隐藏蓝牙球
        mRingItem = (RelativeLayout) findView(childView, R.id.rl_ring_item);
        mWeighDevicesItem = (RelativeLayout) findView(childView, R.id.rl_weigh_device_item);
        mRingCode = (TextView) findView(childView, R.id.tv_ring_code);
        mRingStatus = (TextView) findView(childView, R.id.tv_ring_status);
        mWeighDevicesStatus = (TextView) findView(childView, R.id.tv_weigh_devices_status);
        mRingItem.setOnClickListener(this);
        mWeighDevicesItem.setOnClickListener(this);
        // The ring counts as connected only when the state is true and the name is non-empty; with
        // a true state but an empty name neither branch runs, so isRingConnect stays false and the
        // layout defaults remain.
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
        // The weighing device's state is taken from the flag alone, with no name check.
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
                        // The connection is only requested here by posting the MAC; this fragment
                        // learns the outcome through ConnectWeightSuccessEvent.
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
     * Resets the flag, then after 10000 ms checks whether a success event has arrived; if not, it
     * closes the dialog and toasts a timeout. Example: success at 4 s sets the flag, so the check
     * at 10 s does nothing. A success arriving after 10 s still updates the labels, after the
     * timeout toast has already shown.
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
                                // getString needs the fragment to be attached, so the toast is
                                // skipped after detach while the dialog is still dismissed.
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
        // The two disconnect flags are set so only one is true, which makes the dialog act on the
        // tapped device alone.
        if (view.getId() == R.id.rl_ring_item) {
            if (isRingConnect) {
                disConnectRing = true;
                disConnectWeighDevice = false;
                showDisConnectDialog();
            } else {
                // The ring is connected on the screen opened by this route; the result arrives
                // here as ConnectSuccessEvent.
                pushFragment("/taskCenter/BluetoothConnectFragment", null, true);
            }
        } else if (view.getId() == R.id.rl_weigh_device_item) {
            if (isWeighDeviceConnect) {
                disConnectWeighDevice = true;
                disConnectRing = false;
                showDisConnectDialog();
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // A null default adapter means the device has no Bluetooth; otherwise the scan
                // flow starts whether or not the adapter is enabled.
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
            // Request 10 with an OK result restarts the scan flow.
            if (resultCode == RESULT_OK) {
                scanClick();
            }
            if (resultCode == RESULT_CANCEL) {

            }
        }
    }

    /**
     * Camera and fine location are asked for in one request under code 11111; the outcome comes
     * back through onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
     */
    private void scanClick() {
        PermissionUtils.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, 11111);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // PermissionUtils sorts the results and calls back this fragment's PermissionCallbacks
        // methods.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Proceeds only when both permissions are in the granted list; if just one is granted the
        // size is 1 and nothing happens. The service is started before the scan so it is running
        // when ConnectWeighEvent is posted.
        if (requestCode == 11111 && perms.size() == 2) {
            startService();
            Intent intent = new Intent();
            intent.putExtra("where", "EnterWorkCodeFragment");
            intent.setClass(mActivity, CaptureActivity.class);
            // The scanned code returns through ScanResultWorkCodeEvent rather than through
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
        // Position 0 is the disconnect item and 1 is cancel; the dialog closes either way, and the
        // action depends on the flags set by onClick.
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
        // Only a request; the label changes when DisConnectedWeightEvent arrives.
        EventBus.getDefault().post(new AppDisConnectedWeightEvent(""));
    }

    /**
     * 断开戒指连接
     */
    private void disConnectRing() {
        LogUtils.showLog("disConnectRing() showProgressDialog");
        // This dialog stays open until DisConnectedEvent closes it; there is no timeout on this
        // path.
        showProgressDialog(getString(R.string.res_ring_disconnecting));
        EventBus.getDefault().post(new DisConnectedOrderEvent("0102"));
    }

    /**
     * 蓝牙连接成功后修改连接状态
     */
    public void onEventMainThread(ConnectSuccessEvent event) {
        // Fired when the ring connects, including connections made on the screen opened from
        // onClick.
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
        // Closes the dialog opened by disConnectRing, and also runs for disconnects not requested
        // here, showing the toast each time.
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
        // Setting this keeps a pending timeout check silent.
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
        // The label shows the disconnect message, not the not-connected text that initView uses.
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
        // The scanned code is sent as identifyCode to the MAC lookup, whose reply reaches
        // onSuccess under CODE_GET_DEVICE_INFO; the progress dialog stays open across the lookup
        // and the connect.
        showProgressDialog("连接中");
        Map map = new HashMap();
        LogUtils.showLog("workCodeEvent.getMsg()=" + workCodeEvent.getMsg());
        map.put("identifyCode", workCodeEvent.getMsg());
        httpPost("router/api?method=imNetworkItem.getMacByIdentifyCode&version=1.0.0", map, CODE_GET_DEVICE_INFO);
    }

    //开启蓝牙服务
    private void startService() {
        // startService on a service that is already running delivers another start command instead
        // of creating a second instance.
        Intent intent = new Intent(mActivity, BluetoothElectronicService.class);
        mActivity.startService(intent);
    }
}
