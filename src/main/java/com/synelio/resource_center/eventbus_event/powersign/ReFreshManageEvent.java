package com.synelio.resource_center.eventbus_event.powersign;

/**
 * 刷新节点标签界面
 */

public class ReFreshManageEvent {
}
