/*
 * Shows live readings from a Bluetooth scale and lets the user record the facility check as failed
 * or normal. init starts BluetoothElectronicService, reads the check params from the "param"
 * argument and turns on the Bluetooth adapter if it is off. Events on the main thread then drive
 * the screen: connect and disconnect events change the status label, and weight events update the
 * number text, but only while this fragment is on top. A click posts the same check record request
 * as the video screen; on success, mClickStatus chooses whether the fail or the success screen
 * replaces this one. checkPermissions posts ConnectWeighEvent with the device MAC once location
 * permission is granted.
 */
package com.synelio.contract.facility;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.bean.bluetooth.WeightResultBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.ConnectWeighEvent;
import com.synelio.common.eventbus_event.ConnectWeightSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedWeightEvent;
import com.synelio.common.eventbus_event.ElectronicWeightResultEvent;
import com.synelio.common.service.BluetoothElectronicService;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.facility.CheckFacilityParams;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.core.BindEventBus;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@BindEventBus
public class WeighingResultFragment extends TheParentFragment implements View.OnClickListener {

    /**
     * Holds the intent for BluetoothElectronicService; a new one is built and the service is
     * started on each init.
     */
    private Intent intent;

    public static final int GET_CHECKOUT_WEIGHING_RESULT_REQUEST_CODE = 0;

    private TextView mBluetoothTv, mNumTv;

    private CheckFacilityParams mCheckFacilityParams;

    /**
     * Cancelled both when a connection succeeds and in onDestroy; the null checks cover the case
     * where it was never assigned.
     */
    private Timer mTimer;

    public static final int CLICK_NORMAL_STATUS = 2;

    public static final int CLICK_ERROR_STATUS = 1;

    /**
     * Set in onClick before the request and read in onSuccess; while it is 0, a success response
     * pushes no screen.
     */
    private int mClickStatus;

