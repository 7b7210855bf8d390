/*
 * Opens the approval-record info card for unit bu-1 and checks that records are fetched once per
 * record type. One canned reply answers both fetches. A row must show the document name, and the
 * list must reach the foot of its page. Tapping a row must open the detail page, which fetches
 * page info by that row's operation id.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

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

import java.util.ArrayList;
import java.util.List;

/** Info card APPROVAL_INFO lists the approvals I started and handled; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalRecordFragmentTest {
    private static final String RECORDS = "cmApprovalService.getApprovalRecord";
    private static final String DETAIL = "cmApprovalService.getApprovalPageInfo";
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
    public void browseMyApprovals() throws Exception {
        host.gateway.setReply(RECORDS, "{\"code\":\"0\",\"data\":{\"list\":[{\"operationUkid\":\"op-40\",\"relatedName\":\"采购单CG-2\",\"approvalStatus\":\"进行中\",\"statusType\":\"0\"}]}}");
        MainActivity desk = UcDesk.info(host, "APPROVAL_INFO", "bu-1");
        // The card asks for records twice, once with recordType "0" and once with "1", so the
        // reply is awaited twice.
        host.awaitReply(RECORDS);
        host.awaitReply(RECORDS);
        List<String> types = new ArrayList<>();
        for (GatewayStandIn.Received r : host.gateway.getRequests(RECORDS)) {
            types.add(r.params.get("recordType"));
        }
        // Only the presence of both types is asserted, not their order.
        assertTrue(types.toString(), types.contains("0") && types.contains("1"));
        ListView started = UcDesk.top(desk).findViewById(R.id.lv_approval_record);
        assertTrue(AppHost.texts(started).toString(), AppHost.texts(started).contains("采购单CG-2"));
        // Window coordinates: index 1 holds the top y.
        int[] list = new int[2];
        int[] page = new int[2];
        started.getLocationInWindow(list);
        UcDesk.top(desk).getLocationInWindow(page);
        // Bottom edges are compared, page top plus height against list top plus height, so a list
        // shorter than its page fails.
        assertEquals("the list takes its page's height", page[1] + UcDesk.top(desk).getHeight(), list[1] + started.getHeight());

        // The row is taken as the parent of the text view that shows the document name.
        View row = (View) CardDeskHost.withText(started, "采购单CG-2").getParent();
        AppHost.tap(row.findViewById(R.id.rl_all));
        host.awaitReply(DETAIL);
        assertTrue(desk.peekFragment() instanceof ApprovalDetailFragment);
        // The detail fetch carries op-40 from the tapped row's record.
        assertEquals("op-40", host.gateway.getLastRequest(DETAIL).params.get("operationUkid"));
    }
}
