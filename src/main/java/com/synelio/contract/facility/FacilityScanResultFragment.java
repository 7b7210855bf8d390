/*
 * Shows the result of checking one scanned device (scanner camera, printer or weighing machine)
 * and drives the next step for it. requestDatas reads CheckFacilityParams from the arguments and
 * posts getDeviceInfo. onSuccess turns the response into mDeviceCode plus the device type, picks
 * one of the display helpers, and copies deviceUkid and mac into both fields and the params. The
 * confirm button then acts on that shared state: it pushes a loading fragment, posts inspectDevice
 * for a printer, or starts a Bluetooth connection guarded by a location-permission request and a
 * timeout timer. EventBus events, the Bluetooth broadcast receiver and permission callbacks finish
 * those flows, and initView's registrations are undone in onDestroy.
 */
package com.synelio.contract.facility;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.CaptureActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.ConnectWeighEvent;
import com.synelio.common.eventbus_event.ConnectWeightSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedWeightEvent;
import com.synelio.common.eventbus_event.ScanResultCheckFacilityEvent;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.common.service.BluetoothElectronicService;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.facility.CheckFacilityParams;
import com.synelio.contract.bean.facility.DeviceStatusBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for both buttons and as the PermissionUtils callback target, so
 * permission results for request codes 11011 and 17 arrive in onPermissionsGranted and
 * onPermissionsDenied.
 */
public class FacilityScanResultFragment extends MyBaseFragment implements View.OnClickListener, PermissionUtils.PermissionCallbacks {


    private ImageView mScanIv;

    private TextView mScanMsgTv;

    private TextView mScanErrorMsgTv;

    private TextView mBluetoothTv;

    private Button mConfirmBtn;

    /**
     * Filled from the "param" argument. onSuccess later adds deviceUkid and mac to it, and it is
     * handed on to each fragment pushed from here.
     */
    private CheckFacilityParams mCheckFacilityParams;

    private Button mScanNextBtn;
    private RelativeLayout mErrorLayout;

    /**
     * Timeout timer for a Bluetooth connection attempt. It is replaced on every weighing-machine
     * confirm tap and cancelled on connection success, on permission denial, when it expires, and
     * in onDestroy.
     */
    private Timer mTimer;

    /**
     * These start as "" rather than null, so the equals checks in onClick and the event handlers
     * work even before any response has arrived.
     */
    private String mDeviceType = "";
    private String mStockId = "";
    private String mBusinessId = "";
    /**
     * Status chosen by onSuccess: "200", "70074", "70072" or any other detail string. onClick
     * branches on it, so a confirm tap does nothing until a response has set it.
     */
    private String mDeviceCode = "";
    private String mDeviceUkid = "";
    /**
     * Stays null until a response carries a non-empty mac. onPermissionsGranted posts
     * ConnectWeighEvent only when it is set.
     */
    private String mac;
    private int mCurrentStatus;
    public static final int CAMERA_UNCONNECT_STATUS = 1;
    public static final int CAMERA_ERROR_STATUS = 2;
    public static final int CAMERA_NORMAL_STATUS = 3;

    /**
     * Passed as the request id to httpPost and matched against "what" in onSuccess to tell the two
     * requests apart.
     */
    public static final int CHECKOUT_FACILITY_REQUEST_CODE = 100;

    public static final int CHECKOUT_PRINTER_REQUEST_CODE = 101;

    /**
     * Intent for BluetoothElectronicService. It is created either in requestDatas for a weighing
     * machine or by the receiver when Bluetooth turns on, and it is then reused for every later
     * start.
     */
    private Intent mIntent;

    @Override
    protected int getContentId() {
        return R.layout.contract_camera_scan_result_fragment;
    }

