/*
 * Event carrying one flag that tells receivers whether to check that a work time was chosen; the
 * no-argument constructor leaves it false.
 */
package com.synelio.usercenter.eventbus_event.manage_worker_require;

/**
 * 功能描述：是否需要检查是否选择了工作时间
 *
 */
public class IsStratWorkerTimeEvent {

    private boolean isNeedCheck;

    public boolean isNeedCheck() {
        return isNeedCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        isNeedCheck = needCheck;
    }

    public IsStratWorkerTimeEvent(boolean isNeedCheck) {
        this.isNeedCheck = isNeedCheck;
    }

    public IsStratWorkerTimeEvent() {
    }
}
