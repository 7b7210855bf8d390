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
        // the desk keeps its last replies in a process-wide cache: a new login starts without them
        CardDeskCommon.getInstance().setTaskLastResult(null);
        CardDeskCommon.getInstance().setMessageLastResult(null);
        CardDeskCommon.getInstance().setFunctionLastResult(null);
        CardDeskCommon.getInstance().setGroupLastResult(null);
        CardDeskActivity desk = host.launch(new Intent(AppHost.app(), MainActivity.class));
        host.settle();
        return desk;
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
        AppHost.tap(cell(members, 0).findViewById(R.id.desk_group_gridview_lin));
        host.settle();
        return desk;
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
        DrawerLayout drawerLayout = desk.findViewById(R.id.base_drawer_layout);
        AppHost.tap(desk.findViewById(R.id.base_filter_new_bt));
        drawerLayout.openDrawer(GravityCompat.END, false);
        View drawer = desk.findViewById(R.id.base_drawer_container);
        ShadowLooper.idleMainLooper(); // the drawer's filter page is put in on the main looper
        AppHost.tap(withText(drawer, text));
        AppHost.tap(drawer.findViewById(R.id.btn_complete));
        drawerLayout.closeDrawer(GravityCompat.END, false);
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

    /** The view of a grid's item, as the grid lays it out on the screen. */
    public static View cell(GridView grid, int position) {
        ShadowLooper.idleMainLooper();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** Taps a row of the latest bottom menu (BottomDialogTools) or list popup (PopListXYUtils). */
    public static void menuRow(int position) {
        row(first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), position);
    }

    public static void popupRow(int position) {
        row((ListView) Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), position);
    }

    private static void row(ListView list, int position) {
        pause();
        ShadowLooper.idleMainLooper();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position); // the user scrolls the menu to the row
            ShadowLooper.idleMainLooper();
        }
        AppHost.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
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
