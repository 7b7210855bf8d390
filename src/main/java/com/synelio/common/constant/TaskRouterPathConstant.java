/*
 * Holds the two Bluetooth connection route paths, both in the '/taskCenter/' group.
 */
package com.synelio.common.constant;

/**
 * ArouterApp模式项目中的路由路径
 */
public class TaskRouterPathConstant {
    public static final String BLUETOOTH_CONNECT = "/taskCenter/BluetoothConnectFragment";
    public static final String BLUETOOTH_CONNECTED = "/taskCenter/BluetoothConnectedFragment";
}
