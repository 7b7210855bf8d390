/*
 * Checks the Task tab, which the desk shows first, against replies from the task-desk service in
 * three cases: an empty first load, an error followed by a retry, and a list that is sorted,
 * filtered by tag and searched. Each test sets the TASK_DESK reply before CardDeskHost.open
 * because the first request goes out while the desk opens. Request parameters are read from the
 * gateway's recorded requests, and counting those requests shows when a new load has been sent.
 */
package com.synelio.carddesk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The desk's Task tab: empty first load, sort, tag filter, search. */
@RunWith(RobolectricTestRunner.class)
public class DeskTaskFragmentTest {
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
    public void emptyFirstLoadMovesToFunctionTab() throws Exception {
        // A total of zero and an empty list on the first load make the desk switch its current tab
        // to "function".
        host.gateway.setReply(CardDeskHost.TASK_DESK, "{\"code\":\"0\",\"data\":{\"total\":0,\"tasks\":[]}}");
        CardDeskActivity desk = CardDeskHost.open(host);
        assertEquals("function", desk.getTabCurr());
    }

    @Test
    public void deskErrorKeepsItsRetryWhichLoadsTheCards() throws Exception {
        // Code 500 with a message: the page must show the reply's message text, and it offers a
        // retry control.
        host.gateway.setReply(CardDeskHost.TASK_DESK, "{\"code\":\"500\",\"msg\":\"服务繁忙\"}");
        CardDeskActivity desk = CardDeskHost.open(host);
        View page = desk.getWindow().getDecorView();
        assertTrue(AppHost.texts(page).toString(), AppHost.texts(page).contains("服务繁忙"));

        // The reply is swapped before retry is tapped, so the retried request receives one card
        // and that card's name appears once the load finishes.
        host.gateway.setReply(CardDeskHost.TASK_DESK, "{\"code\":\"0\",\"data\":{\"total\":1,"
                + "\"tasks\":[{\"cardUkid\":\"op-1\",\"cardName\":\"卸货\"}]}}");
        AppHost.tap(CardDeskHost.withText(page, desk.getString(R.string.widgets2_state_retry)));
        host.settle();
        host.await(() -> AppHost.texts(page).contains("卸货"));
    }

    @Test
    public void sortFilterAndSearchTasks() throws Exception {
        // The reply reports the current order, ASC by emergency_degree, plus two tags; the sort
        // popup and the tag filter below must each change the next request's parameters.
        host.gateway.setReply(CardDeskHost.TASK_DESK, "{\"code\":\"0\",\"data\":{\"total\":1,\"orderSort\":\"ASC\","
                + "\"orderType\":\"emergency_degree\",\"taskTags\":[{\"tagUkid\":\"t-1\",\"tagRemark\":\"入库\"},"
                + "{\"tagUkid\":\"t-2\",\"tagRemark\":\"出库\"}],\"tasks\":[{\"cardUkid\":\"op-1\",\"cardName\":\"卸货\"}]}}");
        CardDeskActivity desk = CardDeskHost.open(host);
        host.settle();
        // Counting requests before sorting lets the await detect the new load without depending on
        // when replies arrive.
        int before = host.gateway.getRequests(CardDeskHost.TASK_DESK).size();

        AppHost.tap(desk.findViewById(R.id.base_sort_new_bt));
        // Choosing row 1 of the sort popup makes the next request carry allot_time with DESC,
        // which differs from the ASC emergency_degree order in the reply.
        CardDeskHost.popupRow(1); // allot time
        host.await(() -> host.gateway.getRequests(CardDeskHost.TASK_DESK).size() > before);
        GatewayStandIn.Received sorted = host.gateway.getLastRequest(CardDeskHost.TASK_DESK);
        assertEquals("DESC", sorted.params.get("orderSort"));
        assertEquals("allot_time", sorted.params.get("orderType"));
        host.settle();

        CardDeskHost.filterByTag(desk, "出库");
        host.settle();
        assertTrue(host.gateway.getLastRequest(CardDeskHost.TASK_DESK).params.get("taskTags").contains("t-2"));

        // An empty reply is set before the search so that the searched load has no hits.
        host.gateway.setReply(CardDeskHost.TASK_DESK, "{\"code\":\"0\",\"data\":{\"total\":0,\"tasks\":[]}}");
        EditText search = desk.findViewById(R.id.base_search_input);
        search.setText("卸货");
        // The search is triggered by the IME search action on the input, and searchText carries
        // the typed text.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals("卸货", host.gateway.getLastRequest(CardDeskHost.TASK_DESK).params.get("searchText"));
        // The empty view shows, but unlike an empty first load the tab does not switch away.
        assertEquals(View.VISIBLE, desk.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("task", desk.getTabCurr()); // a search without hits stays on the Task tab
    }
}
