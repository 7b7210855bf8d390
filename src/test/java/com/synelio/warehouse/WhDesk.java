package com.synelio.warehouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.carddesk.constant.MessageRouterConstant;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.common.Common;
import com.synelio.taskcenter.TaskDesk;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The ways the warehouse jobs start from the card desk (MainActivity for a logged-in user): a
 * function tile (goFunction), a task card (goTask), an info card (MessageRouterConstant, as
 * MessageDetailsFragment opens it), and the landscape HorScreenActivity these start for H: screens.
 * Also what the hand scanner's keypad does on a landscape screen: the code into the input, then Done.
 */
public final class WhDesk {
    private WhDesk() {
    }

    /** The task card's ukid (the operation's id, numeric as some screens read it). */
    public static final String CARD = "1001";
    public static final String BU_NAME = "甲公司";
    public static final String AUTH = "auth.checkAuthority";

    /** The desk for a user the gateway grants the operation (auth.checkAuthority answers with data). */
    public static MainActivity open(AppHost host) throws Exception {
        host.gateway.setReply(AUTH, "{\"code\":\"0\",\"data\":true}");
        return TaskDesk.open(host);
    }

    public static MainActivity function(AppHost host, String type) throws Exception {
        MainActivity desk = open(host);
        TaskRouterUtils.goFunction(desk, type, TaskDesk.function(type));
        host.settle();
        return desk;
    }

    public static MainActivity task(AppHost host, String type) throws Exception {
        MainActivity desk = open(host);
        TaskRouterUtils.goTask(desk, type, TaskDesk.task(type, CARD));
        host.settle();
        return desk;
    }

    /** The info card (for the user's business unit BU) as MessageDetailsFragment opens it. */
    public static MainActivity card(AppHost host, String type) throws Exception {
        MainActivity desk = open(host);
        CardDeskMessageStableCardBean.TasksBean card = new CardDeskMessageStableCardBean.TasksBean();
        card.setTaskType(type);
        card.setTaskName(type);
        card.setBusinessIds(new ArrayList<>(Collections.singletonList(TaskDesk.BU)));
        CardDeskMessageStableCardBean.BuIdsBean bu = new CardDeskMessageStableCardBean.BuIdsBean();
        bu.setBuId(TaskDesk.BU);
        bu.setBuName(BU_NAME);
        CardDeskMessageStableCardBean desktop = new CardDeskMessageStableCardBean();
        desktop.setBuIds(new ArrayList<>(Collections.singletonList(bu)));
        Fragment page = MessageRouterConstant.goPath(type);
        MessageRouterConstant.dealData(desktop, card);
        MessageRouterConstant.setBundle(page, card);
        desk.pushFragment(page, true);
        Common.getInstance().setCardName(type);
        Common.getInstance().setCardType("I");
        Common.getInstance().setOperationType(type);
        Common.getInstance().setBusinessId(null);
        host.settle();
        return desk;
    }

    /** The landscape host that goTask/goFunction started, opened as the system opens it. */
    public static HorScreenActivity hor(AppHost host) throws Exception {
        Intent started = AppHost.nextStarted();
        assertEquals(HorScreenActivity.class.getName(), started.getComponent().getClassName());
        HorScreenActivity hor = host.launch(started);
        host.settle();
        return hor;
    }

    public static HorScreenActivity horFunction(AppHost host, String type) throws Exception {
        function(host, type);
        return hor(host);
    }

    public static HorScreenActivity horTask(AppHost host, String type) throws Exception {
        task(host, type);
        return hor(host);
    }

    /** Keys a code into the landscape screen's input and presses Done, as the keypad does. */
    public static void key(AppHost host, HorScreenActivity hor, String code) {
        EditText input = (EditText) hor.peekFragment().getView().findViewById(com.synelio.common.R.id.base_hor_input);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
    }

    /** Types the digits on the number keypad that a count field opened, then its confirm key. */
    public static void keypad(String digits) {
        View keypad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char digit : digits.toCharArray()) {
            AppHost.tap(keypad.findViewWithTag(String.valueOf(digit)));
        }
        AppHost.tap(keypad.findViewWithTag("confirm"));
    }

    /** The shown texts of the activity's window after a layout pass (lists lay out their new rows). */
    public static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        return AppHost.texts(root);
    }

    /** Every row of the list (a RecyclerView or an AdapterView) lies whole on the screen as it opens. */
    public static void wholeRows(ViewGroup list) {
        AppHost.whole(list);
        int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                : ((AdapterView<?>) list).getCount();
        assertEquals(list + " shows " + list.getChildCount() + " of its " + count + " rows", count, list.getChildCount());
        for (int i = 0; i < count; i++) {
            AppHost.whole(list.getChildAt(i));
        }
    }

    /**
     * The goods card of a count page (the unloading count layouts): name and unit whole, and the
     * goods' picture whole and at least 96dp high.
     */
    public static void wholeGoods(View page) {
        AppHost.whole(page.findViewById(R.id.warehouse_textview5));
        AppHost.whole(page.findViewById(R.id.warehouse_textview6));
        View picture = page.findViewById(R.id.id_imgview_btn_view);
        AppHost.whole(picture);
        assertTrue(picture.getHeight() + "px", picture.getHeight() >= 96 * picture.getResources().getDisplayMetrics().density);
    }

    /** A pause before the next tap (Common.isNotFastClick). */
    public static void pause() {
        CardDeskHost.pause();
    }
}
