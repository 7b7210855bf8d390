/*
 * Wraps one nested MsgBean whose only field is a task id string. msg is null until set, so readers
 * must check it before calling getTaskUkid.
 */
package com.synelio.warehouse.bean.warehousehandover;

import java.io.Serializable;

/**
 * Pushed delivery-confirm notice: msg names the task it is for.
 */
public class DeliveryConfirmInfoBean implements Serializable {
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public static class MsgBean implements Serializable {
        private String taskUkid;

        public String getTaskUkid() {
            return taskUkid;
        }

        public void setTaskUkid(String taskUkid) {
            this.taskUkid = taskUkid;
        }
    }
}
