package com.synelio.resource_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.constant.MessageRouterConstant;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.map.NearAddressBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.common.Common;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The card desk (MainActivity for a logged-in user whom auth.checkAuthority grants the operation)
 * routing a resource-centre code as the desk does: a function tile (goFunction), a task card
 * (goTask) or an info card (MessageRouterConstant, as MessageDetailsFragment opens it).
 */
public final class RcDesk {
    /** The business unit of the card, and the task card's ukid. */
    public static final String BU = "1001";
    public static final String CARD = "2002";

    private RcDesk() {
    }

    public static MainActivity open(AppHost host) throws Exception {
        host.gateway.setReply("auth.checkAuthority", "{\"code\":\"0\",\"data\":true}");
        BaseApplication.sp.putValue("sp_token", "tk-rc");
        MainActivity desk = host.launch(MainActivity.class);
        host.settle();
        return desk;
    }

    public static MainActivity function(AppHost host, String type) throws Exception {
        MainActivity desk = open(host);
        TaskRouterUtils.goFunction(desk, type, function(type));
        Common.getInstance().setCardType("C");
        Common.getInstance().setOperationType(type);
        Common.getInstance().setBusinessId(BU);
        host.settle();
        host.settle();
        return desk;
    }

    /** What DeskFunctionFragment passes to goFunction for a function tile of the card's business unit. */
    public static Bundle function(String type) {
        CardDeskFunctionResponseBean.TaskBean bean = new CardDeskFunctionResponseBean.TaskBean();
        bean.setTaskType(type);
        bean.setTaskName(type);
        bean.setBusinessId(BU);
        Bundle extras = new Bundle();
        extras.putSerializable("key_card_desk_function_details", bean);
        return extras;
    }

    public static MainActivity task(AppHost host, String type) throws Exception {
        MainActivity desk = open(host);
        CardDeskTaskResponseBean.TaskBean bean = new CardDeskTaskResponseBean.TaskBean();
        bean.setTaskType(type);
        bean.setCardName(type);
        bean.setCardUkid(CARD);
        bean.setBelongBusiness(BU);
        Bundle extras = new Bundle();
        extras.putSerializable("key_card_desk_task_details", bean);
        TaskRouterUtils.goTask(desk, type, extras);
        host.settle();
        host.settle();
        return desk;
    }

    public static MainActivity card(AppHost host, String type) throws Exception {
        MainActivity desk = open(host);
        CardDeskMessageStableCardBean.BuIdsBean bu = new CardDeskMessageStableCardBean.BuIdsBean();
        bu.setBuId(BU);
        bu.setBuName("甲公司");
        CardDeskMessageStableCardBean desktop = new CardDeskMessageStableCardBean();
        desktop.setBuIds(new ArrayList<>(Collections.singletonList(bu)));
        CardDeskMessageStableCardBean.TasksBean card = new CardDeskMessageStableCardBean.TasksBean();
        card.setTaskType(type);
        card.setTaskName(type);
        card.setBusinessIds(new ArrayList<>(Collections.singletonList(BU)));
        Fragment page = MessageRouterConstant.goPath(type);
        MessageRouterConstant.dealData(desktop, card);
        MessageRouterConstant.setBundle(page, card);
        desk.pushFragment(page, true);
        Common.getInstance().setCardType("I");
        Common.getInstance().setOperationType(type);
        host.settle();
        host.settle();
        return desk;
    }

    /** A user's pause between taps: screens drop a tap within 400 ms of the last (Common.isNotFastClick). */
    public static void pause(AppHost host) {
        final long start = System.currentTimeMillis();
        host.await(() -> System.currentTimeMillis() - start >= 450);
    }

