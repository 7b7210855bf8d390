/*
 * Carries a job point type string and an isFromCard flag, both set by the two-argument
 * constructor; the no-argument constructor leaves the type null and the flag false until the
 * setters are called.
 */
package com.synelio.taskcenter.eventbus_event;

/**
 * Description: 返回卡片界面
 */

public class TaskPointBackEvent {

    private String jobPointType;

    private boolean isFromCard;


    public TaskPointBackEvent(String jobPointType, boolean isFromCard) {
        this.jobPointType = jobPointType;
        this.isFromCard = isFromCard;
    }

    public TaskPointBackEvent() {

    }

    public String getJobPointType() {
        return jobPointType;
    }

    public void setJobPointType(String jobPointType) {
        this.jobPointType = jobPointType;
    }

    public boolean isFromCard() {
        return isFromCard;
    }

    public void setFromCard(boolean fromCard) {
        isFromCard = fromCard;
    }
}
