package com.synelio.common.eventbus_event;

/**
 * The camera permission for signing in was granted.
 */
public class SignInCameraGrantedEvent {
}
