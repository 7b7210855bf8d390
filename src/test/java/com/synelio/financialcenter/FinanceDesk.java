package com.synelio.financialcenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;

/** Opens the card desk (MainActivity) as a logged-in user and opens a desk card by the user's taps. */
public final class FinanceDesk {
    private FinanceDesk() {
    }

    public static MainActivity open(AppHost host) throws Exception {
        BaseApplication.sp.putValue("sp_token", "tk-fc");
        CardDeskHost.forgetLastReplies();
        MainActivity desk = host.launch(new Intent(AppHost.app(), MainActivity.class));
        host.settle();
        return desk;
    }

    /** An info card of the desk (routed by MessageRouterConstant): the Info tab's card, tapped. */
    public static void openInfo(AppHost host, MainActivity desk, String taskType) {
        CardDeskHost.openInfo(host, desk, taskType, "bu-1");
    }

    /** A function card (routed by goFunction) for a business unit: the Function tab's tile, tapped. */
    public static void openFunction(AppHost host, MainActivity desk, String taskType, String businessId) {
        CardDeskHost.openFunction(host, desk, taskType, businessId);
    }

    /** A task card (routed by goTask): the Task tab's card, tapped. */
    public static void openTask(AppHost host, MainActivity desk, CardDeskTaskResponseBean.TaskBean task) {
        CardDeskHost.openTask(host, desk, JSON.toJSONString(task));
    }
}
