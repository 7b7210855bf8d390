package com.synelio.common.eventbus_event;

/**
 * The Bluetooth ring state changed; the landscape host updates its floating ball.
 */
public class BluetoothBallEvent {
}
