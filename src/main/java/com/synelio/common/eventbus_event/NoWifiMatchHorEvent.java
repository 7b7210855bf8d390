package com.synelio.common.eventbus_event;

/**
 * The Wi-Fi does not match the warehouse; the landscape host shows its no-Wi-Fi notice.
 */
public class NoWifiMatchHorEvent {
}
