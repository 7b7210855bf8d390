/*
 * Follows the invite ranking info card through its screens. openWeeklyRankingOfOneInviter queues
 * the business units and a one-inviter BI page, then opens the card. The first test switches to
 * the day dataset and opens the inviter's invitees, one invitee's units, the inviter's counts and
 * the full ranking grid. Other tests check that a tap past the single inviter sends nothing, and
 * that failed loads of an invitee's units, a unit page or an inviter page show the reply's message
 * and recover on retry. Replies are always queued before the action whose request they answer.
 */
package com.synelio.taskcenter.fragment.invite_business_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Info card INVITE_USER_COUNT → weekly ranking → day ranking → an inviter's invitees →
 * one invitee's business units; back → the inviter's invitation counts.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteRankingFragmentTest {
    /**
     * Operation names used to queue gateway replies and read back the requests sent under them.
     */
    private static final String UNITS = "businessUnits.getBusinessUnitsByUserId";
    private static final String BI = "bi.getData";
    private static final String INVITEES = "usercenter.user.getInviteInfos";
    private static final String UNITS_OF_INVITEE = "businessUnits.getBusinessUnitInfoByInvite";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Queues units with buId 1001 and a BI page holding one inviter, 501 with 12 registrations.
     * 1001 is later found in the BI filters and 501 is sent as inviterId.
     */
    private MainActivity openWeeklyRankingOfOneInviter() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":[{\"buId\":1001,\"buName\":\"一号企业\"}]}");
        host.gateway.setReply(BI, "{\"code\":\"0\",\"data\":{\"total\":1,\"sumList\":{\"registerQty\":\"12\"},"
                + "\"list\":[{\"inviterId\":501,\"registerQty\":12,\"inviterName\":\"王五\",\"inviteRanking\":1}]}}");
        assertTrue(TaskDesk.openInfo(host, desk, "INVITE_USER_COUNT") instanceof InviteRankingFragment);
        host.awaitReply(UNITS);
        host.awaitReply(BI);
        return desk;
    }

    @Test
    public void viewRankingByPeriodAndOpenInviter() throws Exception {
        MainActivity desk = openWeeklyRankingOfOneInviter();
        assertEquals("inviter_week", host.gateway.getLastRequest(BI).params.get("dataSet"));
        // filters is checked only as text containing the unit id, not parsed.
        assertTrue(host.gateway.getLastRequest(BI).params.get("filters").contains("1001"));
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        assertTrue(shown.toString(), shown.contains("王五") && shown.contains("12"));

        // No new BI reply is queued before this tap; the check is only that the request now names
        // the inviter_day dataset.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.tv_day));
        host.awaitReply(BI);
        assertEquals("inviter_day", host.gateway.getLastRequest(BI).params.get("dataSet"));

        host.gateway.setReply(INVITEES, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"inviteeId\":601,\"inviteeName\":\"赵六\",\"faceUrl\":\"http://dev2.example/img/z.png\",\"auditDate\":\"2026-12-01\"}]}}");
        // ll1 is the first ranking row, the one inviter.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.ll1));
        // INVITEES is awaited twice because two requests follow the tap; the last one must carry
        // inviterId 501.
        host.awaitReply(INVITEES);
        host.awaitReply(INVITEES);
        assertTrue(desk.peekFragment() instanceof InviteSuccessFragment);
        assertEquals("501", host.gateway.getLastRequest(INVITEES).params.get("inviterId"));
        ListView invitees = (ListView) desk.peekFragment().getView().findViewById(R.id.lv_own_busi_unit);
        // Row 0 is built straight from the adapter, so the name is checked without waiting for the
        // list to be laid out.
        View invitee = invitees.getAdapter().getView(0, null, invitees);
        assertEquals("赵六", ((TextView) invitee.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the only invitee sends UNITS_OF_INVITEE with its id, 601.
        AppHost.tapItem(invitees, 0);
        host.awaitReply(UNITS_OF_INVITEE);
        assertTrue(desk.peekFragment() instanceof OwnBusinessUnitFragment);
        assertEquals("601", host.gateway.getLastRequest(UNITS_OF_INVITEE).params.get("inviteeId"));

        // One back leaves the units screen; rl_detail is then tapped on the invitees screen below
        // it.
        desk.onBackPressed();
        host.settle();
        // Counts arrive as strings: auditFailed 2 is expected in tv_no_pass_count and inviteAgree
        // 7 in tv_wait_agree_invite_count.
        host.gateway.setReply(BI, "{\"code\":\"0\",\"data\":{\"list\":[{\"inviterId\":\"501\",\"inviterName\":\"王五\",\"inviterUrl\":\"http://dev2.example/img/w.png\","
                + "\"registerQty\":\"12\",\"auditFailed\":\"2\",\"registerDecline\":\"3\",\"inviteDecline\":\"4\",\"auditWaiting\":\"5\","
                + "\"registerWaiting\":\"6\",\"inviteAgree\":\"7\"}]}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_detail));
        host.awaitReply(BI);
        assertTrue(desk.peekFragment() instanceof InviteCountFragment);
        // The counts request filters on the inviter id 501.
        assertTrue(host.gateway.getLastRequest(BI).params.get("filters").contains("501"));
        View counts = desk.peekFragment().getView();
        assertEquals("2", ((TextView) counts.findViewById(R.id.tv_no_pass_count)).getText().toString());
        assertEquals("7", ((TextView) counts.findViewById(R.id.tv_wait_agree_invite_count)).getText().toString());

        desk.onBackPressed(); // the full ranking: a page of 9 inviters, the 9th tapped at open with no scrolling
        // The second back leaves the invitees screen, so the ranking is on top again.
        desk.onBackPressed();
        host.settle();
        assertTrue(desk.peekFragment() instanceof InviteRankingFragment);
        StringBuilder inviters = new StringBuilder();
        // Nine inviters; entry i gets inviterId 510 + i, so the ninth is 519, the id checked after
        // the grid tap.
        for (int i = 1; i <= 9; i++) {
            inviters.append(i > 1 ? "," : "").append("{\"inviterId\":").append(510 + i).append(",\"inviterName\":\"邀请人")
                    .append(i).append("\",\"inviterUrl\":\"http://dev2.example/img/w.png\",\"registerQty\":").append(i).append("}");
        }
        host.gateway.setReply(BI, "{\"code\":\"0\",\"data\":{\"total\":9,\"list\":[" + inviters + "]}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.tv_more));
        host.awaitReply(BI);
        assertTrue(desk.peekFragment() instanceof SelectInviterFragment);
        host.awaitReply(BI); // the page of 9 asks for its own inviters
        GridView grid = desk.peekFragment().getView().findViewById(R.id.gv_resourse);
        // The grid has no children until it is laid out, so the test waits for at least one before
        // using child 8.
        host.await(() -> grid.getChildCount() > 0);
        AppHost.whole(grid.getChildAt(8));
        // Position 8 is the ninth inviter, so the invitees request must carry 519.
        AppHost.tapItem(grid, 8);
        host.awaitReply(INVITEES);
        assertTrue(desk.peekFragment() instanceof InviteSuccessFragment);
        assertEquals("519", host.gateway.getLastRequest(INVITEES).params.get("inviterId"));
    }

    @Test
    public void tapOnRowPastTheRankingStaysOnRanking() throws Exception {
        MainActivity desk = openWeeklyRankingOfOneInviter();

        // ll2 would be a second row, but the ranking holds only one inviter, so the tap must open
        // nothing and send no INVITEES request.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.ll2));
        host.settle();
        assertTrue(desk.peekFragment() instanceof InviteRankingFragment);
        assertEquals(0, host.gateway.getRequests(INVITEES).size());
    }

    /** The inviter's invitees, then a tap on the one invitee: the invitee's units are asked for. */
    private MainActivity openUnitsOfInvitee() throws Exception {
        MainActivity desk = openWeeklyRankingOfOneInviter();
        host.gateway.setReply(INVITEES, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"inviteeId\":601,\"inviteeName\":\"赵六\",\"faceUrl\":\"http://dev2.example/img/z.png\",\"auditDate\":\"2026-12-01\"}]}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.ll1));
        host.awaitReply(INVITEES);
        host.awaitReply(INVITEES);
        // Tapping the one invitee sends the units request that each caller answers in its own way.
        AppHost.tapItem((ListView) desk.peekFragment().getView().findViewById(R.id.lv_own_busi_unit), 0);
        host.awaitReply(UNITS_OF_INVITEE);
        assertTrue(desk.peekFragment() instanceof OwnBusinessUnitFragment);
        return desk;
    }

    @Test
    public void inviteesUnitsThatFailToLoadAreRetried() throws Exception {
        // The units request first gets an HTTP 502 with an HTML body. Its parent view, found by
        // the network-error text, is what the test taps.
        host.gateway.setReply(UNITS_OF_INVITEE, 502, "Bad Gateway".getBytes("UTF-8"), "text/html");
        MainActivity desk = openUnitsOfInvitee();
        View page = desk.peekFragment().getView();

        // The second attempt gets code "1", and its msg must then appear on the page.
        host.gateway.setReply(UNITS_OF_INVITEE, "{\"code\":\"1\",\"msg\":\"查询失败\"}");
        AppHost.tap((View) CardDeskHost.withText(page, desk.getString(com.synelio.common.R.string.widgets2_state_network)).getParent());
        host.awaitReply(UNITS_OF_INVITEE);
        assertTrue(AppHost.texts(page).toString(), AppHost.texts(page).contains("查询失败"));

        host.gateway.setReply(UNITS_OF_INVITEE, "{\"code\":\"0\",\"data\":[{\"buId\":71,\"buIcon\":\"http://dev2.example/img/u.png\",\"buName\":\"七号企业\"}]}");
        // The retry text is tapped directly; the success reply must show the unit name and still
        // send inviteeId 601.
        AppHost.tap(CardDeskHost.withText(page, desk.getString(com.synelio.common.R.string.widgets2_state_retry)));
        host.awaitReply(UNITS_OF_INVITEE);
        host.await(() -> AppHost.texts(page).contains("七号企业"));
        assertEquals("601", host.gateway.getLastRequest(UNITS_OF_INVITEE).params.get("inviteeId"));
    }

    @Test
    public void unitPageThatFailsToLoadIsRetried() throws Exception {
        StringBuilder units = new StringBuilder();
        // Fifteen units, named 企业1 to 企业15, are served for every successful request.
        for (int i = 1; i <= 15; i++) {
            units.append(i > 1 ? "," : "").append("{\"buId\":").append(700 + i)
                    .append(",\"buIcon\":\"http://dev2.example/img/u.png\",\"buName\":\"企业").append(i).append("\"}");
        }
        host.gateway.setReply(UNITS_OF_INVITEE, "{\"code\":\"0\",\"data\":[" + units + "]}");
        MainActivity desk = openUnitsOfInvitee();
        host.await(() -> host.gateway.getRequests(UNITS_OF_INVITEE).size() == 3); // the list, then pages 1 and 2
        host.settle();
        View screen = desk.peekFragment().getView();
        ViewPager pages = screen.findViewById(R.id.cvpi);
        // The failure is queued before moving to index 1, so only the page that loads then gets
        // it.
        host.gateway.setReply(UNITS_OF_INVITEE, "{\"code\":\"1\",\"msg\":\"查询失败\"}");
        pages.setCurrentItem(1); // page 3 now loads, and fails
        host.await(() -> host.gateway.getRequests(UNITS_OF_INVITEE).size() == 4);
        host.settle();
        // Moving on to index 2 brings the failed page into view so its message can be read.
        pages.setCurrentItem(2);
        host.settle();
        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("查询失败"));

        host.gateway.setReply(UNITS_OF_INVITEE, "{\"code\":\"0\",\"data\":[" + units + "]}");
        // Success is queued again before retry. The count reaches 5: the list, pages 1 and 2, the
        // failed page 3 and the retry.
        TaskDesk.click(screen, desk.getString(com.synelio.common.R.string.widgets2_state_retry));
        host.await(() -> AppHost.texts(screen).contains("企业15"));
        assertEquals(5, host.gateway.getRequests(UNITS_OF_INVITEE).size());
    }

    @Test
    public void inviterPageThatFailsToLoadIsRetried() throws Exception {
        MainActivity desk = openWeeklyRankingOfOneInviter();
        StringBuilder inviters = new StringBuilder();
        // Thirty inviters with total 30, enough for the pager to hold pages beyond the first.
        for (int i = 1; i <= 30; i++) {
            inviters.append(i > 1 ? "," : "").append("{\"inviterId\":").append(510 + i).append(",\"inviterName\":\"邀请人")
                    .append(i).append("\",\"inviterUrl\":\"http://dev2.example/img/w.png\",\"registerQty\":").append(i).append("}");
        }
        String page = "{\"code\":\"0\",\"data\":{\"total\":30,\"list\":[" + inviters + "]}}";
        host.gateway.setReply(BI, page);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.tv_more));
        host.awaitReply(BI);
        assertTrue(desk.peekFragment() instanceof SelectInviterFragment);
        host.settle();
        View screen = desk.peekFragment().getView();
        ViewPager pages = screen.findViewById(R.id.vpi_invite);
        // The baseline is taken after the screen settles, so the later waits count only requests
        // caused by paging and retry.
        int asked = host.gateway.getRequests(BI).size();
        host.gateway.setReply(BI, "{\"code\":\"1\",\"msg\":\"查询失败\"}");
        pages.setCurrentItem(1); // page 3 now loads, and fails
        host.await(() -> host.gateway.getRequests(BI).size() > asked);
        host.settle();
        // Success is queued again before page 4 loads, so only page 3 holds the failure.
        host.gateway.setReply(BI, page);
        pages.setCurrentItem(2); // page 4 loads
        host.await(() -> host.gateway.getRequests(BI).size() > asked + 1);
        host.settle();
        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("查询失败"));

        // The retry must send one more request and replace the error message with the inviters'
        // names.
        TaskDesk.click(screen, desk.getString(com.synelio.common.R.string.widgets2_state_retry));
        host.await(() -> host.gateway.getRequests(BI).size() > asked + 2);
        host.settle();
        assertTrue(AppHost.texts(screen).toString(), !AppHost.texts(screen).contains("查询失败") && AppHost.texts(screen).contains("邀请人1"));
    }

}
