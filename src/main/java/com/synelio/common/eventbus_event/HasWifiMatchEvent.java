package com.synelio.common.eventbus_event;

/**
 * The Wi-Fi matches the warehouse again.
 */
public class HasWifiMatchEvent {
}
