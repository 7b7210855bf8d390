/*
 * Checks the approval task's detail page against canned page-info replies. The page is fetched by
 * the operation id that the task opened with. The bottom bar's second button opens a menu: its
 * first row leads to the allow-and-reject page, and its second row leads to starting a new
 * approval. Finishing sends the operation id, the first step's detail id, type "0" and the typed
 * remark. When page info lists no steps, a shared helper opens the menu, and finishing still sends
 * the operation id.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Task APPROVAL shows the document to approve; "agree" → finish approval sends the decision. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalDetailFragmentTest {
    private static final String OPERATE = "cmApprovalService.approvalOperation";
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
    public void approveDocument() throws Exception {
        // One approval step, ad-1, is listed, and its id must come back in the decision.
        host.gateway.setReply("cmApprovalService.getApprovalPageInfo", "{\"code\":\"0\",\"data\":{\"relatedName\":\"采购单CG-1\",\"relatedUkid\":\"ct-1\","
                + "\"approvalInfo\":[{\"approvalDetailUkid\":\"ad-1\"}]}}");
        MainActivity desk = UcDesk.task(host, "APPROVAL", "op-39");
        host.awaitReply("cmApprovalService.getApprovalPageInfo");
        // The task's card id is sent as operationUkid.
        assertEquals("op-39", host.gateway.getLastRequest("cmApprovalService.getApprovalPageInfo").params.get("operationUkid"));
        assertTrue(UcDesk.shown(desk).contains("采购单CG-1"));

        // Button index 1 of the bottom bar opens the menu of next actions.
        AppHost.tap(((BottomActionBar) UcDesk.top(desk).findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(1));
        // Menu row 0 leads to finishing the approval.
        UcDesk.menuRow(0);
        host.settle();
        assertTrue(desk.peekFragment() instanceof AllowAndRejectFragment);
        View page = UcDesk.top(desk);
        ((EditText) page.findViewById(R.id.et_approval_detail)).setText("同意");
        AppHost.tap(page.findViewById(R.id.bt_approval));
        host.awaitReply(OPERATE);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(OPERATE);
        assertEquals("op-39", sent.params.get("operationUkid"));
        assertEquals("ad-1", sent.params.get("approvalDetailUkid"));
        // The agree route sends type "0", and the text typed into the detail field goes out as
        // remark.
        assertEquals("0", sent.params.get("type"));
        assertEquals("同意", sent.params.get("remark"));
    }

    @Test
    public void finishApprovalWithoutSteps() throws Exception {
        MainActivity desk = openWithoutSteps();
        UcDesk.menuRow(0);
        host.settle();
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.bt_approval));
        host.awaitReply(OPERATE);
        // With an empty step list there is no detail id to send, so only the operation id is
        // checked.
        assertEquals("op-39", host.gateway.getLastRequest(OPERATE).params.get("operationUkid"));
    }

    @Test
    public void nextApprovalWithoutSteps() throws Exception {
        MainActivity desk = openWithoutSteps();
        UcDesk.menuRow(1);
        host.settle();
        // Row 1 of the same menu opens the start-approval page instead of finishing.
        assertTrue(desk.peekFragment() instanceof StartApprovalFragment);
    }

    /** A document whose approval has no steps yet, with the bottom menu open. */
    private MainActivity openWithoutSteps() throws Exception {
        // An empty approvalInfo array and no relatedUkid describe a document with no approval
        // steps yet.
        host.gateway.setReply("cmApprovalService.getApprovalPageInfo", "{\"code\":\"0\",\"data\":{\"relatedName\":\"采购单CG-2\",\"approvalInfo\":[]}}");
        MainActivity desk = UcDesk.task(host, "APPROVAL", "op-39");
        host.awaitReply("cmApprovalService.getApprovalPageInfo");
        // This leaves the bottom menu open, so callers pick a row next.
        AppHost.tap(((BottomActionBar) UcDesk.top(desk).findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(1));
        return desk;
    }
}
