/*
 * Runs as a started Android service that connects over BLE to a scale whose address arrives on
 * EventBus, and turns its notification packets into weight events. onCreate registers for events
 * and prepares the adapter. A ConnectWeighEvent opens a GATT client through connectDevice, and
 * that client's callback reports connection changes on the main thread, discovers services,
 * enables notifications and parses each notified packet. The GATT client lives in a public static
 * field shared by the event handler, the callback and onDestroy, which closes it.
 */
package com.synelio.common.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.synelio.common.R;
import com.synelio.common.bean.bluetooth.WeightResultBean;
import com.synelio.common.common.Common;
import com.synelio.common.constant.Constant;
import com.synelio.common.eventbus_event.AppDisConnectedWeightEvent;
import com.synelio.common.eventbus_event.ConnectWeighEvent;
import com.synelio.common.eventbus_event.ConnectWeightSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedWeightEvent;
import com.synelio.common.eventbus_event.DisConnectingWeightEvent;
import com.synelio.common.eventbus_event.ElectronicWeightResultEvent;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

/**
 * Description:蓝牙电子称的连接，状态返回，数据返回
 * <p>
 * 基于 BLE 低功耗蓝牙
 * <p>
 * 电子称服务类，收到连接事件时再进行连接。
 */
public class BluetoothElectronicService extends Service {

    /**
     * Holds at most one GATT client: connectDevice closes the previous one before replacing it,
     * and onDestroy closes it and sets it to null.
     */
    public static BluetoothGatt bluetoothGatt;

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Bound to the main looper so runOnMainThread can move work off the GATT callback thread.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        // Registration happens before the BLE check, so a device without BLE still registers;
        // stopSelf then leads to onDestroy, which unregisters.
        EventBus.getDefault().register(this);

        //判断是否有蓝牙功能
        if (!isSupportBle()) {
            ToastUtils.showToast(R.string.common_bluetooth_support);
            stopSelf();
            return;
        }

