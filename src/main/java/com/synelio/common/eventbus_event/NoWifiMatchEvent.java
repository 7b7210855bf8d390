package com.synelio.common.eventbus_event;

/**
 * The Wi-Fi does not match the warehouse.
 */
public class NoWifiMatchEvent {
}
