package com.synelio.common.eventbus_event;

/**
 * Asks the printer service to drop its Bluetooth connection.
 */
public class AppDisConnectedPrintEvent {
}
