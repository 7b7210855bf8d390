/*
 * Reaches the All functions screen by loading the Function tab with 13 functions and tapping the
 * "All" tile of the most-used grid. It then sorts that list, opens one entry and finally opens
 * search. The Function tab and the All screen are given the same reply. The service names for the
 * Function tab and for the usage record are taken from DeskFunctionFragmentTest.
 */
package com.synelio.carddesk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.carddesk.fragment.functionlogincontrol.FunctionLoginControlFragment;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All functions (the Function tab's "All" tile): sort, open one, search. */
@RunWith(RobolectricTestRunner.class)
public class FunctionTotalFragmentTest {
    /**
     * This is the same service name the Info tab's card list is loaded with.
     */
    private static final String ALL = "taskDesktop.getFunctionCardDesktop";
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
    public void sortOpenAndSearchAllFunctions() throws Exception {
        StringBuilder tasks = new StringBuilder();
        // Builds 13 PAUSE_LOGIN entries, tt-0 to tt-12, each under bu-1 and joined by commas; for
        // i = 2 the id is tt-2, which the row tap below must report.
        for (int i = 0; i < 13; i++) {
            tasks.append(i == 0 ? "" : ",").append("{\"taskTypeUkid\":\"tt-").append(i)
                    .append("\",\"taskType\":\"PAUSE_LOGIN\",\"taskName\":\"功能").append(i).append("\",\"businessIds\":[\"bu-1\"]}");
        }
        String data = "{\"code\":\"0\",\"data\":{\"total\":13,\"tasks\":[" + tasks + "]}}";
        host.gateway.setReply(DeskFunctionFragmentTest.FUNCTIONS, data);
        host.gateway.setReply(ALL, data);
        CardDeskActivity desk = CardDeskHost.open(host);
        CardDeskHost.tab(desk, R.id.function_bt_layout);
        host.awaitReply(DeskFunctionFragmentTest.FUNCTIONS);
        host.await(() -> ((GridView) desk.findViewById(R.id.gv_most_use)).getAdapter() != null);
        GridView most = desk.findViewById(R.id.gv_most_use);
        CardDeskHost.pause();
        // Index 11 of the most-used grid filled from these 13 functions is where the All tile is
        // tapped.
        CardDeskHost.tapItem(most, 11); // "All"
        host.awaitReply(ALL);
        FunctionTotalFragment all = (FunctionTotalFragment) desk.peekFragment();

        AppHost.tap(all.getView().findViewById(R.id.iv_sort));
        CardDeskHost.popupRow(1); // by time obtained
        host.awaitReply(ALL);
        // Row 1 of the sort popup makes the next request use orderType TASK_UNIT_TIME.
        assertEquals("TASK_UNIT_TIME", host.gateway.getLastRequest(ALL).params.get("orderType"));

        ListView list = all.getView().findViewById(R.id.lv_content);
        CardDeskHost.pause();
        // Row 2 of the list is tt-2; opening it records usage with tt-2 as operationUnitUkid and
        // its business id bu-1 as ownerId, and shows the login-control screen.
        AppHost.tapItem(list, 2);
        host.awaitReply(DeskFunctionFragmentTest.USED);
        GatewayStandIn.Received used = host.gateway.getLastRequest(DeskFunctionFragmentTest.USED);
        assertEquals("tt-2", used.params.get("operationUnitUkid"));
        assertEquals("bu-1", used.params.get("ownerId"));
        assertTrue(desk.peekFragment() instanceof FunctionLoginControlFragment);

        // After going back, the all fragment is on screen again, so its search icon can be tapped
        // through the kept reference.
        desk.onBackPressed();
        host.settle();
        AppHost.tap(all.getView().findViewById(R.id.iv_search));
        assertTrue(desk.peekFragment() instanceof FunctionSearchFragment);
    }
}
