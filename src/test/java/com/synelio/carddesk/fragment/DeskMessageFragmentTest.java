/*
 * Drives the desk's Info tab from start to finish under Robolectric, with a host started before
 * each test and stopped after it. The gateway is given the reply for the info-card service first.
 * The test then opens the desk, switches tab, filters by tag, taps a card, goes back and opens
 * search. Each check reads either the last request the gateway recorded for a service or the
 * fragment on top of the desk's stack. The steps must run in this order because each one works on
 * the screen the step before it left.
 */
package com.synelio.carddesk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.common.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The desk's Info tab: filter the info cards by tag, search, open one (routed by MessageRouterConstant). */
@RunWith(RobolectricTestRunner.class)
public class DeskMessageFragmentTest {
    /**
     * Requests are looked up by this service name only; the assertion on actionType shows that the
     * Info tab sends "I" with it.
     */
    private static final String INFO = "taskDesktop.getFunctionCardDesktop";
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
    public void filterSearchAndOpenInfoCard() throws Exception {
        // The reply has two tags and one card under business bu-1; filtering by the tag's
        // tagRemark below must put the matching tagUkid g-2 into the next request.
        host.gateway.setReply(INFO, "{\"code\":\"0\",\"data\":{\"total\":1,\"taskTags\":[{\"tagUkid\":\"g-1\",\"tagRemark\":\"资金\"},"
                + "{\"tagUkid\":\"g-2\",\"tagRemark\":\"仓库\"}],\"buIds\":[{\"buId\":\"bu-1\",\"buName\":\"一号仓\"}],"
                + "\"tasks\":[{\"taskTypeUkid\":\"m-1\",\"taskType\":\"ACCOUNT_INFO\",\"taskName\":\"资金账户\","
                + "\"businessIds\":[\"bu-1\"]}]}}");
        CardDeskActivity desk = CardDeskHost.open(host);
        CardDeskHost.tab(desk, R.id.message_bt_layout);
        // awaitReply blocks until the tab's first load has reached the gateway, so getLastRequest
        // is not read before that request exists.
        host.awaitReply(INFO);
        assertEquals("I", host.gateway.getLastRequest(INFO).params.get("actionType"));

        CardDeskHost.filterByTag(desk, "仓库");
        host.settle();
        assertTrue(host.gateway.getLastRequest(INFO).params.get("taskTags").contains("g-2"));

        // The grid is filled after the reply arrives; waiting for an adapter keeps the test from
        // tapping a row that has not been bound yet.
        host.await(() -> {
            GridView grid = desk.findViewById(R.id.message_gridview);
            return grid != null && grid.getAdapter() != null;
        });
        GridView cards = desk.findViewById(R.id.message_gridview);
        CardDeskHost.tapItem(cards, 0);
        host.settle();
        assertEquals("MoneyHouseFragment", desk.peekFragment().getClass().getSimpleName());
        assertEquals("I", Common.getInstance().getCardType());
        assertEquals("ACCOUNT_INFO", Common.getInstance().getOperationType());

        // Back pops the card's fragment so that the Info tab's search button can be reached again.
        desk.onBackPressed();
        host.settle();
        AppHost.tap(desk.findViewById(R.id.base_search_new_bt));
        assertTrue(desk.peekFragment() instanceof MessageSearchFragment);
    }
}
