package com.synelio.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.constant.MessageRouterConstant;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.common.Common;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The card desk as the contract tests start from it: MainActivity for a logged-in user (token
 * preset), and a desk code routed the way the desk does (goFunction, goTask, MessageRouterConstant).
 */
public final class ContractDesk {
    public static final String BU = "bu-1";

    private ContractDesk() {
    }

    public static MainActivity open(AppHost host) throws Exception {
        BaseApplication.sp.putValue("sp_token", "tk-ct");
        MainActivity desk = host.launch(MainActivity.class);
        host.settle();
        return desk;
    }

    /** A function tile (routed by goFunction), as DeskFunctionFragment opens it. */
    public static void function(AppHost host, MainActivity desk, String type) {
        CardDeskFunctionResponseBean.TaskBean bean = new CardDeskFunctionResponseBean.TaskBean();
        bean.setTaskType(type);
        bean.setTaskName(type);
        bean.setBusinessId(BU);
        Bundle extras = new Bundle();
        extras.putSerializable("key_card_desk_function_details", bean);
        Common.getInstance().setCardName(type);
        Common.getInstance().setCardType("C");
        Common.getInstance().setOperationType(type);
        Common.getInstance().setBusinessId(BU);
        TaskRouterUtils.goFunction(desk, type, extras);
        host.settle();
    }

    /** A task card (routed by goTask), as TaskDetailsFragment opens it. */
    public static void task(AppHost host, MainActivity desk, String type, String cardUkid) {
        task(host, desk, card(type, cardUkid));
    }

    /** The task card the desk hands over, to add what a test needs (e.g. its explanation). */
    public static CardDeskTaskResponseBean.TaskBean card(String type, String cardUkid) {
        CardDeskTaskResponseBean.TaskBean bean = new CardDeskTaskResponseBean.TaskBean();
        bean.setTaskType(type);
        bean.setCardName(type);
        bean.setCardUkid(cardUkid);
        bean.setBelongBusiness(BU);
        return bean;
    }

    public static void task(AppHost host, MainActivity desk, CardDeskTaskResponseBean.TaskBean bean) {
        String type = bean.getTaskType();
        Bundle extras = new Bundle();
        extras.putSerializable("key_card_desk_task_details", bean);
        TaskRouterUtils.goTask(desk, type, extras);
        host.settle();
    }

    /** An info card (routed by MessageRouterConstant), as MessageDetailsFragment opens it. */
    public static void info(AppHost host, MainActivity desk, String type) {
        CardDeskMessageStableCardBean.BuIdsBean bu = new CardDeskMessageStableCardBean.BuIdsBean();
        bu.setBuId(BU);
        bu.setBuName("东仓");
        CardDeskMessageStableCardBean card = new CardDeskMessageStableCardBean();
        card.setBuIds(new ArrayList<>(Collections.singletonList(bu)));
        CardDeskMessageStableCardBean.TasksBean task = new CardDeskMessageStableCardBean.TasksBean();
        task.setTaskType(type);
        task.setTaskName(type);
        task.setBusinessIds(new ArrayList<>(Collections.singletonList(BU)));
        Fragment target = MessageRouterConstant.goPath(type);
        MessageRouterConstant.dealData(card, task);
        MessageRouterConstant.setBundle(target, task);
        desk.pushFragment(target);
        host.settle();
    }

    /** A user's tap on row position of the first shown ListView or GridView (a page's list) of the given id under root. */
    public static void tapRow(AppHost host, View root, int listId, int position) {
        android.widget.AbsListView list = (android.widget.AbsListView) shownView(root, listId);
        if (list == null) {
            throw new AssertionError("no shown list " + listId);
        }
        AppHost.tapItem(list, position);
        host.settle();
    }

    /** Taps the view itemId inside row position of the first shown ListView under root (rows with their own click target). */
    public static void tapRowItem(AppHost host, View root, int position, int itemId) {
        android.widget.ListView list = firstShown(root, android.widget.ListView.class);
        if (list == null) {
            throw new AssertionError("no shown list in " + AppHost.texts(root));
        }
        AppHost.tap(AppHost.row(list, position).findViewById(itemId));
        host.settle();
    }

    /** The text of view textId in whichever row of the first shown ListView under root holds it (rows may be off screen). */
    public static String rowText(View root, int textId) {
        android.widget.ListView list = firstShown(root, android.widget.ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View found = list.getAdapter().getView(i, null, list).findViewById(textId);
            if (found instanceof TextView) {
                return ((TextView) found).getText().toString();
            }
        }
        return null;
    }

    private static <T extends View> T firstShown(View view, Class<T> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstShown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view with the id under root (pages of a ViewPager share ids). */
    public static View shownView(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownView(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A user's pause between taps: some screens drop a tap within 400 ms of the last push (Common.isNotFastClick). */
    public static void pause(AppHost host) {
        final long start = System.currentTimeMillis();
        host.await(() -> System.currentTimeMillis() - start >= 450);
    }

    /** A user's downward drag on the shown view with the id under root (card screens show their title buttons on a pull). */
    public static void pullDown(AppHost host, View root, int id) {
        View view = shownView(root, id);
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("nothing to pull: " + view);
        }
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 4f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y * 3, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y * 3, 0));
        host.settle();
    }

    /** The texts the top screen shows. */
    public static List<String> shown(MainActivity desk) {
        return AppHost.texts(desk.getWindow().getDecorView());
    }

    /** A user's long press: like AppHost.tap, it fails unless the view is shown, enabled and has a size. */
    public static void longPress(View view) {
        ShadowLooper.idleMainLooper();
        if (!view.isShown() || !view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(view + " cannot be pressed (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
        view.performLongClick();
    }

    /** Taps the shown view under root whose text is the given one. */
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