    /**
     * Registers with EventBus and for Bluetooth state broadcasts before the views are looked up.
     * Both registrations are undone only in onDestroy.
     */
    @Override
    protected void initView(View view) {

        //注册提交事件
        EventBus.getDefault().register(this);
        mActivity.registerReceiver(mReceiver, makeFilter());


        mErrorLayout = (RelativeLayout)view.findViewById(R.id.error_layout);

        mScanIv = (ImageView) view.findViewById(R.id.camera_result_iv);
        mScanMsgTv = (TextView) view.findViewById(R.id.camera_msg_tv);
        mScanErrorMsgTv = (TextView) view.findViewById(R.id.error_msg_tv);
        mBluetoothTv = (TextView) view.findViewById(R.id.bluetooth_tv);
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        mScanNextBtn = (Button) view.findViewById(R.id.error_scan_next_btn);

        // The Bluetooth status line stays hidden until a weighing-machine helper or a Bluetooth
        // event shows it.
        mBluetoothTv.setVisibility(View.GONE);
        mConfirmBtn.setOnClickListener(this);
        mScanNextBtn.setOnClickListener(this);
    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack, so a call made while
        // another fragment covers it leaves that fragment's title alone.
        if (peekFragment() instanceof FacilityScanResultFragment) {
            mActivity.setTitle(R.string.string_contract_camera_scan_result_title);
        }
    }

