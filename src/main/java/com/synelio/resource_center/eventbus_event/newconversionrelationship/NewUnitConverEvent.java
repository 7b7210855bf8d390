package com.synelio.resource_center.eventbus_event.newconversionrelationship;

/**
 * UniversalPreviewFragment 反馈为新单位
 */

public class NewUnitConverEvent {
}
