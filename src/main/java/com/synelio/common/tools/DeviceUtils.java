/*
 * Reads device details from android.os.Build and walks the network interfaces to find a hardware
 * address and an IPv4 address. The two lookups each enumerate interfaces on their own and share no
 * state. Instead of throwing, they return a fixed default: an empty string and the loopback text.
 */
package com.synelio.common.tools;

import android.content.Context;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息工具
 */
public class DeviceUtils {

    /**
     * 设备描述：厂商、型号、系统版本
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * 本机网卡 MAC 地址（优先 wlan0），取不到时为空串
     */
    public static String getDeviceMac() {
        try {
            String fallback = "";
            // Interfaces are scanned in the order the platform reports them. wlan0 returns at
            // once, and otherwise the first interface with a non-empty address is kept as the
            // fallback.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two uppercase hex digits joined by colons, so a 6-byte
                    // address gives a 17-character string.
                    sb.append(String.format("%02X", b));
                }
                if ("wlan0".equals(ni.getName())) {
                    return sb.toString();
                }
                if (fallback.isEmpty()) {
                    fallback = sb.toString();
                }
            }
            return fallback;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本机的 IPv4 地址（非回环），取不到时为 127.0.0.1
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in enumeration order, so on a
                    // device with several networks the result depends on that order.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.showErrLog(e.toString());
        }
        return "127.0.0.1";
    }
}
