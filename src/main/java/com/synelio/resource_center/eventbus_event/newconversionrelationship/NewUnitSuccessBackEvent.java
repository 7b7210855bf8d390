package com.synelio.resource_center.eventbus_event.newconversionrelationship;

/**
 * 新件单位成功回调
 */

public class NewUnitSuccessBackEvent {
}
