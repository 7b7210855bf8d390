package com.synelio.common.eventbus_event;

/**
 * The user lacks permission; the landscape host shows its no-permission notice.
 */
public class NoPermissionHorEvent {
}
