/*
 * Runs as a started Android service that keeps a BLE GATT link to a printer and turns print
 * requests arriving on EventBus into byte jobs. A ConnectPrinterEvent stores the address in mac
 * and opens the GATT client. The client's callback reports connection changes on the main thread,
 * discovers services and enables notifications, but ignores notified data. PrinterTextEvent and
 * PrinterBitmapEvent build lists of command bytes and add them to PrintQueue bound to the stored
 * address, instead of writing through the GATT client. The static bluetoothGatt is shared by the
 * event handler, the callback and onDestroy.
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
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.synelio.common.R;
import com.synelio.common.common.Common;
import com.synelio.common.constant.Constant;
import com.synelio.common.eventbus_event.AppDisConnectedPrintEvent;
import com.synelio.common.eventbus_event.ConnectPrinterEvent;
import com.synelio.common.eventbus_event.ConnectPrinterStateEvent;
import com.synelio.common.eventbus_event.DisConnectedPrinterEvent;
import com.synelio.common.eventbus_event.DisConnectingPrinterEvent;
import com.synelio.common.eventbus_event.PrinterBitmapEvent;
import com.synelio.common.eventbus_event.PrinterTextEvent;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.print.GPrinterCommand;
import com.synelio.common.tools.print.PrintPic;
import com.synelio.common.tools.print.PrintQueue;
import com.synelio.common.tools.printutil.PrinterWriter;
import com.synelio.common.tools.printutil.PrinterWriter58mm;
import com.synelio.common.tools.printutil.PrinterWriter80mm;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Description:蓝牙打印的连接，状态返回，数据返回
 * <p/>
 * 基于 BLE 低功耗蓝牙
 * <p/>
 * 打印机服务类，收到连接事件时再进行连接。
 */
public class BluetoothPrinterService extends Service {

    /**
     * 蓝牙连接对象
     */
    public static BluetoothGatt bluetoothGatt;
    /**
     * 本地蓝牙适配器
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Last address from a ConnectPrinterEvent, used by both print paths. It is null until the
     * first connect request and is not cleared on disconnect.
     */
    private String mac;// 设备的MAC地址


    /**
     * Bound to the main looper so runOnMainThread can hand callback work to the main thread.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());


    @Override
    public void onCreate() {
        // Registers before the BLE check; if stopSelf follows, onDestroy unregisters again.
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
        // enable only requests that the radio be switched on and returns before it is ready.
        bluetoothAdapter.enable(); // 保险起见再次启动蓝牙为打开状态
    }


    /**
     * The Object parameter makes EventBus deliver every posted event here; only connect,
     * disconnect, text and bitmap events are acted on.
     */
    public void onEvent(Object object) {
        if (object != null && object instanceof ConnectPrinterEvent) {//尝试连接指定MAC地址的蓝牙设备
            mac = ((ConnectPrinterEvent) object).getMsg();
            connectDevice(mac);
        } else if (object instanceof AppDisConnectedPrintEvent) {//断开蓝牙连接
            if (bluetoothGatt != null) {
                bluetoothGatt.disconnect();
                refreshDeviceCache(bluetoothGatt);  /**断开后刷新缓存*/
            }
        } else if (object instanceof PrinterTextEvent) {  //文字打印事件
            // The event's type picks the paper width in printText; the address is the stored mac,
            // not one carried by the event.
            printText(((PrinterTextEvent) object).getMsg(), ((PrinterTextEvent) object).getType(), mac);
        } else if (object instanceof PrinterBitmapEvent) { //图片打印事件
            printBitmap(((PrinterBitmapEvent) object).getBitmap(), mac);
        }

    }


