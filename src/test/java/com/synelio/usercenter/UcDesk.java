package com.synelio.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.constant.MessageRouterConstant;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.common.Common;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The card desk (MainActivity) of a logged-in user and its routing of desk codes to usercenter screens. */
public final class UcDesk {
    private UcDesk() {
    }

    public static MainActivity open(AppHost host) throws Exception {
        BaseApplication.sp.putValue("sp_token", "tk-uc");
        BaseApplication.sp.putValue("sp_user_id", "u1");
        MainActivity desk = host.launch(new Intent(AppHost.app(), MainActivity.class));
        host.settle();
        return desk;
    }

    /** A task card (routed by goTask) as TaskDetails opens it. */
    public static MainActivity task(AppHost host, String taskType, String cardUkid) throws Exception {
        MainActivity desk = open(host);
        CardDeskTaskResponseBean.TaskBean task = new CardDeskTaskResponseBean.TaskBean();
        task.setTaskType(taskType);
        task.setCardUkid(cardUkid);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_card_desk_task_details", task);
        TaskRouterUtils.goTask(desk, taskType, bundle);
        host.settle();
        return desk;
    }

    /** A function card (routed by goFunction) for a business unit, as DeskFunctionFragment opens it. */
    public static MainActivity function(AppHost host, String taskType, String businessId) throws Exception {
        MainActivity desk = open(host);
        CardDeskFunctionResponseBean.TaskBean card = new CardDeskFunctionResponseBean.TaskBean();
        card.setTaskType(taskType);
        card.setBusinessId(businessId);
        Bundle extras = new Bundle();
        extras.putSerializable("key_card_desk_function_details", card);
        Common.getInstance().setCardName(taskType);
        Common.getInstance().setCardType("C");
        Common.getInstance().setOperationType(taskType);
        Common.getInstance().setBusinessId(businessId);
        TaskRouterUtils.goFunction(desk, taskType, extras);
        host.settle();
        return desk;
    }

    /** An info card (routed by MessageRouterConstant) of the given business units: MessageDetails' goPath + setBundle + push. */
    public static MainActivity info(AppHost host, String taskType, String... businessIds) throws Exception {
        MainActivity desk = open(host);
        CardDeskMessageStableCardBean.TasksBean card = new CardDeskMessageStableCardBean.TasksBean();
        card.setTaskType(taskType);
        card.setTaskName(taskType);
        card.setBusinessIds(new ArrayList<>(Arrays.asList(businessIds)));
        List<CardDeskMessageStableCardBean.TasksBeanBuidNames> names = new ArrayList<>();
        for (String id : businessIds) {
            names.add(new CardDeskMessageStableCardBean.TasksBeanBuidNames(id, id));
        }
        card.setTasksBeanBuidNames(names);
        Fragment page = MessageRouterConstant.goPath(taskType);
        MessageRouterConstant.setBundle(page, card);
        desk.pushFragment(page);
        host.settle();
        return desk;
    }

    /** A screen pushed as the desk pushes fragments (for entries the code lacks). */
    public static MainActivity push(AppHost host, Fragment page) throws Exception {
        MainActivity desk = open(host);
        desk.pushFragment(page);
        host.settle();
        return desk;
    }

    /** A route pushed as the desk's own screens push it (My tab rows, team cards ...). */
    public static MainActivity route(AppHost host, String path, Bundle bundle) throws Exception {
        MainActivity desk = open(host);
        desk.pushFragment(path, bundle == null ? new Bundle() : bundle, true);
        host.settle();
        return desk;
    }

    /** A user's tap on a row of the menu dialog that the screen opened (bottom menus). */
    public static void menuRow(int position) {
        AppHost.tap(AppHost.row(firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), position));
    }

    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    public static View top(MainActivity desk) {
        return desk.peekFragment().getView();
    }

    public static List<String> shown(MainActivity desk) {
        return AppHost.texts(top(desk));
    }
}
