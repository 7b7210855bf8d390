/*
 * Runs as a sticky Android service that scans for a Bluetooth LE peripheral whose advertising
 * bytes match a connect code held by Common, connects to it over GATT and relays its traffic to
 * the app through EventBus. The scan callback compares bytes 5 onward of each scan record, written
 * as hex, against that code, then stops scanning and connects. After service discovery, one
 * characteristic delivers notifications and another receives commands written as hex strings, with
 * a Handler sending follow-up commands 100 ms later. Incoming packets are acknowledged, and
 * multi-packet payloads are joined in broadData before being posted. The static bluetoothGatt is
 * shared by these paths and replaced on each connection.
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
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.synelio.common.R;
import com.synelio.common.common.Common;
import com.synelio.common.constant.Constant;
import com.synelio.common.eventbus_event.BLEStateEvent;
import com.synelio.common.eventbus_event.BluetoothPressDownEvent;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.ConnectingEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.eventbus_event.DisConnectedOrderEvent;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.List;

public class BluetoothService extends Service {
    /**
     * Holds the text of a multi-packet notification from its first packet (byte 3 == 1) until its
     * last packet, then is reset to "".
     */
    private String broadData;
    private ScanCallback scanCallback;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Static, so other code can reach the current connection; connectDevice closes and replaces
     * it, and onDestroy closes it and sets it to null.
     */
    public static BluetoothGatt bluetoothGatt;
    /**
     * Bound to the main looper so runOnMainThread can move EventBus posts off the Binder threads
     * that run the GATT and scan callbacks.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());
    private BluetoothGattCharacteristic characteristic;
    //写的特征值
    public BluetoothGattCharacteristic writeBtCharacteristic;
    /**
     * Message 11 follows service discovery, 12 follows a disconnect or a "0102" order, and 32
     * follows a "0302" order. Each is queued 100 ms after a "0000000000" write, because
     * BluetoothGatt rejects a write while another one is still pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sends "0101", stops scanning, records the connected state with the device name,
                // and reports success; it relies on bluetoothGatt still being set.
                case 11:
                    setWriteCharacteristicNotification("0101", writeBtCharacteristic);
                    cancelScan();
                    Common.getInstance().setBluetoothState(true, bluetoothGatt.getDevice().getName());
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new ConnectSuccessEvent("ConnectSuccess", bluetoothGatt.getDevice().getName()));
                        }
                    });
                    // Drops any duplicate 11 already queued, for example one left by a second
                    // discovery callback, so success is reported once.
                    handler.removeMessages(11);
                    break;

                case 32:
                    setWriteCharacteristicNotification("0302", writeBtCharacteristic);
                    handler.removeMessages(32);
                    break;

                // Sends "0102", marks the link as down with an empty name, and clears the GATT
                // cache of the current connection.
                case 12:
                    setWriteCharacteristicNotification("0102", writeBtCharacteristic);
                    Common.getInstance().setBluetoothState(false, "");
                    refreshDeviceCache(bluetoothGatt);
                    handler.removeMessages(12);
                    break;
                default:
                    break;
            }
        }
    };

    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtils.showLog("bluetooth is connected");
                // getService returns nothing until discovery finishes; the result arrives in
                // onServicesDiscovered.
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LogUtils.showLog("bluetooth is disconnected");
                // The writes are attempted only if a write characteristic was found on an earlier
                // connection; setWriteCharacteristicNotification does nothing once the gatt is
                // null.
                if (writeBtCharacteristic != null) {
                    setWriteCharacteristicNotification("0000000000", writeBtCharacteristic);
                    handler.sendEmptyMessageDelayed(12, 100);
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DisConnectedEvent("DisConnected"));
                    }
                });
                // Restarts scanning so the device is reconnected when it advertises again; this
                // needs bluetoothAdapter, which onCreate sets before any connection exists.
                scanDevice();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService findService = bluetoothGatt.getService(Constant.Service_UUID);
            // Without the expected service, both characteristic fields keep any values from a
            // previous connection.
            if (findService == null) {
                return;
            }
            characteristic = findService.getCharacteristic(Constant.Chara_UUID);
            writeBtCharacteristic = findService.getCharacteristic(Constant.WRITE_UUID);
            bluetoothGatt.setCharacteristicNotification(characteristic, true);
            if (writeBtCharacteristic != null) {
                // Writes zeros first, then queues message 11 so "0101" goes out once that write
                // has had 100 ms to finish.
                setWriteCharacteristicNotification("0000000000", writeBtCharacteristic);
                handler.sendEmptyMessageDelayed(11, 100);
            }

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] bytes = characteristic.getValue();
            if (bytes == null) {
                return;
            }
            // msg is the text from byte 6 up to the first carriage return (13).
            String msg = readBufferMsg(bytes);
            LogUtils.showLog("读取成功" + msg);
            // The two-byte packet 09 01 is a button press; it is posted without sending an
            // acknowledgement.
            if (bytes.length == 2 && bytes[0] == 9 && bytes[1] == 1) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new BluetoothPressDownEvent("press down"));
                    }
                });
            } else if (bytes.length >= 4) {

                // Each packet of four or more bytes is acknowledged by echoing its first four
                // bytes; for bytes 02 05 03 01 the reply string is "02050301", which change turns
                // back into those four bytes.
                setWriteCharacteristicNotification(getResponseBufferMsg(bytes), writeBtCharacteristic);
                boolean broadEnd = false;
                // Byte 2 gives the packet count (2, 3 or 4) and byte 3 the packet's index. The
                // first packet starts broadData, middle ones append to it, and the last one
                // appends, posts the result and resets it. With a count of 3 and texts "AB", "CD",
                // "EF", the post is "ABCDEF".
                if (bytes[2] == 2) {
                    if (bytes[3] == 1) {
                        broadData = msg;
                    }
                    if (bytes[3] == 2) {
                        broadData += msg;
                        msg = broadData;
                        broadEnd = true;
                        broadData = "";
                    }
                } else if (bytes[2] == 3) {
                    if (bytes[3] == 1) {
                        broadData = msg;
                    }
                    if (bytes[3] == 2) {
                        broadData += msg;
                        msg = broadData;
                    }
                    if (bytes[3] == 3) {
                        broadData += msg;
                        msg = broadData;
                        broadEnd = true;
                        broadData = "";
                    }
                } else if (bytes[2] == 4) {
                    if (bytes[3] == 1) {
                        broadData = msg;
                    }
                    if (bytes[3] == 2 || bytes[3] == 3) {
                        broadData += msg;
                        msg = broadData;
                    }
                    if (bytes[3] == 4) {
                        broadData += msg;
                        msg = broadData;
                        broadEnd = true;
                        broadData = "";
                    }
                } else {
                    // Any other byte-2 value is treated as a complete single-packet message and
                    // posted as it is.
                    broadEnd = true;
                }

                if (broadEnd) {
                    // A final copy is needed for the anonymous Runnable; trim removes leading and
                    // trailing whitespace before posting.
                    final String finalMsg = msg;
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new BluetoothScanResultEvent(finalMsg.trim()));
                        }
                    });
                }
            }

        }
    };

    /**
     * Binding is not supported; clients start the service and talk to it only through EventBus.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Registered before the BLE check, so onDestroy can unregister it even when the service
        // stops itself right away.
        EventBus.getDefault().register(this);
        if (!isSupportBle()) {
            ToastUtils.showToast(R.string.common_bluetooth_support);
            stopSelf(); // 关掉服务
            return;
        }
        // The receiver is registered only on BLE devices, which matches onDestroy unregistering it
        // only when bluetoothAdapter was set.
        registerReceiver(mReceiver, makeFilter());
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // If the radio was off, the STATE_ON broadcast caught by mReceiver starts the scan later.
        bluetoothAdapter.enable();
        initBluetoothCallBack();

    }

    /**
     * Builds only the callback for the running API level and leaves the other null; scanDevice and
     * cancelScan use the same version test, so each uses the callback that exists.
     */
    private void initBluetoothCallBack() {
        if (Build.VERSION.SDK_INT >= 21) {
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, final ScanResult result) {
                    super.onScanResult(callbackType, result);
                    // Hops to the main thread, so the comparison, the ConnectingEvent post and
                    // connectDevice run there.
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            StringBuffer sp = new StringBuffer();
                            ScanRecord scanRecord = null;

                            if (Build.VERSION.SDK_INT >= 21) {
                                scanRecord = result.getScanRecord();
                            }
                            byte[] bytes = new byte[]{};
                            if (scanRecord != null) {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    bytes = scanRecord.getBytes();
                                }
                                // more is the code length in bytes, two hex characters per byte.
                                // Bytes at indexes 5 to 4 + more are written as two lowercase hex
                                // digits each; for code "a105", more is 2 and bytes 0xA1, 0x05
                                // give "a1" + "05".
                                int more = Common.getInstance().getBluetoothConnectCode().length() / 2;
                                for (int j = 0; j < bytes.length; j++) {
                                    if (j >= 5 && j < (more + 5)) {
                                        // Bytes from 0 to 15 need a leading zero; negative bytes,
                                        // masked to 128 to 255, already print as two digits.
                                        if (bytes[j] >= 0 && bytes[j] < 16) {
                                            sp.append(0);
                                            sp.append(Integer.toHexString(bytes[j] & 0xff));
                                        } else {
                                            sp.append(Integer.toHexString(bytes[j] & 0xff));
                                        }
                                    }
                                }
                                // The match is case-sensitive against lowercase hex from
                                // Integer.toHexString.
                                if (Common.getInstance().getBluetoothConnectCode().equals(sp.toString())) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        EventBus.getDefault().post(new ConnectingEvent("connecting", result.getDevice().getName()));
                                        cancelScan();
                                        connectDevice(result.getDevice().getAddress());
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }
            };
        } else {
            // Same matching as the API 21+ path, applied to the raw scan record bytes.
            leScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            StringBuffer sb = new StringBuffer();
                            int more = Common.getInstance().getBluetoothConnectCode().length() / 2;
                            for (int j = 0; j < scanRecord.length; j++) {
                                if (j >= 5 && j < (more + 5)) {
                                    if (scanRecord[j] >= 0 && scanRecord[j] < 16) {
                                        sb.append(0);
                                        sb.append(Integer.toHexString(scanRecord[j] & 0xff));
                                    } else {
                                        sb.append(Integer.toHexString(scanRecord[j] & 0xff));
                                    }
                                }
                            }
                            if (Common.getInstance().getBluetoothConnectCode().equals(sb.toString())) {
                                EventBus.getDefault().post(new ConnectingEvent("connecting", device.getName()));
                                cancelScan();
                                connectDevice(device.getAddress());
                            }
                        }
                    });
                }
            };
        }
    }

    /**
     * Receives every event posted on the default EventBus, including those this service posts
     * itself; only ConnectEvent, whose message is used as the device address, and
     * DisConnectedOrderEvent are handled.
     */
    public void onEvent(Object event) {
        if (event != null && event instanceof ConnectEvent) {
            cancelScan();
            connectDevice(((ConnectEvent) event).getMsg());
        } else if (event != null && event instanceof DisConnectedOrderEvent) {
            String msg = ((DisConnectedOrderEvent) event).getMsg();
            // "0102" and "0302" write zeros and then send their command 100 ms later through the
            // handler. Any other message disconnects, and the resulting STATE_DISCONNECTED
            // callback rescans.
            if ("0102".equals(msg)) {
                setWriteCharacteristicNotification("0000000000", writeBtCharacteristic);
                handler.sendEmptyMessageDelayed(12, 100);
            } else if ("0302".equals(msg)) {
                setWriteCharacteristicNotification("0000000000", writeBtCharacteristic);
                handler.sendEmptyMessageDelayed(32, 100);
            } else {
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                    refreshDeviceCache(bluetoothGatt);
                }
            }
        }
    }

    //清除缓存
    public boolean refreshDeviceCache(BluetoothGatt gatt) {
        // Calls BluetoothGatt's hidden refresh method by reflection. It returns false for a null
        // gatt or when the lookup or the call throws, since getMethod throws instead of returning
        // null.
        boolean result = false;
        if (gatt != null) {
            try {
                Method refresh = gatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    result = ((Boolean) refresh.invoke(gatt));
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * When the radio is off, it only enables it; the scan then starts from mReceiver on STATE_ON,
     * because the LE scanner is not usable while the adapter is off.
     */
    private void scanDevice() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (bluetoothAdapter.isEnabled()) {
                final android.bluetooth.le.BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                bluetoothLeScanner.startScan(scanCallback);
            } else {
                bluetoothAdapter.enable();
            }
        } else {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.startLeScan(leScanCallback);
            } else {
                bluetoothAdapter.enable();
            }
        }
    }

    private boolean isSupportBle() {
        //检测蓝牙是否支持
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        return true;
    }

    /**
     * Null-safe before onCreate has finished; on API 21+ the scanner is null while the radio is
     * off.
     */
    public void cancelScan() {
        if (bluetoothAdapter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            final android.bluetooth.le.BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(scanCallback);
            }
        } else {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        }
    }

    /**
     * Does nothing without an adapter, a connection or a characteristic. The boolean returned by
     * writeCharacteristic is not checked.
     */
    public void setWriteCharacteristicNotification(String writeBuffer, BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        if (characteristic == null) {
            return;
        }
        LogUtils.showLog("应答指令" + writeBuffer);
        characteristic.setValue(change(writeBuffer));
        bluetoothGatt.writeCharacteristic(characteristic);

    }

    /**
     * Parses pairs of hex digits, so "0101" becomes {0x01, 0x01}; an odd trailing character is
     * dropped, and non-hex text throws NumberFormatException.
     */
    public static byte[] change(String inputStr) {
        byte[] byteRet = new byte[inputStr.length() / 2];
        for (int i = 0; i < inputStr.length() / 2; i++) {
            int n = Integer.parseInt(inputStr.substring((i * 2), (i * 2 + 2)), 16);
            byteRet[i] = (byte) (n & 0xFF);
        }
        return byteRet;
    }

    /**
     * Takes up to four bytes and stops early at a carriage return. Each signed byte is written in
     * decimal, padded to two characters only when it has one character: 5 gives "05", 12 gives
     * "12", 100 gives "100" and -1 gives "-1".
     */
    public static String getResponseBufferMsg(byte[] txValues) {
        int data;
        StringBuffer buffer = new StringBuffer();
    /* 取前4个字节拼成应答指令*/
        for (int i = 0; i < 4 && i < txValues.length; i++) {
            if (txValues[i] == 13) {
                break;
            } else {
                data = txValues[i];
                if ((data + "").length() == 1) {
                    buffer.append("0" + data);
                } else {
                    buffer.append(data + "");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Each byte is cast straight to a char; a packet of six bytes or fewer gives "".
     */
    public static String readBufferMsg(byte[] txValues) {
        StringBuffer buffer = new StringBuffer();
        char data;
    /*跳过前6个字节，读到回车为止*/
        for (int i = 6; i < txValues.length; i++) {
            if (txValues[i] == 13) {
                break;
            } else {
                data = (char) txValues[i];
                buffer.append(data);
            }
        }
        return buffer.toString();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // bluetoothAdapter stays null when onCreate found no BLE support; START_STICKY asks the
        // system to restart the service after it is killed.
        if (bluetoothAdapter != null) {
            scanDevice();
        }
        return START_STICKY;
    }

    /**
     * 连接对应的设备
     */
    private boolean connectDevice(String address) {
        BluetoothDevice device = null;
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        device = bluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
            }
            // Closing the previous client first keeps only one GATT connection open; autoConnect
            // false makes a direct connection attempt.
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending delayed commands are removed so they cannot run after the connection is closed.
        handler.removeCallbacksAndMessages(null);
        threadHandler.removeCallbacksAndMessages(null);
        cancelScan();
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        if (bluetoothAdapter != null) {
            unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the task at once on the main thread, otherwise posts it to the main looper, so EventBus
     * events are always posted from the main thread.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_STATE_CHANGED is filtered. onReceive runs on the main thread, so events
            // are posted directly; STATE_ON also starts the scan that scanDevice put off while the
            // radio was enabling.
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            EventBus.getDefault().post(new BLEStateEvent("on"));
                            scanDevice();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            EventBus.getDefault().post(new BLEStateEvent("off"));
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * The filter lists only adapter state changes, matching the one action that mReceiver handles.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }
}
