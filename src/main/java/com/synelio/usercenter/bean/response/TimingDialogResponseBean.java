package com.synelio.usercenter.bean.response;

import java.io.Serializable;

/**
 * Data of a login refused for a while (codes 200005 / 200026): seconds to wait.
 */
public class TimingDialogResponseBean implements Serializable {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
