/*
 * Lists nearby Bluetooth devices and follows a connection to the device the user picks, all
 * through EventBus. Scan events add rows, with duplicates dropped by address. A ToConnectEvent
 * records the tapped row in position and posts a ConnectEvent. Later connecting, success and
 * disconnect events update the state of that same row. When location permission is granted, the
 * code calls enable on the adapter, registers a receiver for adapter state changes and starts
 * BluetoothService on Lollipop or newer. onDestroy removes both the EventBus registration and the
 * receiver.
 */
package com.synelio.taskcenter.fragment.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.BluetoothBean;
import com.synelio.common.eventbus_event.ConnectEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.ConnectingEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.eventbus_event.ScanEvent;
import com.synelio.common.service.BluetoothService;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.BluetoothListAdapter;
import com.synelio.taskcenter.eventbus_event.ToConnectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 未连接成功
 */

@Route(path = "/taskCenter/BluetoothFragment")
public class BluetoothFragment extends BaseFragment {
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The list instance handed to the adapter in onViewCreated; rows appear after additions here
     * plus a notify call.
     */
    private ArrayList<BluetoothBean> bluetoothBeen;
    private BluetoothListAdapter adapter;
    private LinearLayout mTips;
    private RecyclerView mBleList;
    /**
     * Index of the row named by the latest ToConnectEvent; it stays 0 until such an event arrives.
     */
    private int position;
    /**
     * Addresses of listed devices, kept alongside bluetoothBeen and used only to drop duplicates.
     */
    private ArrayList<String> bluetoothMac;
    private Intent intent;
    /**
     * Set once the receiver is registered, so onDestroy unregisters only a receiver that was
     * registered.
     */
    private boolean receiverRegistered;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ble, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mTips = (LinearLayout) view.findViewById(R.id.ll_tips);
        mBleList = (RecyclerView) view.findViewById(R.id.rv_blelist);
        // Registering here, before the list exists, relies on events being delivered only after
        // onViewCreated returns on the main thread.
        EventBus.getDefault().register(this);
        BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Must follow the view lookups and adapter assignment above, because a permission already
        // held calls onPermissionGranted at once, and that uses mTips, mBleList and
        // bluetoothAdapter.
        checkPermissions();
        bluetoothBeen = new ArrayList<>();
        bluetoothMac = new ArrayList<>();
        adapter = new BluetoothListAdapter(mActivity);
        adapter.setData(bluetoothBeen);
        mBleList.setLayoutManager(new LinearLayoutManager(mActivity));
        mBleList.setAdapter(adapter);
    }

    /**
     * Runs on the main thread, so the list and views can be changed directly.
     */
    public void onEventMainThread(Object event) {
        if (event != null && (event instanceof ScanEvent)) {
            // Deduplicates by address: a device reported twice adds only one row.
            if(!bluetoothMac.contains(((ScanEvent) event).getResult().getAddress())){
                bluetoothMac.add(((ScanEvent) event).getResult().getAddress());
                bluetoothBeen.add(((ScanEvent) event).getResult());
                adapter.notifyDataSetChanged();
            }
        } else if (event != null && (event instanceof ConnectSuccessEvent)) {
            // Updates whichever row the last ToConnectEvent named, then pops this page.
            bluetoothBeen.get(position).setState("ConnectSuccess");
            adapter.notifyItemChanged(position);
            popFragment();
            toast(R.string.connected);
        } else if (event != null && (event instanceof DisConnectedEvent)) {
            // On disconnect the list is hidden behind the tips layout, while the row still records
            // the "DisConnected" state.
            mTips.setVisibility(View.VISIBLE);
            mBleList.setVisibility(View.GONE);
            bluetoothBeen.get(position).setState("DisConnected");
            adapter.notifyItemChanged(position);
            LogUtils.showLog("BluetoothFragment----->DisConnected");
            toast(R.string.disconnect);
        } else if (event instanceof ConnectingEvent) {
            bluetoothBeen.get(position).setState("Connecting");
            LogUtils.showLog("BluetoothFragment----->Connecting");
            adapter.notifyItemChanged(position);
        } else if (event instanceof ToConnectEvent) {
            // Asks for the connection by address, then stores the row index so later state events
            // update that row.
            EventBus.getDefault().post(new ConnectEvent(((ToConnectEvent) event).getResult().getAddress()));
            position = ((ToConnectEvent) event).getPosition();
        }
    }

    private void checkPermissions() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(mActivity, permission);
            // A permission already held goes straight to onPermissionGranted; missing ones are
            // collected and requested together with code 12.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12) {
            // Stops at the shorter of the two arrays, so results that do not line up are skipped.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(permissions[i]);
                }
            }
        }
    }

    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // 定位权限
                if (!bluetoothAdapter.enable()) {
                    mTips.setVisibility(View.VISIBLE);
                    mBleList.setVisibility(View.GONE);
                } else {
                    mTips.setVisibility(View.GONE);
                    mBleList.setVisibility(View.VISIBLE);
                }

                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                // The receiver is registered on the activity, so it gets state broadcasts for as
                // long as this fragment lives, until onDestroy.
                mActivity.registerReceiver(mReceiver, filter);
                receiverRegistered = true;
                startService();
                break;

            default:
                break;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // 如果蓝牙状态改变了
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra gives 0, which matches no STATE_ constant and falls to
                    // default.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            // Bluetooth正在打开->显示列表并启动服务
                            mTips.setVisibility(View.GONE);
                            mBleList.setVisibility(View.VISIBLE);
                            // The service starts on both TURNING_ON and ON, so one power-on sends
                            // two start requests.
                            startService();
                            break;

                        case BluetoothAdapter.STATE_ON:
                            //Bluetooth已经打开->扫描设备
                            mTips.setVisibility(View.GONE);
                            mBleList.setVisibility(View.VISIBLE);
                            startService();
                            break;

                        case BluetoothAdapter.STATE_TURNING_OFF:
                            // Bluetooth正在关闭
                            mTips.setVisibility(View.VISIBLE);
                            mBleList.setVisibility(View.GONE);
                            break;

                        case BluetoothAdapter.STATE_OFF:
                            // Bluetooth已经关闭
                            mTips.setVisibility(View.VISIBLE);
                            mBleList.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private void startService() {
        // 打开后台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(mActivity, BluetoothService.class);
            mActivity.startService(intent);
        } else {
            toast(getString(R.string.task_center_bluetooth_tips));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void setTitle() {
        // Sets the title only when this fragment is the top fragment.
        if (peekFragment() instanceof BluetoothFragment){
            mActivity.setTitle(getString(R.string.conn_bluetooth));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregisters only if onPermissionGranted registered the receiver, and clears the flag
        // afterwards.
        if (receiverRegistered) {
            mActivity.unregisterReceiver(mReceiver);
            receiverRegistered = false;
        }
    }
}
