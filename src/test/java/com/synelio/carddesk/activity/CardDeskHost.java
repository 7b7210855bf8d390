package com.synelio.carddesk.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.R;
import com.synelio.carddesk.common.CardDeskCommon;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.common.Common;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * The card desk as a logged-in user reaches it: the login stored the way LoginActivity stores it,
 * then "/app_module/MainActivity" (MainActivity extends CardDeskActivity) launched by intent.
 * Also the taps a user makes on it: the bottom navigation bar's tabs (shown when the user pulls
 * up a desk page) and a pause between two taps (Common.isNotFastClick drops taps within 400 ms).
 */
public final class CardDeskHost {
    public static final String TASK_DESK = "taskDesktop.getTaskCardDesktop";
    public static final String FUNCTIONS = "taskDesktop.getFunctionCardDesktopByCommon";
    public static final String INFOS = "taskDesktop.getFunctionCardDesktop";

    private CardDeskHost() {
    }

    /** Stores the login as LoginActivity does on success, then opens the desk (Task tab first). */
    public static CardDeskActivity open(AppHost host) throws Exception {
        BaseApplication.sp.putValue("sp_token", "tk-desk");
        BaseApplication.sp.putValue("sp_person_name", "张三");
        BaseApplication.sp.putValue("sp_face_url", "");
        BaseApplication.sp.putValue("sp_user_account", "zhang");
        BaseApplication.sp.putValue("sp_user_id", "u1");
        BaseApplication.sp.putBooleanValue("sp_has_filled_user_info", true);
        forgetLastReplies();
        CardDeskActivity desk = host.launch(new Intent(AppHost.app(), MainActivity.class));
        host.settle();
        return desk;
    }

    /** The desk keeps its last replies in a process-wide cache: a new login starts without them. */
    public static void forgetLastReplies() {
        CardDeskCommon.getInstance().setTaskLastResult(null);
        CardDeskCommon.getInstance().setMessageLastResult(null);
        CardDeskCommon.getInstance().setFunctionLastResult(null);
        CardDeskCommon.getInstance().setGroupLastResult(null);
    }

    /** Group tab (one member, of the given card type: up, down, creator ...), then the member's card. */
    public static CardDeskActivity memberCard(AppHost host, String cardManagerType) throws Exception {
        host.gateway.setReply("teamService.getTeamInfo", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"userId\":\"u-7\",\"personName\":\"赵六\","
                + "\"faceUrl\":\"http://img.example/7.png\",\"mobile\":\"13912345678\",\"buId\":\"bu-1\","
                + "\"cardManagerType\":\"" + cardManagerType + "\",\"buIdManagerType\":\"creator\"}]}}");
        CardDeskActivity desk = open(host);
        tab(desk, R.id.group_bt_layout);
        host.awaitReply("teamService.getTeamInfo");
        host.await(() -> {
            GridView grid = desk.findViewById(R.id.group_gridview);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
        });
        GridView members = desk.findViewById(R.id.group_gridview);
        AppHost.tap(AppHost.row(members, 0).findViewById(R.id.desk_group_gridview_lin));
        host.settle();
        return desk;
    }

    /**
     * The Function tab showing one tile of the given type for a business unit; the user taps the
     * tile and the desk opens its screen (TaskRouterUtils.goFunction).
     */
    public static void openFunction(AppHost host, CardDeskActivity desk, String taskType, String businessId) {
        host.gateway.setReply(FUNCTIONS, "{\"code\":\"0\",\"data\":{\"total\":1,\"tasks\":[" + tile(taskType, businessId) + "]}}");
        tab(desk, R.id.function_bt_layout);
        tapItem(filled(host, desk, R.id.gv_most_use), 0);
        host.settle();
        pause(); // the user's next tap comes later
    }

    /** The Info tab showing one card of the given type; the user taps it (MessageRouterConstant's page). */
    public static void openInfo(AppHost host, CardDeskActivity desk, String taskType, String businessId) {
        host.gateway.setReply(INFOS, "{\"code\":\"0\",\"data\":{\"total\":1,\"buIds\":[{\"buId\":\"" + businessId
                + "\",\"buName\":\"一号企业\"}],\"taskTags\":[],\"tasks\":[" + tile(taskType, businessId) + "]}}");
        tab(desk, R.id.message_bt_layout);
        tapItem(filled(host, desk, R.id.message_gridview), 0);
        host.settle();
        pause();
    }

