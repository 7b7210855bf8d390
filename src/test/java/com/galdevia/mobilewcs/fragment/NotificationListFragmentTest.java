/*
 * Opens the card desk as a logged-in user through CardDeskHost, switches to the My tab and taps
 * its notices row. It then checks that NotificationListFragment is on top, with its title and the
 * unread count from the canned reply. An AppHost is started before each test and stopped after it,
 * so the gateway replies are set afresh per test.
 */
package com.galdevia.mobilewcs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The My tab's notices row opens the notice list with the unread count. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListFragmentTest {
    private static final String UNREAD = "userInfoService.getLastUnReadMessage";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void noticesRowOpensTheNoticeList() throws Exception {
        // The My tab loads the user info on display; the name in this reply is not asserted.
        host.gateway.setReply("userInfoService.getUserInfo", "{\"code\":\"0\",\"data\":{\"name\":\"张三\"}}");
        // The count 2 set here is the number expected to appear in the list text at the end.
        host.gateway.setReply(UNREAD, "{\"code\":\"0\",\"data\":{\"count\":2}}");
        CardDeskActivity desk = CardDeskHost.open(host);
        CardDeskHost.tab(desk, R.id.my_bt_layout);
        // Showing the My tab sends the unread-count request, so the first reply is awaited before
        // tapping.
        host.awaitReply(UNREAD);

        AppHost.tap(desk.findViewById(R.id.desk_my_main_centerlin));
        // Tapping the notices row asks for the unread count again, and this second reply must
        // arrive before the list is checked.
        host.awaitReply(UNREAD);
        assertTrue(desk.peekFragment() instanceof NotificationListFragment);
        assertEquals(desk.getString(R.string.notification_list_title), ((TextView) desk.findViewById(R.id.base_title_text)).getText().toString());
        // The string resource holds a $ placeholder; replacing it with 2, the count from the
        // reply, gives the exact text the list must show.
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains(desk.getString(R.string.taskdesk_my_minutesago_count_txt).replace("$", "2")));
    }
}
