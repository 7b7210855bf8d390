package com.synelio.common.eventbus_event;

/**
 * The delivery addresses changed; the order confirmation screen reloads them.
 */
public class RefreshAddressEnterEvent {
}
