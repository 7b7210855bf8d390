/*
 * Drives the screen shown while a handheld weighing scale is not yet connected over Bluetooth.
 * With a work code from the arguments or from a scan, it checks fine-location permission, starts
 * BluetoothElectronicService, asks the server for the device's MAC and name, and posts a
 * ConnectWeighEvent carrying that MAC. A ten-second handler message hides the loading view unless
 * a ConnectWeightSuccessEvent removes it first; that event then schedules a three-second delayed
 * swap to HandWeighingFragment. The hand-weight button makes the same swap at once with isHand
 * set, and the retry button asks for camera permission before opening the scanner. blueRingName,
 * mac, mOwnerUkid and deviceName are shared state that both navigation paths copy into the next
 * fragment's arguments.
 */
package com.synelio.taskcenter.fragment.handweighing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.CaptureActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.ConnectWeighEvent;
import com.synelio.common.eventbus_event.ConnectWeightSuccessEvent;
import com.synelio.common.eventbus_event.ScanResultWorkCodeEvent;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.common.service.BluetoothElectronicService;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.DeviceinfoBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙连接页面页面
 *
 */
public class HandWeighingUnconnectedFragment extends MyBaseFragment implements View.OnClickListener, PermissionUtils.PermissionCallbacks {

    private Button mHandWeight;
    private Button mTaskRetry;
    /**
     * Work code sent as identifyCode in the device-info request; it comes from the "code" argument
     * or is replaced by a scanned result.
     */
    private String mCode;
    private String blueRingName;
    /**
     * Loading-timeout handler, recreated on each load or scan; ConnectWeightSuccessEvent removes
     * its pending MESSAGE_CONNECT so the loading view is not hidden early.
     */
    private Handler handler;
    /**
     * Milliseconds before the loading view is hidden when no connection success has arrived.
     */
    private int delayMillis = 10000;
    private String mOwnerUkid;
    /**
     * 下面几个是请求数据的标识
     */
    private static final int CODE_GET_DEVICE_INFO = 0;
    /**
     * Set only from a successful device-info response, so it is still null if the hand-weight
     * button is pressed before one arrives.
     */
    private String mac;
    private String deviceName;
    /**
     * Message code for the loading timeout on handler.
     */
    private static final int MESSAGE_CONNECT = 1;
    /**
     * Message code for the delayed navigation on mDelayedHandler.
     */
    private static final int MESSAGE_DELAYED = 2;
    /**
     * Null until a connection success arrives, which is why onClick and onDestroyView check it
     * before removing messages.
     */
    private Handler mDelayedHandler;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.layout.hand_weighing_unconnected;
    }

    @Override
    public void setTitle() {
        mActivity.setTitle(getString(R.string.task_hand_weighing));
    }

    @Override
    protected void initView(View view) {

        mHandWeight = (Button) view.findViewById(R.id.hand_weight);
        mHandWeight.setOnClickListener(this);


        mTaskRetry = (Button) view.findViewById(R.id.task_retry);
        mTaskRetry.setOnClickListener(this);

    }

    @Override
    protected void loadDatas() {

        // mCode must be set before checkPermissions, because an already granted permission calls
        // onPermissionGranted synchronously and that reads mCode for the request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            blueRingName = bundle.getString("BlueRing");
            mCode = bundle.getString("code");
            mOwnerUkid = bundle.getString("ownerUkid");
        }
        // With no code there is nothing to look up, so the loading view is hidden at once and the
        // user must scan or weigh by hand.
        if (!TextUtils.isEmpty(mCode)) {
            checkPermissions();
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == MESSAGE_CONNECT) {

                        mLoadingView.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
            // The timer starts after the request is sent, so it bounds the whole
            // lookup-plus-connect wait.
            handler.sendEmptyMessageDelayed(MESSAGE_CONNECT, delayMillis);

        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        // Progress is shown again because the device lookup is only the first step; the view stays
        // up until the timeout fires or the success navigation replaces this page.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showProgressView(true);
        switch (what) {
            case CODE_GET_DEVICE_INFO:
                // Only server code "0" with non-null data counts as success; any other code, or
                // missing data, hides the loading view and leaves the retry button usable.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        DeviceinfoBean deviceinfoBean = JSON.parseObject(commonClass.getData().toString(), DeviceinfoBean.class);
                        mac = deviceinfoBean.getMac();
                        deviceName = deviceinfoBean.getDeviceName();
                        // Broadcasts the MAC on the default EventBus; the timeout keeps running
                        // until a ConnectWeightSuccessEvent is handled below.
                        EventBus.getDefault().post(new ConnectWeighEvent(mac));
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                    }
                } else {
                    mLoadingView.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hand_weight) {
            // Cancelling the pending MESSAGE_DELAYED keeps the success path from popping and
            // pushing a second HandWeighingFragment after this one.
            if (mDelayedHandler != null) {
                mDelayedHandler.removeMessages(MESSAGE_DELAYED);
            }
            // Popping first replaces this page on the stack instead of stacking the weighing page
            // on top of it.
            popFragment();
            HandWeighingFragment handWeighingFragment = new HandWeighingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BlueRing", blueRingName);
            bundle.putString("mac", mac);
            bundle.putString("ownerUkid", mOwnerUkid);
            bundle.putString("EsName", deviceName);
            // isHand is set only on this manual path; the automatic success path leaves it out.
            bundle.putBoolean("isHand", true);
            handWeighingFragment.setArguments(bundle);
            pushFragment(handWeighingFragment);

        } else if (id == R.id.task_retry) {
            // 重新扫描
            PermissionUtils.requestPermissions(HandWeighingUnconnectedFragment.this,
                    new String[]{Manifest.permission.CAMERA},
                    18346);

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to PermissionUtils with this fragment as callbacks, for both the
        // location request (12) and the camera request (18346).
        PermissionUtils.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults, HandWeighingUnconnectedFragment.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The location request from checkPermissions (12) handles each granted permission.
        if (requestCode == 12) {
            for (String perm : perms) {
                onPermissionGranted(perm);
            }
        }
        // Code 18346 is the camera request from the retry button; the scanner is started with
        // request code 11 and a "where" extra naming the caller.
        if (requestCode == 18346 && perms.size() == 1) {

            Intent it = new Intent(mActivity, CaptureActivity.class);
            it.putExtra("where", "EnterWorkCodeFragment");
            startActivityForResult(it, 11);
        }

    }

    /**
     * Denials are ignored, so after a refused location request the loading view is only hidden by
     * the ten-second timeout.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 扫描工作码结果：仅当栈顶为本页面时，重新请求设备信息
     *
     * @param workCodeEvent
     */
    public void onEventMainThread(ScanResultWorkCodeEvent workCodeEvent) {
        // Restarts the timeout and re-sends the device-info request with the scanned code; unlike
        // loadDatas it neither checks location permission nor starts the service.
        if (peekFragment() instanceof HandWeighingUnconnectedFragment) {
            handler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    if (msg.what == MESSAGE_CONNECT) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
            handler.sendEmptyMessageDelayed(MESSAGE_CONNECT, delayMillis);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showProgressView(true);
            mCode = workCodeEvent.getMsg();
            Map map = new HashMap();
            map.put("devicetype", "PT_WEIGHING_MACHINE");
            map.put("identifyCode", mCode);
            map.put("ownerUkid", mOwnerUkid);
            httpPost("router/api?method=deviceService.getDeviceInfo&version=1.0.0", map, CODE_GET_DEVICE_INFO);
        }
    }


    public void onEventMainThread(final ConnectWeightSuccessEvent weightSuccessEvent) {
        // Removing the timeout keeps the loading view visible during the three-second wait before
        // navigation.
        handler.removeMessages(MESSAGE_CONNECT);
        mDelayedHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (msg.what == MESSAGE_DELAYED) {
                    popFragment();
                    // The device name from the event replaces the one returned by the server.
                    deviceName = weightSuccessEvent.getDeviceName();
                    HandWeighingFragment handWeighingFragment = new HandWeighingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("BlueRing", blueRingName);
                    bundle.putString("mac", mac);
                    bundle.putString("ownerUkid", mOwnerUkid);
                    bundle.putString("EsName", deviceName);
                    handWeighingFragment.setArguments(bundle);
                    pushFragment(handWeighingFragment);
                }
                return true;
            }
        });
        mDelayedHandler.sendEmptyMessageDelayed(MESSAGE_DELAYED, 3000);

    }

    @Override
    public void onDestroyView() {
        // Removing the message before the view is torn down stops a pending pop-and-push from
        // running on a destroyed page.
        if (mDelayedHandler != null) {
            mDelayedHandler.removeMessages(MESSAGE_DELAYED);
        }
        super.onDestroyView();
    }

    /**
     * 检查定位权限
     */
    @SuppressLint("NewApi")
    private void checkPermissions() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        List<String> permissionDeniedList = new ArrayList<>();
        // Each permission already granted is acted on immediately; only the missing ones are
        // requested with code 12, whose result comes back through onRequestPermissionsResult.
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(mActivity, permission);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                permissionDeniedList.add(permission);
            }
        }
        if (!permissionDeniedList.isEmpty()) {
            String[] deniedPermissions = permissionDeniedList.toArray(new String[permissionDeniedList.size()]);
            requestPermissions(deniedPermissions, 12);
        }


    }

    /**
     * 当权限被同意之后，开启mBluetoothElectronicService服务，
     * 和执行网络请求，请求设备的MAC地址
     *
     * @param permission
     */
    @SuppressLint("NewApi")
    private void onPermissionGranted(String permission) {
        // Only ACCESS_FINE_LOCATION is handled; the service is started before the device-info
        // request, so it is running by the time ConnectWeighEvent is posted from onSuccess.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                startService();
                Map map = new HashMap();
                map.put("devicetype", "PT_WEIGHING_MACHINE");
                map.put("identifyCode", mCode);
                map.put("ownerUkid", mOwnerUkid);
                httpPost("router/api?method=deviceService.getDeviceInfo&version=1.0.0", map, CODE_GET_DEVICE_INFO);
                break;
        }
    }

    /**
     * 开启服务
     */

    private void startService() {

        Intent intent = new Intent(mActivity, BluetoothElectronicService.class);

        // Calling startService on an already running service delivers a new start command rather
        // than creating a second instance.
        mActivity.startService(intent);
    }

}
