/*
 * Holds no fields; only the fact that it was sent tells receivers anything.
 */
package com.synelio.usercenter.eventbus_event;

public class ReRealNameEvent {

}