    @Override
    protected int getContentId() {
        return R.layout.contract_weighing_result_fragment;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof WeighingResultFragment) {
            mActivity.setTitle(R.string.string_contract_weight_result_title_text);
        }
    }

    @Override
    protected void init(View view) {
        intent = new Intent(mActivity, BluetoothElectronicService.class);
        mActivity.startService(intent);
        mBluetoothTv = (TextView) view.findViewById(R.id.bluetooth_tv);
        mNumTv = (TextView) view.findViewById(R.id.num_tv);

        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        view.findViewById(R.id.error_btn).setOnClickListener(this);

        // The argument key here is "param", while onSuccess hands the params on under "params".
        // Without the argument, the error toast is shown and Bluetooth is left untouched.
        if (getArguments() != null && getArguments().getSerializable("param") != null) {
            mCheckFacilityParams = (CheckFacilityParams) getArguments().getSerializable("param");
            if (mCheckFacilityParams == null) {
                toast(R.string.contract_string_error_tip_toast);
            } else {
                // getDefaultAdapter returns null on a device without Bluetooth, which shows a
                // toast instead. When the adapter is present but disabled, it is switched on
                // without a prompt to the user.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    toast(R.string.contract_string_location_bluetooth_null);
                } else {
                    if (!adapter.isEnabled()) {
                        adapter.enable();//直接开启
                    }
                }
            }
        } else {
            toast(R.string.contract_string_error_tip_toast);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == GET_CHECKOUT_WEIGHING_RESULT_REQUEST_CODE) {
            if (commonClass != null && commonClass.getCode() != null) {
                // Code "0" moves on to the fail or success screen; any other code shows the server
                // message if one exists, and a null code is ignored.
                if (commonClass.getCode().equals("0")) {

                    if (mClickStatus == CLICK_ERROR_STATUS) {
                        // This fragment is popped first, then CheckFailFragment is pushed with the
                        // same params under the "params" key.
                        popFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("params", mCheckFacilityParams);
                        CheckFailFragment checkFailFragment = new CheckFailFragment();
                        checkFailFragment.setArguments(bundle);
                        pushFragment(checkFailFragment);
                    } else if (mClickStatus == CLICK_NORMAL_STATUS) {
                        popFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("params", mCheckFacilityParams);
                        CheckSuccessFragment checkSuccessFragment = new CheckSuccessFragment();
                        checkSuccessFragment.setArguments(bundle);
                        pushFragment(checkSuccessFragment);
                    }

                } else if (StringUtils.isNoneNullString(commonClass.getMsg())) {
                    toast(commonClass.getMsg());
                }
            }
        }
    }

    @Override
    public void onReLoad(int requestCode) {

    }

    /**
     * A disconnect received while another fragment is on top changes nothing here, so no warning
     * dialog appears over another screen.
     */
    public void onEventMainThread(DisConnectedWeightEvent event) {
        if (peekFragment() instanceof WeighingResultFragment) {
            mBluetoothTv.setVisibility(View.VISIBLE);
            Drawable disBluetoothDrawable = getResources().getDrawable(R.drawable.contract_bluetooth_gray);
            // setCompoundDrawables draws the drawable within its own bounds, so they are set to
            // its minimum size first; with empty bounds the icon would not show.
            disBluetoothDrawable.setBounds(0, 0, disBluetoothDrawable.getMinimumWidth(), disBluetoothDrawable.getMinimumHeight());
            mBluetoothTv.setCompoundDrawables(disBluetoothDrawable, null, null, null);
            mBluetoothTv.setCompoundDrawablePadding(10);
            mBluetoothTv.setText(R.string.contract_string_bluetooth_dis_connected);
            mBluetoothTv.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            DialogTools.getInstance().showCustomWarning(mActivity, mActivity.getString(R.string.web_view_tishi), mActivity.getString(R.string.contract_string_bluetooth_is_dis_connected_re_do), false, new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog dialog, View view, String content) {

                    // Confirming the warning also clears the shown weight, so a reading from the
                    // lost connection does not stay on screen.
                    dialog.dismiss();
                    if (mNumTv != null) {
                        mNumTv.setText("");
                    }
                }
            });
        }
    }

    /**
     * The timer and progress dialog are dismissed even when this fragment is not on top; only the
     * label update depends on being on top.
     */
    public void onEventMainThread(ConnectWeightSuccessEvent event) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (progressDialogUtils != null) {
            progressDialogUtils.dismiss();
        }
        if (peekFragment() instanceof WeighingResultFragment) {
            mBluetoothTv.setVisibility(View.VISIBLE);
            Drawable connectDrawable = getResources().getDrawable(R.drawable.contract_bluetooth_img);
            connectDrawable.setBounds(0, 0, connectDrawable.getMinimumWidth(), connectDrawable.getMinimumHeight());
            mBluetoothTv.setCompoundDrawables(connectDrawable, null, null, null);
            mBluetoothTv.setCompoundDrawablePadding(10);
            mBluetoothTv.setText(R.string.contract_string_bluetooth_connected);
            mBluetoothTv.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
        }
    }

    /**
     * A reading is dropped when the event, its bean, or its weight or unit is missing, or when
     * another fragment is on top.
     */
    public void onEventMainThread(ElectronicWeightResultEvent event) {
        if (event != null) {
            if (event.getWeightResultBean() != null) {
                if (peekFragment() instanceof WeighingResultFragment) {
                    WeightResultBean weightResultBean = event.getWeightResultBean();
                    if (weightResultBean != null && !StringUtils.isNullString(weightResultBean.getWeight()) && !StringUtils.isNullString(weightResultBean.getUint())) {
                        // The unit string is matched exactly, including the leading space in " g".
                        // Grams are parsed as a whole number: "125" with " g" shows "125 g". A
                        // decimal weight such as "12.5" is cut to its whole part. For "kg" and
                        // "lb", three decimals are kept: "1.5" with "kg" shows "1.500kg". Any
                        // other unit leaves the previous reading on screen.
                        if (weightResultBean.getUint().equals(" g")) {
                            mNumTv.setText(Double.valueOf(weightResultBean.getWeight()).longValue() + weightResultBean.getUint());
                        } else if (weightResultBean.getUint().equals("kg") || weightResultBean.getUint().equals("lb")) {
                            DecimalFormat decimalFormat = new DecimalFormat("0.000");
                            mNumTv.setText(decimalFormat.format(Double.valueOf(weightResultBean.getWeight())) + weightResultBean.getUint());
                        }
                    }

                }
            }
        }
    }

    /**
     * ACCESS_FINE_LOCATION is the only entry. A granted permission goes straight to
     * onPermissionGranted, and denied ones are requested together with request code 12.
     */
    private void checkPermissions() {

        String[] needLocationPermissions = {
                Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> permissionDeniedList = new ArrayList<String>();
        for (String permission : needLocationPermissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(mActivity, permission);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                permissionDeniedList.add(permission);
            }
        }
        if (!permissionDeniedList.isEmpty()) {
            String[] deniedPermissions = permissionDeniedList.toArray(new String[permissionDeniedList.size()]);
            //此处没有写回调，只进行了判断用户是否授权
            ActivityCompat.requestPermissions(mActivity, deniedPermissions, 12);
        }
    }

    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // The connect event is posted only when params exist and carry a non-empty MAC,
                // which tells the Bluetooth side which scale to connect to.
                if (mCheckFacilityParams != null && StringUtils.isNoneNullString(mCheckFacilityParams.getMac())) {
                    EventBus.getDefault().post(new ConnectWeighEvent(mCheckFacilityParams.getMac()));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params = new HashMap<>();
        // Without params no request is sent and mClickStatus keeps its old value. The error button
        // sends msg "70074" with type "false"; the confirm button sends "200" with "true".
        if (mCheckFacilityParams != null) {
            params.put("deviceUkid", mCheckFacilityParams.getDeviceUkid());
            if (v.getId() == R.id.error_btn) {
                mClickStatus = CLICK_ERROR_STATUS;
                params.put("msg", "70074");
                params.put("type", "false");
            } else if (v.getId() == R.id.confirm_btn) {
                mClickStatus = CLICK_NORMAL_STATUS;
                params.put("msg", "200");
                params.put("type", "true");
            }
            httpPost("router/api?method=deviceService.checkDeviceRecord&version=1.0.0", params, GET_CHECKOUT_WEIGHING_RESULT_REQUEST_CODE, true, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps any scheduled task from running after the fragment is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
