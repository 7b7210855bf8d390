package com.synelio.common.eventbus_event;

/**
 * Returned to the scan-job-point screen; it repeats its spoken prompt.
 */
public class BaseBackToSJPEvent {
}
