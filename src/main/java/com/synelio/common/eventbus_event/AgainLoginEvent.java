package com.synelio.common.eventbus_event;

/**
 * The account was logged in elsewhere; the user must log in again.
 */
public class AgainLoginEvent {
}
