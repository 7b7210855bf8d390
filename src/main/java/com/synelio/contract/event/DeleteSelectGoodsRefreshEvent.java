/*
 * Wraps one android.os.Bundle given to the constructor; readers take their values out of that
 * Bundle through getMsg.
 */
package com.synelio.contract.event;

import android.os.Bundle;

public class DeleteSelectGoodsRefreshEvent {
    private Bundle msg;


    public DeleteSelectGoodsRefreshEvent(Bundle msg) {
        this.msg = msg;
    }

    public Bundle getMsg() {
        return msg;
    }

    public void setMsg(Bundle msg) {
        this.msg = msg;
    }
}
