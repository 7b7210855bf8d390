/*
 * Launches MainActivity, which is a CardDeskActivity, with a stored token and canned gateway
 * replies. The first test walks the other four tabs through the pulled-up navigation bar, checking
 * titles and shown texts. It then checks that re-tapping the shown tab posts one refresh order
 * while the title spinner is visible, and sends the request again. The second test recreates the
 * desk while it is on the Group tab. It captures the new instance through lifecycle callbacks to
 * confirm that instance restores the tab, title and member list.
 */
package com.synelio.carddesk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.R;
import com.synelio.carddesk.eventbus_event.CardDeskMessageEvent;
import com.synelio.common.activity.base.BaseApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The desk opened after login (/app_module/MainActivity): five tabs, a re-tap refreshes. */
@RunWith(RobolectricTestRunner.class)
public class CardDeskActivityTest {
    private static final String TASKS = "taskDesktop.getTaskCardDesktop";
    private static final String MESSAGES = "taskDesktop.getFunctionCardDesktop";
    private static final String FUNCTIONS = "taskDesktop.getFunctionCardDesktopByCommon";
    private static final String TEAM = "teamService.getTeamInfo";
    private static final String MY = "userInfoService.getUserInfo";
    private AppHost host;

    /** What the title spinner shows when the desk orders the shown page to refresh. */
    public static class Refreshes {
        /**
         * Set before registering, because onEvent reads its visibility at the moment each refresh
         * order is posted.
         */
        View spinner;
        final List<Integer> seen = new ArrayList<>();