    /** What the screen on top of the desk shows. */
    public static List<String> shown(MainActivity desk) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // lets the next frames lay out the lists
        return AppHost.texts(desk.peekFragment().getView());
    }

    /** The shown view under the top screen whose text is the given one. */
    public static View find(MainActivity desk, String text) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View found = find(desk.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no shown view with text " + text + " in " + AppHost.texts(desk.getWindow().getDecorView()));
        }
        return found;
    }

    /** The shown input field under the top screen that says what it is for with the given hint. */
    public static EditText field(MainActivity desk, String hint) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return AppHost.field(desk.getWindow().getDecorView(), hint);
    }

    /** The list row (AdapterView child) that shows the given text. */
    public static View row(MainActivity desk, String text) {
        View view = find(desk, text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the text: clicks the nearest view holding it (itself or a parent) that listens for clicks. */
    public static void tap(MainActivity desk, String text) {
        View view = find(desk, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        AppHost.tap(view);
    }

    /** Taps the list item that shows the given text, as a finger on a ListView does (its item listener); the row must have a size. */
    public static void pick(MainActivity desk, String text) {
        View row = row(desk, text);
        if (row.getWidth() == 0 || row.getHeight() == 0) {
            throw new AssertionError(row + " has no size (" + row.getWidth() + "x" + row.getHeight() + ")");
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Fails unless the shown text lies whole on the screen (AppHost.whole). */
    public static void whole(MainActivity desk, String text) {
        AppHost.whole(find(desk, text));
    }

    /** Clicks the shown view under root (a dialog's window, a popup) whose text is the given one. */
    public static void click(View root, String text) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no shown view with text " + text + " in " + AppHost.texts(root));
        }
        AppHost.tap(found);
    }

    /**
     * On an old form: its attribute row (R.id.rel_attribute) opens an empty attribute page,
     * whose add row lists the attribute that attribute.selectAttributeByName returns; it is picked,
     * then its value typed and confirmed.
     */
    public static void attribute(AppHost host, MainActivity desk, String name, String value) {
        host.gateway.setReply("attribute.selectAttributeByName",
                "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"attributeUkid\":\"at1\",\"attributeName\":\"" + name + "\"}]}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.resource_center.R.id.rel_attribute));
        host.settle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.resource_center.R.id.rl));
        host.awaitReply("attribute.selectAttributeByName");
        tap(desk, name);
        host.settle();
        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.resource_center.R.id.confirm));
        host.settle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((EditText) desk.peekFragment().getView().findViewById(com.synelio.resource_center.R.id.goods_attribute)).setText(value);
        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.resource_center.R.id.confirm));
        host.settle();
    }

    /** On an old form: its label row (R.id.rel_label) lists label "lb1" (label.selectLabelByName), which is picked and confirmed. */
    public static void label(AppHost host, MainActivity desk, String name) {
        host.gateway.setReply("label.selectLabelByName",
                "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"labelUkid\":\"lb1\",\"labelName\":\"" + name + "\"}]}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.resource_center.R.id.rel_label));
        host.awaitReply("label.selectLabelByName");
        host.settle();
        tap(desk, name);
        host.settle();
        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.resource_center.R.id.confirm));
        host.settle();
    }

    /**
     * The shop and old warehouse forms' address row (R.id.rel_address): its map row's words open MapActivity, which hands back
     * the picked place ("address_bean") as it does on a device; the address screen confirms it.
     */
    public static void address(AppHost host, MainActivity desk, String city, String street) {
        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.resource_center.R.id.rel_address));
        host.settle();
        tap(desk, desk.getString(com.synelio.resource_center.R.string.rc_tap_pick_on_map));
        ShadowActivity.IntentForResult map = Shadows.shadowOf(desk).getNextStartedActivityForResult();
        if (!map.intent.getComponent().getClassName().endsWith("MapActivity")) {
            throw new AssertionError("started " + map.intent);
        }
        NearAddressBean place = new NearAddressBean();
        place.setProvince("广东省");
        place.setCity(city);
        place.setCounty("南山区");
        place.setAddress(street);
        place.setFormatAddress("广东省" + city + "南山区" + street);
        Shadows.shadowOf(desk).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("address_bean", place));
        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.resource_center.R.id.confirm_btn));
        host.settle();
    }

    /** Pulls the old form's scroll view down (what shows the title's "complete" button), then taps that button. */
    public static void complete(MainActivity desk, int scroll) {
        View view = desk.peekFragment().getView().findViewById(scroll);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        View button = desk.findViewById(com.synelio.common.R.id.base_title_bt1);
        AppHost.tap(button);
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
