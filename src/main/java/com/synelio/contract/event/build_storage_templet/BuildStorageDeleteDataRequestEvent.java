package com.synelio.contract.event.build_storage_templet;

/**
 * 请求删除数据
 */
public class BuildStorageDeleteDataRequestEvent {
}
