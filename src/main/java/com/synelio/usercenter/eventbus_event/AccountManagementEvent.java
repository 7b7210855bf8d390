/*
 * Carries no data, so a receiver can learn only that it was sent.
 */
package com.synelio.usercenter.eventbus_event;

public class AccountManagementEvent {

}
