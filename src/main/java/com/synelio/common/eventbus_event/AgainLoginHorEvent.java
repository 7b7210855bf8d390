package com.synelio.common.eventbus_event;

/**
 * The account was logged in elsewhere; the landscape host asks the user to log in again.
 */
public class AgainLoginHorEvent {
}
