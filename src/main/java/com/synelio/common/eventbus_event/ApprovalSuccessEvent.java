package com.synelio.common.eventbus_event;

/**
 * An approval was submitted; the document screens close or refresh.
 */
public class ApprovalSuccessEvent {
}