    /**
     * 功能描述：广播过滤器，监听蓝牙状态改变
     */
    private IntentFilter makeFilter() {
        // Only ACTION_STATE_CHANGED is listened for, and mReceiver acts only on its STATE_ON
        // value.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    @Override
    public void requestDatas() {

        // There are three outcomes. With no "param" argument, the error layout is shown. With
        // params that have an empty stock id, business id, code or device type, the empty view
        // appears, and its reload calls this method again. With complete params, the request is
        // posted.
        if (getArguments() != null && getArguments().getSerializable("param") != null) {
            mCheckFacilityParams = (CheckFacilityParams)getArguments().getSerializable("param");

            if (mCheckFacilityParams != null && !StringUtils.isNullString(mCheckFacilityParams.getStockId())
                    && !StringUtils.isNullString(mCheckFacilityParams.getBusinessId())
                    && !StringUtils.isNullString(mCheckFacilityParams.getCode())
                    && !StringUtils.isNullString(mCheckFacilityParams.getDevicetype())) {
                mDeviceType = mCheckFacilityParams.getDevicetype();
                // The scale service is started before the response, and only for
                // PT_WEIGHING_MACHINE. mReceiver starts it again with the same intent whenever
                // Bluetooth turns on.
                if (mDeviceType.equals("PT_WEIGHING_MACHINE")) {
                    mIntent = new Intent(mActivity, BluetoothElectronicService.class);
                    mActivity.startService(mIntent);
                }

                mStockId = mCheckFacilityParams.getStockId();
                mBusinessId = mCheckFacilityParams.getBusinessId();
                // The scanned code goes out as identifyCode and the business id as ownerUkid. The
                // same keys are used when a rescan result arrives.
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("devicetype", mCheckFacilityParams.getDevicetype());
                paramsMap.put("identifyCode", mCheckFacilityParams.getCode());
                paramsMap.put("ownerUkid", mCheckFacilityParams.getBusinessId());
                httpPost("router/api?method=deviceService.getDeviceInfo&version=1.0.0", paramsMap, CHECKOUT_FACILITY_REQUEST_CODE);
                // onSuccess hides the loading view again when the response comes back.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showProgressView(true);

            } else {
                mLoadingView.showEmptyView(true);
                mLoadingView.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //"重新加载"
                        requestDatas();
                    }
                });
            }
        } else {
           mErrorLayout.setVisibility(View.VISIBLE);
       }

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        mLoadingView.setVisibility(View.GONE);
        if (what == CHECKOUT_FACILITY_REQUEST_CODE) {
            if (commonClass.getCode().equals("0")) {
                // 设备信息获取成功
                DeviceStatusBean deviceStatusBean = JSON.parseObject(commonClass.getData().toString(),
                        DeviceStatusBean.class);
                if (deviceStatusBean == null) {
                    mErrorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                // An empty check detail counts as "200". For example, a null detail on a printer
                // sets mDeviceCode to "200" and calls printerNormal.
                if (StringUtils.isNullString(deviceStatusBean.getDeviceCheckDetail())) {
                    mDeviceCode = "200";
                } else {
                    mDeviceCode = deviceStatusBean.getDeviceCheckDetail();
                }

                // The device ukid and mac are overwritten only by non-empty values, so an earlier
                // value survives a response that leaves them out.
                if (StringUtils.isNoneNullString(deviceStatusBean.getDeviceUkid())) {
                    mDeviceUkid = deviceStatusBean.getDeviceUkid();
                    mCheckFacilityParams.setDeviceUkid(deviceStatusBean.getDeviceUkid());
                }
                if (StringUtils.isNoneNullString(deviceStatusBean.getMac())) {
                    mac = deviceStatusBean.getMac();
                    mCheckFacilityParams.setMac(mac);
                }
                // The status code and the device type together choose the display. An unknown
                // status shows the error layout, while an unknown device type with a known status
                // leaves the screen as it was.
                if (mDeviceCode.equals("200")) {
                    if (mDeviceType.equals("NT_CAMERA")) {
                        // 扫描枪
                        cameraNormal(deviceStatusBean.getDeviceName());
                    } else if (mDeviceType.equals("NT_PRINTER")) {
                        // 打印机
                        printerNormal(deviceStatusBean.getDeviceName());
                    } else if (mDeviceType.equals("PT_WEIGHING_MACHINE")) {
                        // 电子秤
                        weighingNormal(deviceStatusBean.getDeviceName());
                    }
                } else if (mDeviceCode.equals("70074")) {
                    if (mDeviceType.equals("NT_CAMERA")) {
                        // 扫描枪
                        cameraException(deviceStatusBean.getDeviceName());
                    } else if (mDeviceType.equals("NT_PRINTER")) {
                        // 打印机
                        printerException(deviceStatusBean.getDeviceName());
                    } else if (mDeviceType.equals("PT_WEIGHING_MACHINE")) {
                        // 电子秤
                        weighingException(deviceStatusBean.getDeviceName());
                    }
                } else if (mDeviceCode.equals("70072")) {
                    if (mDeviceType.equals("NT_CAMERA")) {
                        // 扫描枪
                        cameraNoNet(deviceStatusBean.getDeviceName());
                    } else if (mDeviceType.equals("NT_PRINTER")) {
                        // 打印机
                        printerNoNet(deviceStatusBean.getDeviceName());
                    } else if (mDeviceType.equals("PT_WEIGHING_MACHINE")) {
                        // 电子秤
                        mErrorLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mErrorLayout.setVisibility(View.VISIBLE);
                }
            } else if (commonClass.getCode().equals("70072")) {
                // mDeviceCode is set before parsing. Even when the bean is null and the error
                // layout is shown, a confirm tap therefore takes the reload branch in onClick.
                mDeviceCode = "70072";
                // 设备未连接（信息获取成功）
                DeviceStatusBean deviceStatusBean = JSON.parseObject(commonClass.getData().toString(),
                        DeviceStatusBean.class);
                if (deviceStatusBean == null) {
                    mErrorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                if (StringUtils.isNoneNullString(deviceStatusBean.getDeviceUkid())) {
                    mDeviceUkid = deviceStatusBean.getDeviceUkid();
                    mCheckFacilityParams.setDeviceUkid(deviceStatusBean.getDeviceUkid());
                }
                if (StringUtils.isNoneNullString(deviceStatusBean.getMac())) {
                    mac = deviceStatusBean.getMac();
                    mCheckFacilityParams.setMac(mac);
                }
                if (mDeviceType.equals("NT_CAMERA")) {
                    // 扫描枪
                    cameraNoNet(deviceStatusBean.getDeviceName());
                } else if (mDeviceType.equals("NT_PRINTER")) {
                    // 打印机
                    printerNoNet(deviceStatusBean.getDeviceName());
                } else if (mDeviceType.equals("PT_WEIGHING_MACHINE")) {
                    // 电子秤
                    mErrorLayout.setVisibility(View.VISIBLE);
                }

            } else {
                mErrorLayout.setVisibility(View.VISIBLE);
            }
        } else if (what == CHECKOUT_PRINTER_REQUEST_CODE) {
            // The printer inspection only decides which result fragment is pushed. Both fragments
            // get the same params.
            if (commonClass.getCode().equals("0")) {
                // 正常
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", mCheckFacilityParams);
                PrinterResultFragment fragment = new PrinterResultFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
            } else {
                // 错误
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", mCheckFacilityParams);
                PrinterFailFragment fragment = new PrinterFailFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        }
    }

    @Override
    public void onReLoad(int what) {
        requestDatas();
    }

    /**
     * 功能描述：扫描枪未连接
     */
    private void cameraNoNet(String deviceName) {
        mScanIv.setImageResource(R.drawable.contract_camera_scan_fail);
        mScanMsgTv.setVisibility(View.VISIBLE);
        if (StringUtils.isNoneNullString(deviceName)) {
            mScanMsgTv.setText(deviceName);
        }
        mScanErrorMsgTv.setVisibility(View.VISIBLE);
        mScanErrorMsgTv.setText(R.string.string_contract_facility_no_net_error_text);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mBluetoothTv.setVisibility(View.GONE);
        mConfirmBtn.setText(R.string.string_contract_reconnection);
    }

    /**
     * 功能描述：设备异常
     */
    private void cameraException(String deviceName) {
        // Used for status 70074. The recheck label leads onClick into the same per-type action as
        // status 200.
        mScanIv.setImageResource(R.drawable.contract_camera_scan_error_img);
        mScanMsgTv.setVisibility(View.VISIBLE);
        if (StringUtils. isNoneNullString(deviceName)) {
            mScanMsgTv.setText(deviceName);
        }
        mScanErrorMsgTv.setVisibility(View.VISIBLE);
        mScanErrorMsgTv.setText(R.string.string_contract_facility_exception_error_text);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mBluetoothTv.setVisibility(View.GONE);
        mConfirmBtn.setText(R.string.string_contract_recheck_btn_text);
    }

    /**
     * 功能描述：设备检测正常
     */
    private void cameraNormal(String deviceName) {
        // The confirm button here leads onClick to push InCameraLoadingFragment.
        mScanIv.setImageResource(R.drawable.img_contract_camera_normal);
        mScanMsgTv.setVisibility(View.VISIBLE);
        if (StringUtils.isNoneNullString(deviceName)) {
            mScanMsgTv.setText(deviceName);
        }
        mScanErrorMsgTv.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mBluetoothTv.setVisibility(View.GONE);
        mConfirmBtn.setText(R.string.string_contract_camera_check_btn_text);
    }

    /**
     * 功能描述：打印机正常
     */
    private void printerNormal(String deviceName) {
        // Confirming here posts inspectDevice for this printer.
        mScanIv.setImageResource(R.drawable.contract_printer_normal_img);
        mScanMsgTv.setVisibility(View.VISIBLE);
        if (StringUtils.isNoneNullString(deviceName)) {
            mScanMsgTv.setText(deviceName);
        }
        mScanErrorMsgTv.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mBluetoothTv.setVisibility(View.GONE);
        mConfirmBtn.setText(R.string.string_contract_printer_test_btn);
    }

    /**
     * 功能描述：打印机异常
     */
    private void printerException(String deviceName) {
        mScanIv.setImageResource(R.drawable.contract_printer_exception_img);
        mScanMsgTv.setVisibility(View.VISIBLE);
        if (StringUtils.isNoneNullString(deviceName)) {
            mScanMsgTv.setText(deviceName);
        }
        mScanErrorMsgTv.setVisibility(View.VISIBLE);
        mScanErrorMsgTv.setText(R.string.string_contract_facility_exception_error_text);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mBluetoothTv.setVisibility(View.GONE);
        mConfirmBtn.setText(R.string.string_contract_recheck_btn_text);
    }

    /**
     * 功能描述：打印机未连接
     */
    private void printerNoNet(String deviceName) {
        // Confirming here takes the 70072 branch of onClick, which repeats getDeviceInfo.
        mScanIv.setImageResource(R.drawable.contract_printer_no_net_img);
        mScanMsgTv.setVisibility(View.VISIBLE);
        if (StringUtils.isNoneNullString(deviceName)) {
            mScanMsgTv.setText(deviceName);
        }
        mScanErrorMsgTv.setVisibility(View.VISIBLE);
        mScanErrorMsgTv.setText(R.string.string_contract_facility_no_net_error_text);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mBluetoothTv.setVisibility(View.GONE);
        mConfirmBtn.setText(R.string.string_contract_reconnection);
    }

    /**
     * 功能描述：电子秤正常
     */
    private void weighingNormal(String deviceName) {
        // Weighing-machine displays always start with the gray, disconnected Bluetooth line. Only
        // ConnectWeightSuccessEvent switches it to the connected look.
        mBluetoothTv.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.contract_bluetooth_gray);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBluetoothTv.setCompoundDrawables(drawable, null, null, null);
        // The padding between the Bluetooth icon and its text is given in pixels.
        mBluetoothTv.setCompoundDrawablePadding(10);
        mBluetoothTv.setText(R.string.contract_string_bluetooth_dis_connected);
        mBluetoothTv.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));

        mScanIv.setImageResource(R.drawable.contract_weighing_normal_img);
        mScanMsgTv.setVisibility(View.VISIBLE);
        if (StringUtils.isNoneNullString(deviceName)) {
            mScanMsgTv.setText(deviceName);
        }
        mScanErrorMsgTv.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mConfirmBtn.setText(R.string.string_contract_camera_check_btn_text);
    }

    /**
     * 功能描述：电子秤异常
     */
    private void weighingException(String deviceName) {
        // This repeats the disconnected Bluetooth styling of weighingNormal, and the recheck label
        // leads to the same connection flow.
        mBluetoothTv.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.contract_bluetooth_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBluetoothTv.setCompoundDrawables(drawable, null, null, null);
        mBluetoothTv.setCompoundDrawablePadding(10);
        mBluetoothTv.setText(R.string.contract_string_bluetooth_dis_connected);
        mBluetoothTv.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));

        mScanIv.setImageResource(R.drawable.contract_weighing_exception_img);
        mScanMsgTv.setVisibility(View.VISIBLE);
        if (StringUtils.isNoneNullString(deviceName)) {
            mScanMsgTv.setText(deviceName);
        }
        mScanErrorMsgTv.setVisibility(View.VISIBLE);
        mScanErrorMsgTv.setText(R.string.string_contract_facility_exception_error_text);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mConfirmBtn.setText(R.string.string_contract_recheck_btn_text);
    }

    /**
     * 功能描述：电子秤未连接
     */
    private void weighingNoNet(String deviceName) {
        // Unlike the other weighing-machine helpers, this one leaves the Bluetooth line untouched.
        mScanIv.setImageResource(R.drawable.contract_weighing_no_net_img);
        mScanMsgTv.setVisibility(View.VISIBLE);
        if (StringUtils.isNoneNullString(deviceName)) {
            mScanMsgTv.setText(deviceName);
        }
        mScanErrorMsgTv.setVisibility(View.VISIBLE);
        mScanErrorMsgTv.setText(R.string.string_contract_facility_no_net_error_text);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mConfirmBtn.setText(R.string.string_contract_reconnection);
    }

    /**
     * Tick limit that the connection timer's task compares its counter against. With the 1000 ms
     * period, the limit works out to seconds.
     */
    private static final int mExecuteTime = 20;

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.confirm_btn) {
                // The params are null when requestDatas found no argument, so the confirm button
                // then does nothing.
                if (mCheckFacilityParams == null) {
                    return;
                }
                if (mDeviceCode.equals("200")
                        || mDeviceCode.equals("70074")) {
                  if (mDeviceType.equals("NT_CAMERA")) {
                      // 开始扫码
                      Bundle bundle = new Bundle();
                      bundle.putSerializable("params", mCheckFacilityParams);
                      InCameraLoadingFragment inCameraLoadingFragment = new InCameraLoadingFragment();
                      inCameraLoadingFragment.setArguments(bundle);
                      pushFragment(inCameraLoadingFragment);
                  } else if (mDeviceType.equals("NT_PRINTER")) {
                      Map<String, Object> map = new HashMap<>();
                      // The deviceUkid comes from the last getDeviceInfo response and stays "" if
                      // none carried one. The reply returns through onSuccess as
                      // CHECKOUT_PRINTER_REQUEST_CODE.
                      map.put("deviceType", "NT_PRINTER");
                      map.put("deviceUkid", mDeviceUkid);
                      map.put("ownerUkid", mBusinessId);
                      map.put("stockId", mStockId);
                      httpPost("router/api?method=deviceService.inspectDevice&version=1.0.0", map, CHECKOUT_PRINTER_REQUEST_CODE, true, "");
                  } else if (mDeviceType.equals("PT_WEIGHING_MACHINE")) {
                      // The connection flow runs only while this fragment is on top of the stack.
                      if (peekFragment() instanceof FacilityScanResultFragment) {
                          BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                          if (bluetoothAdapter == null) {
                              toast(R.string.contract_string_location_bluetooth_null);
                              return;
                          }
                          // enable() returns before the adapter is on and the flow does not wait
                          // for it. The later STATE_ON broadcast restarts the scale service
                          // through mReceiver.
                          if (!bluetoothAdapter.isEnabled()) {
                              bluetoothAdapter.enable();
                          }
                          // A tap while the connecting dialog is still showing returns before the
                          // permission request and the timer, so overlapping attempts are not
                          // started.
                          if (progressDialogUtils != null && progressDialogUtils.isShowing()) {
                              return;
                          }

                          showProgressDialog(mActivity.getString(R.string.contract_string_bluetooth_is_in_connecting));

                          // Request code 17 is matched in onPermissionsGranted and
                          // onPermissionsDenied. Granting it posts ConnectWeighEvent, but only
                          // when a non-empty mac came back from getDeviceInfo.
                          PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 17);

                          // Cancels the previous attempt's timer before replacing it. Otherwise it
                          // would keep ticking and later show a failure toast.
                          if (mTimer != null) {
                              mTimer.cancel();
                          }
                          mTimer = new Timer();
                          // A one-element array holds the counter because the anonymous classes
                          // can only capture effectively final locals, and the count has to change
                          // between runs.
                          final int[] tickCount = {0};
                          TimerTask timerTask = new TimerTask() {
                              @Override
                              public void run() {
                                  // TimerTask runs on the Timer's own thread, so the dialog and
                                  // toast work is handed to the UI thread.
                                  mActivity.runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          // Runs once a second on the UI thread, starting at once,
                                          // and post-increments before comparing, so the failure
                                          // fires on the 21st run, about 20 seconds after
                                          // scheduling. A successful connection cancels the
                                          // timer before then.
                                          if (tickCount[0]++ == mExecuteTime) {
                                              // This cancels whatever timer is held in mTimer at
                                              // that moment, which is the current attempt's timer
                                              // because each tap replaces it.
                                              mTimer.cancel();
                                              if (progressDialogUtils != null) {
                                                  progressDialogUtils.dismiss();
                                              }
                                              toast(R.string.contract_string_bluetooth_connected_fail);
                                          }
                                      }
                                  });
                              }
                          };
                          // Runs first with no delay, then once every 1000 ms.
                          mTimer.schedule(timerTask, 0, 1000);
                      }
                  }
                } else if (mDeviceCode.equals("70072")) {
                   // 重新加载
                    requestDatas();
                }
        } else if (clickId == R.id.error_scan_next_btn) {
                // 下一个
                if (mCheckFacilityParams == null ) {
                    toast(R.string.contract_string_error_tip_toast);
                    return;
                }
                scanClick();
                // Requests camera permission for the next scan. This screen is left once the
                // permission result arrives.
        }

    }

    /**
     * 功能描述：蓝牙连接成功
     */
    public void onEventMainThread(ConnectWeightSuccessEvent event) {
        if (mDeviceType.equals("PT_WEIGHING_MACHINE")) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (progressDialogUtils != null) {
                progressDialogUtils.dismiss();
            }
            if (peekFragment() instanceof FacilityScanResultFragment || peekFragment() instanceof CheckWarehousePagerFragment) {
                mBluetoothTv.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.contract_bluetooth_img);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mBluetoothTv.setCompoundDrawables(drawable, null, null, null);
                mBluetoothTv.setCompoundDrawablePadding(10);
                mBluetoothTv.setText(R.string.contract_string_bluetooth_connected);
                mBluetoothTv.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", mCheckFacilityParams);
                WeighingResultFragment fragment = new WeighingResultFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        }
    }

    /**
     * 处理后退监听事件，重新扫码并返回
     */
    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // This runs when this fragment is on top, or when the pager is on top and the event's
        // message names this fragment. In either case a new scan starts.
        if (peekFragment() instanceof FacilityScanResultFragment || (peekFragment() instanceof CheckWarehousePagerFragment && backListenerEvent.getMsg().equals("FacilityScanResultFragment"))) {
            // Requests camera permission first. The current screen is popped once the permission
            // result arrives, after CaptureActivity is opened if it was granted.
            scanClick();
        }
    }

    /**
     * 功能描述：蓝牙断开连接
     */
    public void onEventMainThread(DisConnectedWeightEvent event) {
        // Marks the Bluetooth line as disconnected whatever the device type is. The warning dialog
        // appears only while this fragment is on top, and its confirm just closes it.
        mBluetoothTv.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.contract_bluetooth_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBluetoothTv.setCompoundDrawables(drawable, null, null, null);
        mBluetoothTv.setCompoundDrawablePadding(10);
        mBluetoothTv.setText(R.string.contract_string_bluetooth_dis_connected);
        mBluetoothTv.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));

        if (peekFragment() instanceof FacilityScanResultFragment) {
            DialogTools.getInstance().showCustomWarning(mActivity, mActivity.getString(R.string.web_view_tishi), mActivity.getString(R.string.contract_string_bluetooth_is_dis_connected_re_do), false, new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog v, View view, String string) {
                    v.dismiss();

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mTimer != null) {
            mTimer.cancel();
        }
        mActivity.unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
    }

    //广播接受者，监听蓝牙状态的改变
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra reads as 0, which is not STATE_ON and so is ignored.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        // 蓝牙已打开
                        case BluetoothAdapter.STATE_ON:
                            // 开启电子秤服务
                            if (mIntent != null) {
                                mActivity.startService(mIntent);
                            } else {
                                mIntent = new Intent(mActivity, BluetoothElectronicService.class);
                                mActivity.startService(mIntent);
                            }
                            break;
                    }
            }
        }
    };

    /**
     *功能描述：扫描枪点击事件
     */
    private void scanClick() {
        // Request code 11011 marks this camera request. Its result comes back through
        // onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 11011);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to PermissionUtils, which calls back this fragment as
        // PermissionCallbacks.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 11011 comes from scanClick. Only a single granted permission opens the scanner, with
        // request code 11.
        if(requestCode == 11011 &&perms.size()==1){
            Intent intent = new Intent();
            // The scanner is opened for result, and then this fragment is popped from the stack.
            intent.putExtra("where", "CheckFacilityTypeFragment");
            intent.setClass(mActivity, CaptureActivity.class);
            startActivityForResult(intent,11);
            popFragment();
        }else if (requestCode == 17 && perms.size() == 1) {
            // With no mac from the response, granting the permission posts nothing. The connecting
            // dialog then stays until the timer task dismisses it.
            if (StringUtils.isNoneNullString(mac)) {
                EventBus.getDefault().post(new ConnectWeighEvent(mac));
            }
        }
    }

    /**
     * 功能描述：扫码提交
     */
    public void onEventMainThread(ScanResultCheckFacilityEvent event) {
        // An empty scan result only shows a toast. Otherwise the new code is sent as identifyCode,
        // with the type and owner taken from the original params, and onSuccess redraws the
        // screen.
        if (event == null || StringUtils.isNullString(event.getMsg())) {
            toast(R.string.contract_string_scan_code_null);
            return;
        }
        if (peekFragment() instanceof FacilityScanResultFragment || peekFragment() instanceof CheckWarehousePagerFragment) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("devicetype", mCheckFacilityParams.getDevicetype());
            paramsMap.put("identifyCode", event.getMsg());
            paramsMap.put("ownerUkid", mCheckFacilityParams.getBusinessId());
            httpPost("router/api?method=deviceService.getDeviceInfo&version=1.0.0", paramsMap, CHECKOUT_FACILITY_REQUEST_CODE, false, "");
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial of 17 the timeout timer is cancelled and the connecting dialog dismissed. On
        // denial of 11011 this screen is left.
        if(requestCode == 17 && perms.size()==1){
            if (mTimer != null) {
                mTimer.cancel();
            }
            if(progressDialogUtils != null){
                progressDialogUtils.dismiss();
            }
        } else if (requestCode == 11011) {
            popFragment();
        }
    }
 }