        //初始化蓝牙设备
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // enable only requests that the radio be switched on and returns before the radio is
        // ready, so a connect that follows at once can still fail.
        bluetoothAdapter.enable(); // 保险起见再次启动蓝牙为打开状态
    }

    /**
     * Because the parameter is Object, EventBus delivers every posted event here, and only the two
     * instanceof branches act. If onCreate returned early, bluetoothAdapter is null and a connect
     * request ends with false in connectDevice.
     */
    public void onEvent(Object object) {
        if (object != null && object instanceof ConnectWeighEvent) {//尝试连接指定MAC地址的蓝牙设备
            connectDevice(((ConnectWeighEvent) object).getMsg());
        } else if (object instanceof AppDisConnectedWeightEvent) {//断开蓝牙连接
            if (bluetoothGatt != null) {
                bluetoothGatt.disconnect();
                // After disconnect, the refresh call clears the cached service list held for this
                // client.
                refreshDeviceCache(bluetoothGatt);  /**断开后刷新缓存*/
            }
        }
    }

    /**
     * Calls BluetoothGatt's non-public refresh method by reflection. The result is false when gatt
     * is null, when the method cannot be found or when invoke throws, since every exception is
     * caught and printed.
     */
    public boolean refreshDeviceCache(BluetoothGatt gatt) {
        boolean r = false;
        if (null != gatt) {
            BluetoothGatt localBluetoothGatt = gatt;
            try {
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh", new Class[0]);
                if (localMethod != null) {
                    r = ((Boolean) localMethod.invoke(localBluetoothGatt, new Object[0])).booleanValue();
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return r;
    }

    /**
     * 判断当前Android设备是否支持BLE；
     *
     * @return true：支持；false：不支持；
     */
    private boolean isSupportBle() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, but the GATT
        // link is not restored; a new ConnectWeighEvent is needed.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * 连接某个BLE蓝牙设备
     *
     * @param address 需要连接的ＢＬＥ设备地址（MAC）
     */
    private boolean connectDevice(String address) {
        // True only means connectGatt was called, not that the link is up; that is reported later
        // through onConnectionStateChange.
        boolean status = false;

        if (bluetoothAdapter == null || address == null) {
            return false;
        }

        final BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(address);
        if (remoteDevice != null) {
            if (bluetoothGatt != null) { // 先关闭之前的连接
                bluetoothGatt.close();
            }
            // With autoConnect true, Android keeps the request pending and connects when the
            // device becomes reachable.
            bluetoothGatt = remoteDevice.connectGatt(this, true, gattCallback);
            status = true;
        }
        return status;
    }

    /**
     * Android calls these methods on a Binder thread, not the main thread, which is why state
     * events go through runOnMainThread.
     */
    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // 连接状态变化
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtils.showLog("bluetooth is connected");

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.getInstance().setBluetoothWeightState(true);
                        // The runnable reads the static bluetoothGatt when it runs, not the gatt
                        // argument.
                        EventBus.getDefault().post(new ConnectWeightSuccessEvent("ConnectSuccess", bluetoothGatt.getDevice().getName()));
                    }
                });

                // Service discovery has to finish before notifications can be enabled; its result
                // arrives in onServicesDiscovered.
                bluetoothGatt.discoverServices(); // 发现可用的蓝牙服务

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LogUtils.showLog("bluetooth is disconnected");

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.getInstance().setBluetoothWeightState(false);
                        EventBus.getDefault().post(new DisConnectedWeightEvent("DisConnected"));
                    }
                });

            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                LogUtils.showLog("bluetooth is disconnecting");
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DisConnectingWeightEvent("Disconnecting"));
                    }
                });

            }

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // 按 Constant.UUID_SERVICE 找到服务
            BluetoothGattService gattService = bluetoothGatt.getService(Constant.UUID_SERVICE);
            if (gattService == null) {
                return;
            }

            // Enabling notification on this characteristic is what makes later packets arrive in
            // onCharacteristicChanged.
            BluetoothGattCharacteristic gattCharacter = gattService.getCharacteristic(Constant.UUID_NOTIFY);
            bluetoothGatt.setCharacteristicNotification(gattCharacter, true);//启用该特征的通知

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            try {
                byte[] data = characteristic.getValue();
                LogUtils.showLog(new String(data));
                // Layout as read below: bytes 0–1 state, bytes 3–4 the tare/net or gross tag,
                // bytes 6–13 an eight-character signed weight, bytes 14–15 the unit. Bytes 2 and 5
                // are skipped. A packet shorter than 16 bytes throws inside the try, and the catch
                // drops it with no event posted.
                if (data.length > 0) {
                    //按电子称的固定数据格式解析
                    WeightResultBean bean = new WeightResultBean();
                    bean.setName(bluetoothGatt.getDevice().getName());
                    bean.setState((char) data[0] + "" + (char) data[1]);//状态，第0、1位
                    bean.setPeelingOrNetWeight((char) data[3] + "" + (char) data[4]);//Ti 表示皮重或净重， Gr 表示毛重 。
                    StringBuilder sb = new StringBuilder();
                    for (int i = 6; i < 14; i++) {
                        sb.append((char) data[i]);
                    }//0x2D表示 -，0x20表示 +
                    bean.setWeight(sb.toString());
                    bean.setUint((char) data[14] + "" + (char) data[15]);//kg，lb
                    LogUtils.showLog(bean.getState() + "----" + bean.getPeelingOrNetWeight() + "----" + bean.getWeight() + "----" + bean.getUint());
                    // Posted from the callback thread, unlike the state events, so EventBus
                    // onEvent subscribers receive it off the main thread.
                    EventBus.getDefault().post(new ElectronicWeightResultEvent(bean));
                }
            } catch (Exception e) {

            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops connect and disconnect requests reaching this instance, and closing
        // releases the GATT client.
        EventBus.getDefault().unregister(this);
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }


    /**
     * Runs the task at once when already on the main thread; otherwise it queues the task on
     * threadHandler, so tasks from the callback run in the order they were posted.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.threadHandler.post(runnable);

        }
    }
}
