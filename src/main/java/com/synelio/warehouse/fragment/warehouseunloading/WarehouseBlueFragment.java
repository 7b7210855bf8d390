/*
 * Shows a screen for pairing with a Bluetooth device through the shared BluetoothService. A random
 * 10-digit code is stored in Common and shown as a QR image. One of three panels is visible,
 * chosen from the adapter state and the connection state stored in Common. Bus events for
 * connecting, success, adapter state and disconnect update the panels and a progress dialog. Once
 * fine location is granted, the service is started. Clicks either post a disconnect order or open
 * the help fragment.
 */
package com.synelio.warehouse.fragment.warehouseunloading;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BLEStateEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.ConnectingEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.eventbus_event.DisConnectedOrderEvent;
import com.synelio.common.service.BluetoothService;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.QRCodeUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

@Route(path = "/WarehouseCenter/WareHouseBlueFragment")
public class WarehouseBlueFragment extends BaseHorScreenFragment implements PermissionUtils.PermissionCallbacks, BaseHorScreenFragment
        .OnMenuPopListener, View.OnClickListener {

    private BluetoothAdapter bluetoothAdapter;

    private BluetoothManager bluetoothManager;

    private ImageView idBlueConIv;

    private TextView idBlueConTsTv;

    private LinearLayout idBlueConll, idBlueSucll;

    private TextView idBlueSucTv;

    private TextView idBlueUnConTv;

    private RelativeLayout idBlueNoBlueRl;

    /**
     * With the ten digits in LIMIT_NUM, a code is one of 10^10 strings, such as "0482913375".
     */
    private static final int BLUE_CODE_LENGTH = 10;
    private static final String LIMIT_NUM = "0123456789";

    @Override
    public int getContentId() {
        return R.layout.warehouse_blue_fragment;
    }

    @Override
    public void initView(View view) {
        setOnMenuPopListener(this);

        bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        idBlueConIv = $(R.id.idBlueConIv);
        idBlueConTsTv = $(R.id.idBlueConTsTv);
        idBlueConll = $(R.id.idBlueConll);
        idBlueSucll = $(R.id.idBlueSucll);
        idBlueSucTv = $(R.id.idBlueSucTv);
        idBlueUnConTv = $(R.id.idBlueUnConTv);
        idBlueNoBlueRl = $(R.id.idBlueNoBlueRl);

        idBlueUnConTv.setOnClickListener(this);
        idBlueConTsTv.setOnClickListener(this);

        // A new code is made on every initView and replaces the one held in Common, so the QR
        // shown always matches the stored code.
        String returnCode = generateString(BLUE_CODE_LENGTH);
        LogUtils.showInfoLog("$$" + returnCode);
        Common.getInstance().setBluetoothConnectCode(returnCode);

        // The QR content is the code with a "$$" prefix, the same string that is logged above.
        Bitmap bitmap = QRCodeUtils.createPicByIv("$$" + returnCode, idBlueConIv);
        idBlueConIv.setImageBitmap(bitmap);

        // The adapter decides between the no-Bluetooth panel and showContent, which then picks the
        // connect or connected panel.
        if (!bluetoothAdapter.isEnabled()) {
            showUnopen();
        } else {
            showContent();
        }

        // Request code 1 is matched in onPermissionsGranted, so BluetoothService starts only after
        // this permission is granted.
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

    }

    /**
     * Common's stored state chooses between the QR connect panel and the connected panel showing
     * the stored device name. The no-Bluetooth panel is hidden in both cases.
     */
    private void showContent() {

        if (Common.getInstance().getBluetoothState()) {
            idBlueConll.setVisibility(View.GONE);
            idBlueSucll.setVisibility(View.VISIBLE);
            idBlueSucTv.setText(Common.getInstance().getBluetoothName());
        } else {
            idBlueConll.setVisibility(View.VISIBLE);
            idBlueSucll.setVisibility(View.GONE);
        }

        idBlueNoBlueRl.setVisibility(View.GONE);
    }

    private void showUnopen() {

        idBlueConll.setVisibility(View.GONE);
        idBlueSucll.setVisibility(View.GONE);
        idBlueNoBlueRl.setVisibility(View.VISIBLE);
    }


    @Override
    protected void loadDatas() {
        super.loadDatas();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_blue_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        mHorScreenActivity.popFragment();
    }

    @Override
    public void menuPopListener() {

    }

    /**
     * Set by connecting and success events and read by the delayed timeout toast, so the failure
     * message names the device from the latest attempt.
     */
    private String deviceName;

    /**
     * Set true on success and false when a new attempt starts. The 10-second runnable checks it,
     * so a success within that time suppresses the failure toast.
     */
    private boolean isSuc = false;

    /**
     * Dispatches on the event's type. Null events and types not listed here are ignored.
     */
    public void onEvent(Object event) {

        if (event != null) {
            if (event instanceof ConnectSuccessEvent) {

                mHorScreenActivity.popFragment();
                isSuc = true;

                // A null or empty name becomes "", so the toast shows only the connected text.
                deviceName = StringUtils.isNullString(((ConnectSuccessEvent) event).getDeviceName()) ? "" :
                        ((ConnectSuccessEvent) event).getDeviceName();

                ToastUtils.showToast(deviceName + mHorScreenActivity.getString(R.string.warehouse_blue_coned));
                if (progressDialogUtils != null && progressDialogUtils.isShowing()) {
                    dismissProgressDialog();
                }

            } else if (event instanceof ConnectingEvent) {
                // A new attempt starts only when no progress dialog is showing. Repeated
                // connecting events during one attempt therefore neither reset isSuc nor schedule
                // extra timeouts.
                if (progressDialogUtils == null || !progressDialogUtils.isShowing()) {

                    isSuc = false;

                    deviceName = StringUtils.isNullString(((ConnectingEvent) event).getName()) ? "" :
                            ((ConnectingEvent) event).getName();

                    showProgressDialog(getString(R.string.warehouse_blue_coning));

                    // Report a failed connection if no success event arrives within 10 seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isSuc) {
                                try {
                                    // Dismissing the dialog and toasting are posted to the
                                    // activity's UI thread.
                                    mHorScreenActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressDialog();
                                            toast(deviceName + getString(R.string.warehouse_blue_con_faile_ts));
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }
                    }, 10 * 1000L);
                }

            } else if (event instanceof BLEStateEvent) {
                String bleState = ((BLEStateEvent) event).getState();
                // "on" shows the content panels and any other non-empty state shows the
                // no-Bluetooth panel. A null or empty state changes nothing.
                if (!StringUtils.isNullString(bleState)) {
                    if ("on".equals(bleState)) {
                        showContent();
                    } else {
                        showUnopen();
                    }
                }

            } else if (event instanceof DisConnectedEvent) {

                // Clearing the stored state makes showContent fall back to the QR connect panel
                // instead of the connected one.
                Common.getInstance().setBluetoothState(false, "");
                if (!bluetoothAdapter.isEnabled()) {
                    showUnopen();
                } else {
                    showContent();
                }

            }
        }

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissionList) {
        // Only a grant for request 1 containing exactly one permission, fine location, leads to
        // starting the service.
        if (requestCode == 1 && permissionList != null && !permissionList.isEmpty()) {
            if (permissionList.size() == 1) {
                switch (permissionList.get(0)) {
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        IntentFilter intent = new IntentFilter();
                        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

                        startService();
                        break;
                }
            }
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissionList) {
        // Any denial, for any request code, opens the permission dialog.
        PermissionUtils.permissionDialog(getActivity(), permissionList, null);
    }


    private void startService() {
        Intent intent = new Intent(mActivity, BluetoothService.class);
        mActivity.startService(intent);
    }


    /**
     * Each character is drawn uniformly from LIMIT_NUM using SecureRandom. A length of 0 yields an
     * empty string.
     */
    public String generateString(int length) {
        StringBuffer sb = new StringBuffer();
        Random random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            sb.append(LIMIT_NUM.charAt(random.nextInt(LIMIT_NUM.length())));
        }
        return sb.toString();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.idBlueUnConTv) {

            // The panels are not changed here. They update when the resulting DisConnectedEvent
            // arrives in onEvent.
            EventBus.getDefault().post(new DisConnectedOrderEvent(""));

        } else if (v.getId() == R.id.idBlueConTsTv) {

            // The help page is pushed onto the host's fragment stack.
            Fragment fragment = new WarehouseBlueInfoFragment();
            mHorScreenActivity.pushFragment(fragment);
        }
    }
}
