package com.synelio.common.eventbus_event;

/**
 * The Wi-Fi matches the warehouse again; the landscape host closes its no-Wi-Fi notice.
 */
public class HasWifiMatchHorEvent {
}
