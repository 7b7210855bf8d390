package com.synelio.common.eventbus_event;

/**
 * The multiple-choice filter drawer was reset.
 */
public class DrawerMultipleResetEvent {
}
