package com.synelio.taskcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.carddesk.constant.MessageRouterConstant;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;

import java.util.Collections;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/**
 * The card desk as the task-centre tests start from it: MainActivity opened for a logged-in user
 * (token preset), and its function, task and info cards opened by the user's taps (or, for other
 * modules' helpers, the bundles the desk hands TaskRouterUtils for a function or a task card).
 */
public final class TaskDesk {
    public static final String BU = "1001";

    private TaskDesk() {
    }

    public static MainActivity open(AppHost host) throws Exception {
        BaseApplication.sp.putValue("sp_token", "tk-1");
        CardDeskHost.forgetLastReplies();
        MainActivity desk = host.launch(MainActivity.class);
        host.settle();
        return desk;
    }

    /** The Function tab's tile of the given type for the business unit BU, tapped (goFunction). */
    public static void openFunction(AppHost host, MainActivity desk, String type) {
        CardDeskHost.openFunction(host, desk, type, BU);
    }

    /** The Task tab's card of the given type, tapped (goTask). */
    public static void openTask(AppHost host, MainActivity desk, String type, String cardUkid) {
        CardDeskHost.openTask(host, desk, "{\"cardUkid\":\"" + cardUkid + "\",\"cardName\":\"" + type + "\",\"taskType\":\""
                + type + "\",\"belongBusiness\":\"" + BU + "\"}");
    }

    /** The Info tab's card of the given type, tapped (MessageRouterConstant's page); returns the page. */
    public static Fragment openInfo(AppHost host, MainActivity desk, String type) {
        CardDeskHost.openInfo(host, desk, type, BU);
        return desk.peekFragment();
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

    /**
     * Opens an info card the way MessageDetailsFragment does: MessageRouterConstant's target with
     * the card's business units and bundle, pushed with the navigation hidden for CHECK_JOB_POINT.
     */
    public static Fragment message(MainActivity desk, String type) {
        CardDeskMessageStableCardBean.BuIdsBean bu = new CardDeskMessageStableCardBean.BuIdsBean();
        bu.setBuId(BU);
        bu.setBuName("一号企业");
        CardDeskMessageStableCardBean card = new CardDeskMessageStableCardBean();
        card.setBuIds(Collections.singletonList(bu));
        CardDeskMessageStableCardBean.TasksBean task = new CardDeskMessageStableCardBean.TasksBean();
        task.setTaskType(type);
        task.setTaskName(type);
        task.setBusinessIds(Collections.singletonList(BU));
        Fragment target = MessageRouterConstant.goPath(type);
        MessageRouterConstant.dealData(card, task);
        MessageRouterConstant.setBundle(target, task);
        if ("CHECK_JOB_POINT".equals(type)) {
            desk.pushFragment(target, true);
        } else {
            desk.pushFragment(target);
        }
        return target;
    }

    /**
     * A user's pause between taps: list screens drop a tap within 400 ms (wall clock) of the last
     * one (Common.isNotFastClick), so wait that long through the host's bounded wait.
     */
    public static void pause(AppHost host) {
        final long start = System.currentTimeMillis();
        host.await(() -> System.currentTimeMillis() - start >= 450);
    }

    /** The window of the dialog showing on top (the latest shown one still showing). */
    public static View dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog showing");
    }

    /** Clicks the shown view under root whose text is the given one (a dialog button, a tab). */
    public static void click(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no shown view with text " + text + " in " + AppHost.texts(root));
        }
        AppHost.tap(found);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
