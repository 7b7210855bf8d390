/*
 * Opens the start-approval page by route with an order bundle and walks it to a sent approval. The
 * approve button starts disabled. Picking a contact from the fetched friend list returns to the
 * same page with that contact's name filled in. Typing a remark then enables the button. The
 * request carries the picked friend as approver, plus the bundle's document and unit ids, and the
 * success page follows.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order screen sends its document for approval to a chosen contact. */
@RunWith(RobolectricTestRunner.class)
public class StartApprovalFragmentTest {
    private static final String START = "cmApprovalService.originateApproval";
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
    public void sendOrderForApproval() throws Exception {
        // One friend, f-6, whose friendId is what the approval must send.
        host.gateway.setReply("cmPersonFriend.getPersonFriends", "{\"code\":\"0\",\"data\":[{\"friendId\":\"f-6\",\"personName\":\"冯主管\",\"firstPinyin\":\"F\"}]}");
        // The page reads these bundle keys; relatedUkid and buId come back in the request.
        Bundle order = new Bundle();
        order.putString("approvalContentType", "1");
        order.putString("buId", "bu-1");
        order.putString("relatedUkid", "ct-38");
        order.putString("relatedType", "10");
        MainActivity desk = UcDesk.route(host, "/UserCenter/StartApprovalFragment", order);
        View page = UcDesk.top(desk);
        // Before any approver or remark is set, the approve button is disabled.
        assertFalse(page.findViewById(R.id.bt_approval).isEnabled());

        AppHost.tap(page.findViewById(R.id.tv_choose));
        // Tapping choose triggers the friend-list fetch.
        host.awaitReply("cmPersonFriend.getPersonFriends");
        ListView contacts = UcDesk.top(desk).findViewById(R.id.lv_content);
        // Row 0 is the single friend in the reply.
        AppHost.tap(AppHost.row(contacts, 0).findViewById(R.id.ll_content));
        host.settle();
        assertTrue(desk.peekFragment() instanceof StartApprovalFragment);
        // The page view captured before the pick is still the shown one, and its choose field now
        // holds the picked name.
        assertEquals("冯主管", ((TextView) page.findViewById(R.id.tv_choose)).getText().toString());
        ((EditText) page.findViewById(R.id.et_approval_detail)).setText("请审批");
        assertTrue(page.findViewById(R.id.bt_approval).isEnabled());

        AppHost.tap(page.findViewById(R.id.bt_approval));
        host.awaitReply(START);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(START);
        // approverId is the picked contact's friendId, not the name shown.
        assertEquals("f-6", sent.params.get("approverId"));
        assertEquals("ct-38", sent.params.get("relatedUkid"));
        assertEquals("bu-1", sent.params.get("buId"));
        assertEquals("请审批", sent.params.get("remark"));
        // A successful send replaces the page with the approval success page.
        assertTrue(desk.peekFragment() instanceof ApprovalSuccessFragment);
    }
}
