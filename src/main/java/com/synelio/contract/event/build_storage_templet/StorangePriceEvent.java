/*
 * Its only field is private and has no accessor, so outside code cannot read it through this
 * class.
 */
package com.synelio.contract.event.build_storage_templet;

/**
 * 仓储生成模板 -- 添加设备价格
 */
public class StorangePriceEvent {

    private boolean isCanClick;
}
