package com.synelio.financialcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.constant.MessageRouterConstant;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.common.Common;

/** Opens the card desk (MainActivity) as a logged-in user and routes a desk code the way the desk does. */
public final class FinanceDesk {
    private FinanceDesk() {
    }

    public static MainActivity open(AppHost host) throws Exception {
        BaseApplication.sp.putValue("sp_token", "tk-fc");
        MainActivity desk = host.launch(new Intent(AppHost.app(), MainActivity.class));
        host.settle();
        return desk;
    }

    /** An info card of the desk (table M): MessageDetails' goPath + setBundle + push. */
    public static void openInfo(AppHost host, MainActivity desk, String taskType) {
        CardDeskMessageStableCardBean.TasksBean card = new CardDeskMessageStableCardBean.TasksBean();
        card.setTaskType(taskType);
        card.setTaskName(taskType);
        Fragment page = MessageRouterConstant.goPath(taskType);
        MessageRouterConstant.setBundle(page, card);
        desk.pushFragment(page);
        host.settle();
    }

    /** A function card (table F) for a business unit, as DeskFunctionFragment opens it. */
    public static void openFunction(AppHost host, MainActivity desk, String taskType, String businessId) {
        CardDeskFunctionResponseBean.TaskBean card = new CardDeskFunctionResponseBean.TaskBean();
        card.setTaskType(taskType);
        card.setBusinessId(businessId);
        Bundle extras = new Bundle();
        extras.putSerializable("key_card_desk_function_details", card);
        TaskRouterUtils.goFunction(desk, taskType, extras);
        Common.getInstance().setCardName(taskType);
        Common.getInstance().setCardType("C");
        Common.getInstance().setOperationType(taskType);
        Common.getInstance().setBusinessId(businessId);
        host.settle();
    }

    /** A task card (table T). */
    public static void openTask(AppHost host, MainActivity desk, CardDeskTaskResponseBean.TaskBean task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_card_desk_task_details", task);
        TaskRouterUtils.goTask(desk, task.getTaskType(), bundle);
        host.settle();
    }
}