    /** The Task tab showing one task card (the JSON of a CardDeskTaskResponseBean.TaskBean); the user taps it (goTask). */
    public static void openTask(AppHost host, CardDeskActivity desk, String taskJson) {
        host.gateway.setReply(TASK_DESK, "{\"code\":\"0\",\"data\":{\"total\":1,\"tasks\":[" + taskJson + "]}}");
        tab(desk, R.id.task_bt_layout);
        GridView cards = filled(host, desk, R.id.gv_details);
        pause();
        AppHost.tap(AppHost.row(cards, 0).findViewById(R.id.rl_root));
        host.settle();
        pause();
    }

    private static String tile(String taskType, String businessId) {
        return "{\"taskTypeUkid\":\"tt-" + taskType + "\",\"taskType\":\"" + taskType + "\",\"taskName\":\"" + taskType
                + "\",\"businessIds\":[\"" + businessId + "\"]}";
    }

    /** The desk's grid once the reply has filled it. */
    private static GridView filled(AppHost host, CardDeskActivity desk, int gridId) {
        host.await(() -> {
            GridView grid = desk.findViewById(gridId);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
        });
        return desk.findViewById(gridId);
    }

    /** A user's tap on a grid's tile after a pause: the tile shows with a size, and the grid reports the item click. */
    public static void tapItem(GridView grid, int position) {
        pause();
        AppHost.tapItem(grid, position);
    }

    /** Pulls up the navigation bar and taps a tab (R.id.task_bt_layout ... R.id.my_bt_layout). */
    public static void tab(CardDeskActivity desk, int tabLayoutId) {
        if (!desk.isNavigationShowing()) {
            desk.showNavigationBar();
        }
        pause();
        AppHost.tap(desk.mPopupWindow.getContentView().findViewById(tabLayoutId));
    }

    /**
     * Taps the title's filter button, lets the drawer finish opening (under Robolectric its animation
     * never ends), ticks the tag named text and taps complete, and lets the drawer finish closing.
     */
    public static void filterByTag(CardDeskActivity desk, String text) {
        filterByTag(desk, desk.findViewById(R.id.base_filter_new_bt), text);
    }

    /** The same through another filter button (a page's own, where the title has none). */
    public static void filterByTag(CardDeskActivity desk, View filterButton, String text) {
        DrawerLayout drawerLayout = desk.findViewById(R.id.base_drawer_layout);
        AppHost.tap(filterButton);
        drawerLayout.openDrawer(GravityCompat.END, false);
        View drawer = desk.findViewById(R.id.base_drawer_container);
        ShadowLooper.idleMainLooper(); // the drawer's filter page is put in on the main looper
        AppHost.tap(withText(drawer, text));
        AppHost.tap(drawer.findViewById(R.id.btn_complete));
        drawerLayout.closeDrawer(GravityCompat.END, false);
    }

    /**
     * A finger pulls a pager list (CommonBasePagerFragment) down, so the title shows its filter; the
     * user taps the filter, ticks the tag named text in the drawer and taps complete.
     */
    public static void pullAndFilter(CardDeskActivity desk, String text) {
        pullDown(desk.peekFragment().getView().findViewById(R.id.base_common_pull));
        AppHost.tap(desk.findViewById(R.id.base_filter_bt));
        View drawer = desk.findViewById(R.id.base_drawer_container);
        AppHost.tap(withText(drawer, text));
        AppHost.tap(drawer.findViewById(R.id.btn_complete));
    }

    /** A user's finger pulling a scrolling card down (ElasticScrollView reports onDownPull). */
    public static void pullDown(View scroll) {
        drag(scroll, 10, 110);
    }

    /** A user's finger pushing a scrolling card up (ElasticScrollView reports onUpPull). */
    public static void pullUp(View scroll) {
        drag(scroll, 110, 10);
    }

    private static void drag(View scroll, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        float x = scroll.getWidth() / 2f;
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A user's pause before the next tap, so Common.isNotFastClick lets it through. */
    public static void pause() {
        try {
            Field last = Common.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(Common.getInstance(), 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a row of the latest bottom menu (BottomDialogTools) or list popup (PopListXYUtils). */
    public static void menuRow(int position) {
        pause();
        AppHost.tap(AppHost.row(first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), position));
    }

    public static void popupRow(int position) {
        pause();
        AppHost.tap(AppHost.row((ListView) Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), position));
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of a type under root (depth first), or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
