/*
 * Shows the name of the connected Bluetooth device, read from the Common singleton, and swaps
 * between content and "not open" layouts by adapter state. Tapping "change" posts a
 * DisConnectedOrderEvent. The page replaces itself with BluetoothConnectFragment only when a
 * DisConnectedEvent comes back. It registers with EventBus in requestDatas and unregisters in
 * onDestroy. bluetoothAdapter is assigned only in setTitle, and requestDatas calls isEnabled on it
 * without a null check, so setTitle must run first with this fragment on top of the stack.
 */
package com.synelio.taskcenter.fragment.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BLEStateEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.eventbus_event.DisConnectedOrderEvent;
import com.synelio.common.service.BluetoothService;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;

import de.greenrobot.event.EventBus;

/**
 * @desc 已经连接成功
 */

@Route(path = "/taskCenter/BluetoothConnectedFragment")
public class BluetoothConnectedFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the inflated layout from onCreateView.
     */
    private View rootView;
    // 更换
    private TextView idBlueConedChangeTv;
    // 设备名称
    private TextView idBlueConedDeviceNameTv;
    // 未打开蓝牙布局
    private RelativeLayout idBlueConedUnopenRl;
    // 内容布局
    private RelativeLayout idBlueConedContentRl;
    // 蓝牙
    private BluetoothManager bluetoothManager;
    /**
     * Assigned only in setTitle, and only while this fragment is the top fragment.
     */
    private BluetoothAdapter bluetoothAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.task_center_bluetooth_connected_fragment, null);
        return rootView;
    }

    @Override
    public void requestDatas() {
        // Checking first means a repeated requestDatas call does not register the fragment with
        // EventBus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String deviceName = Common.getInstance().getBluetoothName();
        idBlueConedChangeTv = (TextView) $(R.id.idBlueConedChangeTv);
        idBlueConedDeviceNameTv = (TextView) $(R.id.idBlueConedDeviceNameTv);
        idBlueConedUnopenRl = (RelativeLayout) $(R.id.idBlueConedUnopenRl);
        idBlueConedContentRl = (RelativeLayout) $(R.id.idBlueConedContentRl);
        idBlueConedChangeTv.setOnClickListener(this);
        // A null or empty stored name shows as blank text.
        idBlueConedDeviceNameTv.setText(StringUtils.isNullString(deviceName)?"":deviceName);
        // Uses the adapter that setTitle obtained; there is no null check here.
        if (!bluetoothAdapter.isEnabled()) {
            // 蓝牙不可用
            showUnopen();
        } else {
            // 蓝牙可用
            showContent();
        }
        // Starts BluetoothService on every requestDatas call.
        startService();
    }

    // 打开后台服务 监听
    private void startService() {
        Intent intent = new Intent(mActivity,BluetoothService.class);
        mActivity.startService(intent);

    }

    /**
     * 显示内容
     */
    private void showContent() {
        idBlueConedContentRl.setVisibility(View.VISIBLE);
        idBlueConedUnopenRl.setVisibility(View.GONE);
        mActivity.setTitle(getString(R.string.task_center_blue_connected_title));
    }

    /**
     * 显示未开启
     */
    private void showUnopen() {
        idBlueConedContentRl.setVisibility(View.GONE);
        idBlueConedUnopenRl.setVisibility(View.VISIBLE);
        mActivity.setTitle(getString(R.string.task_center_blue_unopen_title));
    }

    @Override
    public void onClick(View v) {
        if (Common.getInstance().isNotFastClick()){
            // Only posts the disconnect order with an empty string; the page changes later, when a
            // DisConnectedEvent arrives in onEvent.
            if (v.getId() == R.id.idBlueConedChangeTv) {
                // 更换

                // 通知后台断开连接
                EventBus.getDefault().post(new DisConnectedOrderEvent(""));
            }
        }
    }

    /**
     * A disconnect swaps to the connect page, and "on" or another non-empty state swaps layouts;
     * null events and other types are ignored.
     */
    public void onEvent(Object event) {
        if (event != null) {
            if (event instanceof DisConnectedEvent) {
                // 结束当前页面，并推送至连接页面
                popFragment();
                // Pops this page before pushing a new BluetoothConnectFragment, so the connect
                // page takes this page's place.
                pushFragment(new BluetoothConnectFragment(),true);
            } else if (event instanceof BLEStateEvent) {
                String bleState = ((BLEStateEvent) event).getState();
                if(!StringUtils.isNullString(bleState)){
                    if ("on".equals(bleState)){
                        showContent();
                    }else{
                        showUnopen();
                    }
                }
            }
        }
    }

    @Override
    public void setTitle() {
        // Acts only when this fragment is on top, which is also the only time bluetoothAdapter
        // gets assigned.
        if (peekFragment() instanceof BluetoothConnectedFragment){
            // 蓝牙管理
            bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (null != bluetoothAdapter && bluetoothAdapter.isEnabled()) {
                // 蓝牙可用
                mActivity.setTitle(getString(R.string.task_center_blue_connected_title));
            } else {
                // 蓝牙不可用
                mActivity.setTitle(getString(R.string.task_center_blue_unopen_title));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in requestDatas; the isRegistered check covers the case
        // where requestDatas never ran.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