        /**
         * greenrobot EventBus delivers onEvent on the posting thread, so the visibility recorded
         * is the spinner's state while the tap that posts the order is still running.
         */
        public void onEvent(CardDeskMessageEvent order) {
            seen.add(spinner.getVisibility());
        }
    }

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void switchDeskTabsAndRetapRefreshes() throws Exception {
        // The token is stored directly because this test launches MainActivity itself instead of
        // going through CardDeskHost.open.
        BaseApplication.sp.putValue("sp_token", "tk-1");
        host.gateway.setReply(TASKS, "{\"code\":\"0\",\"data\":{\"page\":1,\"size\":1,\"total\":1,"
                + "\"tasks\":[{\"cardUkid\":\"c1\",\"cardName\":\"盘点任务\",\"taskType\":\"STORAGE_REGIST\"}]}}");
        host.gateway.setReply(TEAM, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"userId\":\"u2\",\"personName\":\"李四\",\"cardManagerType\":\"down\"}]}}");
        host.gateway.setReply(MY, "{\"code\":\"0\",\"data\":{\"name\":\"张三\",\"mobile\":\"13800000000\",\"auth\":true}}");
        // The My tab requests the unread count when shown, so a reply is set even though it is not
        // asserted.
        host.gateway.setReply("userInfoService.getLastUnReadMessage", "{\"code\":\"0\",\"data\":{\"count\":0}}");
        MainActivity desk = host.launch(MainActivity.class);
        // The desk opens on the Task tab, so its reply is awaited and the UI settled before the
        // title and the task card are checked.
        host.awaitReply(TASKS);
        host.settle();
        TextView title = (TextView) desk.findViewById(R.id.tv_title_new);
        assertEquals(desk.getString(R.string.task), title.getText().toString());
        assertTrue(AppHost.texts(desk.getWindow().getDecorView()).contains("盘点任务"));

        // showNavigationBar shows the bar as a popup window, so the latest popup's content view is
        // where the tab buttons live.
        desk.showNavigationBar(); // what a tab does when the user pulls its page up
        View bar = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        // The four arrays are parallel by index. For example, i = 2 taps the group tab, waits for
        // TEAM, expects the group title, and then looks for the member name from the TEAM reply.
        int[] tabs = {R.id.message_bt_layout, R.id.function_bt_layout, R.id.group_bt_layout, R.id.my_bt_layout};
        String[] requests = {MESSAGES, FUNCTIONS, TEAM, MY};
        int[] titles = {R.string.information, R.string.function, R.string.group, R.string.my};
        String[] shown = {null, null, "李四", "张三"}; // the team member, my name
        for (int i = 0; i < tabs.length; i++) {
            AppHost.tap(bar.findViewById(tabs[i]));
            host.awaitReply(requests[i]);
            assertEquals(desk.getString(titles[i]), title.getText().toString());
            host.settle();
            // A null entry skips the text check, which is used for the two tabs whose reply this
            // test does not set.
            assertTrue(shown[i] == null || AppHost.texts(desk.getWindow().getDecorView()).contains(shown[i]));
        }

        // Re-tapping the shown tab turns the title spinner and asks the server again (the tap lets
        // the reply come, so the spinner is seen as the refresh order goes out).
        AppHost.tap(bar.findViewById(R.id.message_bt_layout));
        // Settling first means the count below already includes the request sent by the first tap.
        host.settle();
        // This is the baseline that the final wait compares against, so only a request caused by
        // the re-tap counts.
        int messages = host.gateway.getRequests(MESSAGES).size();
        Refreshes refreshes = new Refreshes();
        refreshes.spinner = desk.findViewById(R.id.iv_loading_new);
        // Registered only around the re-tap, so seen records exactly the orders that tap posts,
        // and unregistered in finally so a failing tap leaves no subscriber on the default bus.
        EventBus.getDefault().register(refreshes);
        try {
            AppHost.tap(bar.findViewById(R.id.message_bt_layout));
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
        // Exactly one refresh order must be posted, with the spinner already visible at that
        // point.
        assertEquals(Collections.singletonList(View.VISIBLE), refreshes.seen);
        // Passes once a MESSAGES request arrives beyond the baseline, meaning the re-tap asked the
        // server again.
        host.await(() -> host.gateway.getRequests(MESSAGES).size() > messages);
    }

    /** The desk the system makes anew from the saved state (the screen turned, or the process was dropped). */
    public static class Recreated implements Application.ActivityLifecycleCallbacks {
        /**
         * Filled by onActivityCreated; read only after the callbacks are unregistered.
         */
        public CardDeskActivity desk;

        /**
         * Each created activity is cast to CardDeskActivity, which holds because the callbacks are
         * registered only around recreate, when the new desk is the activity being created.
         */
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            desk = (CardDeskActivity) activity;
        }

        /**
         * The interface's remaining callbacks must be implemented but are not needed here.
         */
        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    @Test
    public void recreatedDeskShowsTheTabTheUserWasOn() throws Exception {
        // Only the TEAM reply is set, since the test looks at the Group tab alone.
        host.gateway.setReply(TEAM, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"userId\":\"u2\",\"personName\":\"李四\",\"cardManagerType\":\"down\"}]}}");
        CardDeskActivity desk = CardDeskHost.open(host);
        CardDeskHost.tab(desk, R.id.group_bt_layout);
        host.awaitReply(TEAM);
        host.settle();

        Recreated recreated = new Recreated();
        AppHost.app().registerActivityLifecycleCallbacks(recreated);
        try {
            // recreate builds a new desk instance from the saved state, and that instance requests
            // TEAM again, so the reply is awaited a second time.
            desk.recreate();
            host.awaitReply(TEAM);
            host.settle();
        } finally {
            // Unregistered in finally so later activities created in the process are not captured.
            AppHost.app().unregisterActivityLifecycleCallbacks(recreated);
        }
        CardDeskActivity turned = recreated.desk;
        // The new instance reports group as its current tab, and the title and member list match
        // it.
        assertEquals("group", turned.getTabCurr());
        assertEquals(turned.getString(R.string.group), ((TextView) turned.findViewById(R.id.tv_title_new)).getText().toString());
        assertTrue(AppHost.texts(turned.getWindow().getDecorView()).contains("李四"));
    }
}
