package com.synelio.resource_center.eventbus_event.createorgnization;

/**
 * 创建组织架构(创建仓库) 区域标签点击后
 *
 */

public class CreateWareBackEvent {
}
