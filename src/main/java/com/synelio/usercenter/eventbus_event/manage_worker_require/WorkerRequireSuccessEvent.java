package com.synelio.usercenter.eventbus_event.manage_worker_require;

/**
 * 功能描述：发布用工需求成功之后推送类
 *
 */
public class WorkerRequireSuccessEvent {
}