    /**
     * 刷新蓝牙缓存，蓝牙断开后刷新
     *
     * @param gatt 要刷新的连接
     * @return 是否刷新成功
     */
    public boolean refreshDeviceCache(BluetoothGatt gatt) {
        // Stays false when gatt is null or when reflection fails. The cast unboxes the result, so
        // a null return throws, is caught, and leaves false.
        boolean r=false;
        if (null != gatt) {
            try {
                Method localMethod = gatt.getClass().getMethod("refresh", new Class[0]);
                if (null != localMethod) {
                    r = (boolean) (localMethod.invoke(gatt, new Object[0]));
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
        //START_STICKY:服务被系统杀死后会尝试重建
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
    private void connectDevice(String address) {
        if (bluetoothAdapter == null || address == null) {
            return;
        }
        // A malformed address makes getRemoteDevice throw IllegalArgumentException, which this
        // method does not catch.
        final BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(address);
        if (remoteDevice != null) {
            if (bluetoothGatt != null) {// 先关闭之前的连接
                bluetoothGatt.close();
            }
            // With autoConnect true, Android keeps the request pending and connects when the
            // printer becomes reachable.
            bluetoothGatt = remoteDevice.connectGatt(this, true, gattCallback);
        }
    }

    /**
     * 蓝牙连接回调
     */
    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // Android calls these methods on a Binder thread, so each state event is handed to
        // runOnMainThread.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // 连接状态变化
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtils.showLog("bluetooth is connected");
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.getInstance().setBluetoothPrinterState(true);
                        EventBus.getDefault().post(new ConnectPrinterStateEvent("ConnectSuccess", bluetoothGatt.getDevice().getName()));
                    }
                });
                // The discovery result arrives in onServicesDiscovered, where notifications are
                // enabled.
                bluetoothGatt.discoverServices(); // 发现可用的蓝牙服务

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LogUtils.showLog("bluetooth is disconnected");
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.getInstance().setBluetoothPrinterState(false);
                        EventBus.getDefault().post(new DisConnectedPrinterEvent("DisConnected"));
                    }
                });


            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                LogUtils.showLog("bluetooth is disconnecting");
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DisConnectingPrinterEvent("Disconnecting"));
                    }
                });


            }

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // 按 Constant.Service_UUID 找到服务
            BluetoothGattService gattService = bluetoothGatt.getService(Constant.Service_UUID);
            // The service is looked up by Constant.Service_UUID, a different constant from the one
            // the scale service uses, but the characteristic is the same UUID_NOTIFY.
            if (gattService == null) {
                return;
            }

            BluetoothGattCharacteristic gattCharacter = gattService.getCharacteristic(Constant.UUID_NOTIFY);
            if (gattCharacter != null) {
                bluetoothGatt.setCharacteristicNotification(gattCharacter, true);//启用该特征的通知
            }

        }

        // Notifications from the printer arrive here and are not used.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        }
    };

    /**
     * 文字打印
     *
     * @param printData 要打印的文字
     * @param type      纸宽，58 为 58mm，否则按 80mm
     * @param mac       打印机MAC地址
     */
    private void printText(final String printData, int type, String mac) {

        // Each job is a list of byte chunks: the centred-alignment settings from getDataAndReset,
        // then the text from getDataAndClose, queued in that order.
        ArrayList<byte[]> data = new ArrayList<>();
        try {

            PrinterWriter printer;
            // Only exactly 58 selects the 58 mm writer; any other value, for example 0 or 76,
            // falls back to 80 mm.
            if (type == 58) {
                printer = new PrinterWriter58mm(58, 255);
            } else {
                printer = new PrinterWriter80mm(80, 255);
            }
            printer.setAlignCenter();
            data.add(printer.getDataAndReset());    // 初始化打印设置
            printer.print(printData);    // 打印文字
            data.add(printer.getDataAndClose());
            // Exceptions from the writers or the queue are caught and ignored, so a failed job is
            // dropped without notice.
            PrintQueue.getQueue(getApplicationContext()).bindPrinterMAC(mac).add(data); // 添加到打印队列
        } catch (Exception e) {

        }
    }

    /**
     * 把图片转换为打印数据并加入打印队列
     *
     * @param bmp 要打印的图片
     * @param mac 打印机MAC地址
     */
    private void printBitmap(Bitmap bmp, String mac) {
        // PrintPic is a shared instance: init is called with the bitmap before printDraw produces
        // the image bytes.
        PrintPic printPic = PrintPic.getInstance();
        if (bmp != null) {
            printPic.init(bmp);
            byte[] bytes = printPic.printDraw();
            ArrayList<byte[]> printBytes = new ArrayList<byte[]>();
            // Chunk order is reset, print, the image bytes, then print again; a null bitmap queues
            // nothing.
            printBytes.add(GPrinterCommand.reset);
            printBytes.add(GPrinterCommand.print);
            printBytes.add(bytes);
            printBytes.add(GPrinterCommand.print);
            PrintQueue.getQueue(getApplicationContext()).bindPrinterMAC(mac).add(printBytes); // 添加到打印队列

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events reaching this instance, and closing releases the GATT
        // client.
        EventBus.getDefault().unregister(this);
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * 使当前代码可以运行在主线程
     *
     * @param paramRunnable 要执行的任务
     */
    private void runOnMainThread(Runnable paramRunnable) {
        // Runs the task at once when already on the main thread; otherwise it posts the task to
        // threadHandler, which runs tasks in the order posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            paramRunnable.run();
        } else {
            this.threadHandler.post(paramRunnable);

        }
    }
}
