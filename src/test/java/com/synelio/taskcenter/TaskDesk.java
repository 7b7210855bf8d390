package com.synelio.taskcenter;

import android.os.Bundle;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;

/**
 * The card desk as the task-centre tests start from it: MainActivity opened for a logged-in user
 * (token preset), and the bundles the desk hands TaskRouterUtils for a function or a task card.
 */
public final class TaskDesk {
    public static final String BU = "bu-1";

    private TaskDesk() {
    }

    public static MainActivity open(AppHost host) throws Exception {
        BaseApplication.sp.putValue("sp_token", "tk-1");
        MainActivity desk = host.launch(MainActivity.class);
        host.settle();
        return desk;
    }

    /** What DeskFunctionFragment passes to goFunction for a function tile. */
    public static Bundle function(String type) {
        CardDeskFunctionResponseBean.TaskBean bean = new CardDeskFunctionResponseBean.TaskBean();
        bean.setTaskType(type);
        bean.setTaskName(type);
        bean.setBusinessId(BU);
        Bundle extras = new Bundle();
        extras.putSerializable("key_card_desk_function_details", bean);
        return extras;
    }

    /** What TaskDetailsFragment passes to goTask for a task card. */
    public static Bundle task(String type, String cardUkid) {
        CardDeskTaskResponseBean.TaskBean bean = new CardDeskTaskResponseBean.TaskBean();
        bean.setTaskType(type);
        bean.setCardName(type);
        bean.setCardUkid(cardUkid);
        bean.setBelongBusiness(BU);
        Bundle extras = new Bundle();
        extras.putSerializable("key_card_desk_task_details", bean);
        return extras;
    }
}
