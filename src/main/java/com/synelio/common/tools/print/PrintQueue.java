/*
 * Sends byte blocks to a Bluetooth printer in the order they were added, each tagged with the MAC
 * that was bound when it was queued. add appends blocks under the object lock and starts a
 * background thread only when none is running. That thread drains the queue, reusing one socket
 * while the MAC stays the same and reconnecting when it changes or the link drops. On any send
 * failure it closes the socket, drops everything still queued and stops, so a later add starts
 * fresh.
 */
package com.synelio.common.tools.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.synelio.common.tools.LogUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

/**
 * 蓝牙打印队列：打印数据按加入顺序，经经典蓝牙串口（SPP）发给绑定 MAC 的打印机。
 * 发送在后台线程进行；没有蓝牙、未绑定打印机或连接失败时丢弃该批数据并记录日志。
 */
public class PrintQueue {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static PrintQueue sQueue;

    private final Context mContext;
    /**
     * These two lists run in parallel: the n-th MAC belongs to the n-th block, so both are added
     * to and polled together under the lock.
     */
    private final LinkedList<byte[]> mPending = new LinkedList<>();
    private final LinkedList<String> mPendingMac = new LinkedList<>();
    private String mMac;
    private BluetoothSocket mSocket;
    private String mSocketMac;
    /**
     * True while a sender thread runs. It is set in add and cleared by that thread, always under
     * the lock, so at most one thread sends at a time.
     */
    private boolean mSending;

    private PrintQueue(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PrintQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = new PrintQueue(context);
        }
        return sQueue;
    }

    /**
     * 绑定打印机 MAC 地址，之后加入的数据发给它
     */
    public synchronized PrintQueue bindPrinterMAC(String mac) {
        mMac = mac;
        return this;
    }

    public void add(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(data);
        add(list);
    }

    public synchronized void add(ArrayList<byte[]> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (byte[] bytes : data) {
            if (bytes != null && bytes.length > 0) {
                mPending.add(bytes);
                // Records the MAC at queue time, so binding another printer later does not
                // redirect blocks already queued.
                mPendingMac.add(mMac);
            }
        }
        if (!mSending) {
            mSending = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    send();
                }
            }, "print-queue").start();
        }
    }

    private void send() {
        while (true) {
            byte[] bytes;
            String itemMac;
            synchronized (this) {
                bytes = mPending.poll();
                itemMac = mPendingMac.poll();
                // The empty check and the flag reset share one locked block, so a racing add
                // either lands before the poll and is sent here, or sees the flag false and starts
                // a new thread.
                if (bytes == null) {
                    mSending = false;
                    return;
                }
            }
            try {
                OutputStream out = connect(itemMac);
                out.write(bytes);
                out.flush();
            } catch (Throwable e) {
                LogUtils.showErrLog("print failed: " + e);
                // One failed block also drops the rest of the queue, and closing the socket makes
                // the next batch connect anew.
                closeSocket();
                synchronized (this) {
                    mPending.clear();
                    mPendingMac.clear();
                    mSending = false;
                }
                return;
            }
        }
    }

    private OutputStream connect(String mac) throws Exception {
        if (mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            throw new IllegalStateException("no printer bound: " + mac);
        }
        // Reuses the open socket only for the same MAC and only while it is still connected.
        if (mSocket != null && mac.equals(mSocketMac) && mSocket.isConnected()) {
            return mSocket.getOutputStream();
        }
        closeSocket();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new IllegalStateException("bluetooth unavailable");
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        // An ongoing discovery scan slows RFCOMM connections, so it is cancelled before
        // connecting.
        adapter.cancelDiscovery();
        // Blocks until connected or throws. mSocket is set only after success, so a failed attempt
        // leaves no socket behind.
        socket.connect();
        mSocket = socket;
        mSocketMac = mac;
        return socket.getOutputStream();
    }

    private void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (Exception ignored) {
            }
            mSocket = null;
            mSocketMac = null;
        }
    }
}
