package com.synelio.carddesk.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.common.CardDeskCommon;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.common.Common;

import java.lang.reflect.Field;

/**
 * The card desk as a logged-in user reaches it: the login stored the way LoginActivity stores it,
 * then "/app_module/MainActivity" (MainActivity extends CardDeskActivity) launched by intent.
 * Also the taps a user makes on it: the bottom navigation bar's tabs (shown when the user pulls
 * up a desk page) and a pause between two taps (Common.isNotFastClick drops taps within 400 ms).
 */
public final class CardDeskHost {
    public static final String DESK = "com.galdevia.mobilewcs.activity.MainActivity";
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
        CardDeskActivity desk = host.launch(new Intent().setClassName(AppHost.app(), DESK));
        host.settle();
        return desk;
    }

    /** Pulls up the navigation bar and taps a tab (R.id.task_bt_layout ... R.id.my_bt_layout). */
    public static void tab(CardDeskActivity desk, int tabLayoutId) {
        if (!desk.isNavigationShowing()) {
            desk.showNavigationBar();
        }
        pause();
        desk.mPopupWindow.getContentView().findViewById(tabLayoutId).performClick();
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

    /** The view of a grid's item, as the grid lays it out. */
    public static View cell(GridView grid, int position) {
        ListAdapter adapter = grid.getAdapter();
        return adapter.getView(position, null, grid);
    }

    /** The page on top of the desk's page stack. */
    public static Fragment top(CardDeskActivity desk) {
        return desk.peekFragment();
    }
}
