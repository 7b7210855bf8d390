/*
 * Opens the REVIEW_FRIEND_REQUESTS task for a task card and checks the requester it loads. It then
 * taps agree and checks the answer request and the status screen that follows. The second test
 * makes the requester load fail and checks that agreeing then sends no answer and the page stays.
 * The friendId sent in the answer comes from the info reply, and the taskId is the card passed to
 * the task.
 */
package com.synelio.usercenter.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Task REVIEW_FRIEND_REQUESTS shows the requester; agreeing answers the request. */
@RunWith(RobolectricTestRunner.class)
public class CheckFriendsApplyFragmentTest {
    /**
     * The answer request, read after the agree tap.
     */
    private static final String ANSWER = "cmPersonFriend.agreeFriendRequest";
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
    public void agreeFriendRequest() throws Exception {
        // The friendId f-3 in this reply is the value the answer must send back.
        host.gateway.setReply("cmPersonFriend.getfriendInfo", "{\"code\":\"0\",\"data\":{\"friendId\":\"f-3\",\"personName\":\"孙八\",\"mobile\":\"13900001111\"}}");
        MainActivity desk = UcDesk.task(host, "REVIEW_FRIEND_REQUESTS", "card-20");
        host.awaitReply("cmPersonFriend.getfriendInfo");
        // The task argument card-20 is sent as taskId.
        assertEquals("card-20", host.gateway.getLastRequest("cmPersonFriend.getfriendInfo").params.get("taskId"));
        List<String> shown = UcDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("孙八") && shown.contains("13900001111"));

        CardDeskHost.pause();
        AppHost.tap(CardDeskHost.withText(UcDesk.top(desk), desk.getString(R.string.agree)));
        host.awaitReply(ANSWER);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(ANSWER);
        // Agreeing sends applyResult "1", together with the friendId from the info reply and the
        // same taskId.
        assertEquals("1", sent.params.get("applyResult"));
        assertEquals("f-3", sent.params.get("friendId"));
        assertEquals("card-20", sent.params.get("taskId"));
        assertTrue(desk.peekFragment() instanceof CheckFrendsApplyStatusFragment);
    }

    /** The requester could not be loaded: agreeing sends nothing and the page stays. */
    @Test
    public void agreeWithoutRequesterSendsNothing() throws Exception {
        // Code "1" makes the requester load fail, so no friendId is available.
        host.gateway.setReply("cmPersonFriend.getfriendInfo", "{\"code\":\"1\",\"msg\":\"任务不存在\"}");
        MainActivity desk = UcDesk.task(host, "REVIEW_FRIEND_REQUESTS", "card-21");
        host.awaitReply("cmPersonFriend.getfriendInfo");
        CardDeskHost.pause();
        AppHost.tap(CardDeskHost.withText(UcDesk.top(desk), desk.getString(R.string.agree)));
        // settle is used instead of awaitReply because no answer request is expected. getRequests
        // then proves that none was recorded.
        host.settle();
        assertTrue(host.gateway.getRequests(ANSWER).isEmpty());
        assertTrue(desk.peekFragment() instanceof CheckFriendsApplyFragment);
    }
}
