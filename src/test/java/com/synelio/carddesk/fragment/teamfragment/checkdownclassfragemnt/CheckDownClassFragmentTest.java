/*
 * Tests the card of a subordinate, member u-7 opened from the Group tab as "down" by user u1.
 * setUp stubs the rights list the card requests and the two business units that the grant and
 * revoke pickers offer. Each test follows one path out of the card: rights and phone; the web
 * panel's bridge links; retrying a failed web page; the subordinates, overdue and all-rights
 * pages; paging overdue tasks through network failure and refusal; granting for a picked unit; and
 * revoking chosen rights. Requests are checked by the parameters the gateway recorded, and pages
 * by the class and arguments of peekFragment.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.carddesk.fragment.teamfragment.checkupclassfragment.AllPowerFragment;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.AgeingTargetFragmnent;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.EfficiencyTargetFragmnent;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.QualityTargetFragmnent;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Group tab's card of a subordinate (CheckDownClassFragment): rights, call,
 * web panel links, subordinates, overdue tasks, grant and revoke rights.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckDownClassFragmentTest {
    private static final String RIGHTS = "cardAuth.getsRelationAuItemInfo";
    private static final String UNITS = "business.getBusinessUnitsByAuthorizedId";
    private static final String DELAYS = "TsOperationService.getDelayDataByUserId";
    /**
     * Every overdue page is answered with this. total 27 sets how many pages the pager offers, and
     * the single row with owner 店1 is what a loaded page shows.
     */
    private static final String OVERDUE = "{\"code\":\"0\",\"data\":{\"total\":27,\"list\":[{\"operationName\":\"入库\",\"ownerName\":\"店1\","
            + "\"delayTimeCount\":\"1\",\"delayTimeType\":\"天\"}]}}";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // The card requests rights when it opens. UNITS lists bu-1 first and bu-2 second, so
        // picker values 0 and 1 choose them in that order.
        host.gateway.setReply(RIGHTS, "{\"code\":\"0\",\"data\":{\"list\":[{\"itemName\":\"入库权限\"}]}}");
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":[{\"buId\":\"bu-1\",\"buName\":\"一号仓\"},"
                + "{\"buId\":\"bu-2\",\"buName\":\"二号仓\"}]}");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void memberCardShowsRightsPanelAndCalls() throws Exception {
        // The rights request names u1 as the one who grants and u-7 as the one who receives, which
        // shows whose card this is.
        CardDeskActivity desk = CardDeskHost.memberCard(host, "down");
        assertTrue(desk.peekFragment() instanceof CheckDownClassFragment);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(RIGHTS);
        assertEquals("u1", asked.params.get("authorizeTeamUserId"));
        assertEquals("u-7", asked.params.get("beauthorizedTeamUserId"));
        View page = desk.peekFragment().getView();
        assertNotNull(CardDeskHost.withText(page, "入库权限"));
        // Only the path suffix of the panel's URL is checked, so the host part may differ between
        // environments.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.bw_web_view)).getLastLoadedUrl()
                .endsWith("teamFrame/teamMember.html"));

        AppHost.tap(page.findViewById(R.id.bt_connect));
        Intent call = AppHost.nextStarted();
        // The tap starts ACTION_DIAL with a tel: URI. That opens the dialler with the member's
        // number and does not place a call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13912345678", call.getDataString());
    }

    @Test
    public void webPanelLinksOpenAgeingEfficiencyQuality() throws Exception {
        CardDeskActivity desk = CardDeskHost.memberCard(host, "down");
        BridgeWebView panel = desk.peekFragment().getView().findViewById(R.id.bw_web_view);
        // Each bridge handler name is paired with the page its chart must load, and by index with
        // the fragment class in pages.
        String[][] links = {{"gotoAging", "teamFrame/aging.html"}, {"gotoEffective", "teamFrame/effective.html"},
                {"gotoQuality", "teamFrame/quality.html"}};
        Class<?>[] pages = {AgeingTargetFragmnent.class, EfficiencyTargetFragmnent.class, QualityTargetFragmnent.class};
        // Each pass posts one handler message as the web page would, lets the push settle and
        // checks the pushed class, the member argument and the chart URL. It then pops back to the
        // card.
        for (int i = 0; i < links.length; i++) {
            // the page's link posts through the bridge's JavaScript interface
            ((BridgeWebView.Channel) shadowOf(panel).getJavascriptInterface(BridgeWebView.CHANNEL_NAME))
                    .postMessage("{\"handlerName\":\"" + links[i][0] + "\",\"data\":\"\"}");
            host.settle();
            assertTrue(pages[i].isInstance(desk.peekFragment()));
            // The string array under "down" carries the member, with u-7 first.
            String[] down = desk.peekFragment().getArguments().getStringArray("down");
            assertEquals("u-7", down[0]);
            WebView chart = CardDeskHost.first(desk.peekFragment().getView(), WebView.class);
            assertTrue(shadowOf(chart).getLastLoadedUrl().endsWith(links[i][1]));
            // Popping back to the card lets the next message reach the card's bridge instead of
            // the chart page's.
            desk.popFragment();
            host.settle();
        }
    }

    @Test
    public void retryAfterPageErrorSendsPayloadToReloadedPage() throws Exception {
        CardDeskActivity desk = CardDeskHost.memberCard(host, "down");
        View page = desk.peekFragment().getView();
        BridgeWebView panel = page.findViewById(R.id.bw_web_view);
        shadowOf(panel).performSuccessfulPageLoadClientCallbacks(); // pages load from now on
        shadowOf(panel).getWebViewClient().onPageFinished(panel, shadowOf(panel).getLastLoadedUrl()); // the first page has loaded
        host.settle();
        ((BridgeWebView.Channel) shadowOf(panel).getJavascriptInterface(BridgeWebView.CHANNEL_NAME))
                .postMessage("{\"handlerName\":\"showErrorMsg\",\"data\":\"加载失败\"}");
        host.settle();
        AppHost.tap(CardDeskHost.withText(page, desk.getString(R.string.widgets2_state_retry)));
        host.settle(); // the reloaded page has loaded
        // After the reload the card sends its data to the page through a getData bridge call,
        // recorded as the last evaluated JavaScript. It must carry tk-desk and the member u-7.
        String sent = shadowOf(panel).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("\"handlerName\":\"getData\""));
        assertTrue(sent, sent.contains("tk-desk") && sent.contains("u-7"));
    }

    @Test
    public void subordinatesOverdueTasksAndAllRights() throws Exception {
        CardDeskActivity desk = CardDeskHost.memberCard(host, "down");
        View page = desk.peekFragment().getView();
        // Builds nine comma-separated member objects, d-1 to d-9, all with isLogin 1 and isDelayed
        // 0, to match the total of 9.
        StringBuilder members = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            members.append(i > 1 ? "," : "").append("{\"userId\":\"d-").append(i).append("\",\"personName\":\"下属")
                    .append(i).append("\",\"faceUrl\":\"http://img.example/d.png\",\"isLogin\":1,\"isDelayed\":0}");
        }
        host.gateway.setReply("teamService.getDownInfo", "{\"code\":\"0\",\"data\":{\"total\":9,\"list\":[" + members + "]}}");
        AppHost.tap(page.findViewById(R.id.bt_under));
        host.awaitReply("teamService.getDownInfo");
        assertTrue(desk.peekFragment() instanceof DownClassFragment);
        // The first request, sent as the card pushes the page, uses u-7 as authorizerId. The page
        // then sends its own, which is awaited next.
        assertEquals("u-7", host.gateway.getLastRequest("teamService.getDownInfo").params.get("authorizerId"));
        host.awaitReply("teamService.getDownInfo"); // the page of 9 asks for its own members
        assertEquals(desk.getString(R.string.teamdesk_his_undering), ((TextView) desk.findViewById(R.id.base_title_text)).getText().toString());
        assertTrue(desk.findViewById(R.id.base_title_bt1).isShown());
        AppHost.titleFits(desk); // the title lies whole between the back arrow and the title's button
        GridView grid = desk.peekFragment().getView().findViewById(R.id.gv);
        shownWhole(grid, 1, 8); // at open the user sees the 2nd and the 9th member whole, with no scrolling
        // Grid position 1 is the second member, so its card shows the second member's name.
        CardDeskHost.tapItem(grid, 1);
        assertEquals("下属2", ((TextView) desk.peekFragment().getView().findViewById(R.id.tv_name)).getText().toString());
        // Two pops, the member's card and then the subordinates page, return to the card whose
        // page view is still held.
        desk.popFragment();
        desk.popFragment();
        host.settle();

        StringBuilder delays = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            delays.append(i > 1 ? "," : "").append("{\"operationName\":\"入库\",\"ownerName\":\"店").append(i)
                    .append("\",\"delayTimeCount\":\"").append(i).append("\",\"delayTimeType\":\"天\"}");
        }
        // Nine delayed tasks with owners 店1 to 店9 and counts 1 to 9 fill the overdue grid for the
        // shownWhole check.
        host.gateway.setReply("TsOperationService.getDelayDataByUserId", "{\"code\":\"0\",\"data\":{\"total\":9,\"list\":[" + delays + "]}}");
        AppHost.tap(page.findViewById(R.id.bt_delay));
        host.awaitReply("TsOperationService.getDelayDataByUserId");
        assertTrue(desk.peekFragment() instanceof DelayTaskFragment);
        // Overdue tasks are asked for by opUserId, the member u-7.
        assertEquals("u-7", host.gateway.getLastRequest("TsOperationService.getDelayDataByUserId").params.get("opUserId"));
        host.awaitReply("TsOperationService.getDelayDataByUserId"); // the page of 9 asks for its own tasks
        shownWhole(desk.peekFragment().getView().findViewById(R.id.gv), 8); // the 9th overdue task at open
        desk.popFragment();
        host.settle();

        // The more link opens all rights, which requests RIGHTS again for u-7.
        AppHost.tap(page.findViewById(R.id.tv_more));
        host.awaitReply(RIGHTS);
        assertTrue(desk.peekFragment() instanceof AllPowerFragment);
        assertEquals("u-7", host.gateway.getLastRequest(RIGHTS).params.get("beauthorizedTeamUserId"));
    }

    /** A member's overdue tasks, 27 in all (three pages), opened with OVERDUE answering its pages. */
    private CardDeskActivity openOverdue() throws Exception {
        CardDeskActivity desk = CardDeskHost.memberCard(host, "down");
        // The reply is set after memberCard, so the overdue page and every page it turns to get
        // OVERDUE.
        host.gateway.setReply(DELAYS, OVERDUE);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_delay));
        host.awaitReply(DELAYS);
        // awaitReply sees the first page's request, and settle lets that page draw before the
        // pager is turned.
        host.settle();
        assertTrue(desk.peekFragment() instanceof DelayTaskFragment);
        return desk;
    }

    @Test
    public void overduePageThatFailsToLoadKeepsItsRetry() throws Exception {
        CardDeskActivity desk = openOverdue();
        // A 502 status with an empty text body makes page 3 fail as a network error, not as a
        // refusal carrying a code.
        host.gateway.setReply(DELAYS, 502, new byte[0], "text/plain");
        // turnTo moves the pager to page 3, whose load meets the failing reply and returns that
        // page's view.
        View third = host.turnTo(desk.peekFragment(), 3);
        String failed = desk.getString(R.string.widgets2_state_network);
        assertTrue(AppHost.texts(third).toString(), AppHost.texts(third).contains(failed));

        host.gateway.setReply(DELAYS, OVERDUE);
        // The tap goes to the parent of the failure text, which is the view that starts the retry.
        AppHost.tap((View) CardDeskHost.withText(third, failed).getParent());
        host.settle();
        // Row 店1 on page 3 shows that the retry requested the page again and got OVERDUE.
        assertTrue(AppHost.texts(third).toString(), AppHost.texts(third).contains("店1"));
    }

    @Test
    public void overduePageThatIsRefusedShowsTheMessageAndRetry() throws Exception {
        CardDeskActivity desk = openOverdue();
        // Code "1" is a refusal. The page shows the server's msg together with a retry button,
        // whereas the network case showed the app's own string.
        host.gateway.setReply(DELAYS, "{\"code\":\"1\",\"msg\":\"延期服务繁忙\"}");
        View third = host.turnTo(desk.peekFragment(), 3);
        assertTrue(AppHost.texts(third).toString(), AppHost.texts(third).contains("延期服务繁忙"));

        host.gateway.setReply(DELAYS, OVERDUE);
        AppHost.tap(CardDeskHost.withText(third, desk.getString(R.string.widgets2_state_retry)));
        host.settle();
        assertTrue(AppHost.texts(third).toString(), AppHost.texts(third).contains("店1"));
    }

    /** The grid's items at these positions lie whole on the screen, with no scrolling. */
    private void shownWhole(GridView grid, int... items) {
        // The test waits until the grid has laid out children. getChildAt counts visible children,
        // so indices match item positions only while the grid is unscrolled.
        host.await(() -> grid.getChildCount() > 0);
        for (int i : items) {
            AppHost.whole(grid.getChildAt(i));
        }
    }

    /**
     * Sets the unit picker in the latest dialog to index and confirms. Index 0 is bu-1 and 1 is
     * bu-2, in UNITS order.
     */
    private static void pickUnit(CardDeskActivity desk, int index) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        CardDeskHost.first(picker, NumberPicker.class).setValue(index);
        AppHost.tap(CardDeskHost.withText(picker, desk.getString(R.string.widgets2_confirm)));
    }

    @Test
    public void grantRightsOpensDistributionForChosenUnit() throws Exception {
        CardDeskActivity desk = CardDeskHost.memberCard(host, "down");
        CardDeskHost.pullDown(desk.peekFragment().getView().findViewById(R.id.esv_elastic)); // shows "grant"
        // Title button 2, shown by the pull-down, opens the unit picker for granting.
        AppHost.tap(desk.findViewById(R.id.base_title_bt2));
        pickUnit(desk, 1);
        host.settle();
        assertEquals("AuthorityDistributePagerFragment", desk.peekFragment().getClass().getSimpleName());
        // Picker value 1 chose bu-2. The distribution page gets that unit and the member u-7 as
        // arguments.
        assertEquals("bu-2", desk.peekFragment().getArguments().getString("buId"));
        assertEquals("u-7", desk.peekFragment().getArguments().getString("userId"));
    }

    @Test
    public void revokeChosenRights() throws Exception {
        // The member holds one tag and one authority, card 31, which is what the revoke list shows
        // as row 0.
        host.gateway.setReply("cardAuth.getAuthorizedOutItems", "{\"code\":\"0\",\"data\":{\"tags\":[{\"tagName\":\"仓储\"}],"
                + "\"userCardAuthorities\":[{\"cardId\":31,\"cardName\":\"入库\",\"validDate\":\"2027-01-01 00:00:00\"}]}}");
        host.gateway.setReply("cardAuth.batchRetrieveAuthority", "{\"code\":\"0\",\"data\":{}}");
        CardDeskActivity desk = CardDeskHost.memberCard(host, "down");
        // Title button 1 opens the unit picker for revoking. Value 0 picks bu-1, which the request
        // then carries as businessId.
        AppHost.tap(desk.findViewById(R.id.base_title_bt1));
        pickUnit(desk, 0);
        host.awaitReply("cardAuth.getAuthorizedOutItems");
        GatewayStandIn.Received asked = host.gateway.getLastRequest("cardAuth.getAuthorizedOutItems");
        assertEquals("u-7", asked.params.get("beUseId"));
        assertEquals("bu-1", asked.params.get("businessId"));
        TeamPRFragment revoke = (TeamPRFragment) desk.peekFragment();
        host.await(() -> {
            RecyclerView list = desk.findViewById(R.id.rv);
            return list != null && list.getAdapter() != null;
        });
        // The button on row 0 selects card 31. btn_sure then opens the time dialog that confirms
        // the revoke.
        AppHost.tap(AppHost.row((RecyclerView) desk.findViewById(R.id.rv), 0).findViewById(R.id.btn));
        host.settle();
        AppHost.tap(revoke.getView().findViewById(R.id.btn_sure));
        host.settle();
        // The dialog is looked up through the revoke page's fragment manager, so it must be shown
        // there, not through the activity's manager.
        TeamSetAuthorityTimeDialogFragment confirm = (TeamSetAuthorityTimeDialogFragment)
                revoke.getFragmentManager().findFragmentByTag("");
        AppHost.tap(confirm.getDialog().findViewById(R.id.btn_confirm));
        host.awaitReply("cardAuth.batchRetrieveAuthority");
        GatewayStandIn.Received revoked = host.gateway.getLastRequest("cardAuth.batchRetrieveAuthority");
        assertEquals("u-7", revoked.params.get("beUserId"));
        assertEquals("bu-1", revoked.params.get("businessId"));
        // cardIds is checked only for containing 31, so the format of the list it is sent in may
        // vary.
        assertTrue(revoked.params.get("cardIds").contains("31"));
        assertTrue(desk.peekFragment() instanceof TeamPRSuccessFragment);
    }
}
