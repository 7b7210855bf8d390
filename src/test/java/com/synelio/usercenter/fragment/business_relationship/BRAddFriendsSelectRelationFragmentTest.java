/*
 * Tests inviting a contact as a customer from the desk function ADD_BUSINESS_PARTNER for unit
 * bu-1. The friend-list and invite-check replies are set before the desk opens. The test waits for
 * the authority check, picks customer and taps the first contact. It then confirms the dialog
 * built from the check reply, which sends the invite request and shows a success toast.
 */
package com.synelio.usercenter.fragment.business_relationship;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Desk ADD_BUSINESS_PARTNER: a contact chosen as customer is checked, then invited. */
@RunWith(RobolectricTestRunner.class)
public class BRAddFriendsSelectRelationFragmentTest {
    private static final String CHECK = "businessRelation.checkInvite";
    private static final String INVITE = "businessRelation.pushInviteAndCreateTask";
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
    public void inviteContactAsCustomer() throws Exception {
        host.gateway.setReply("cmPersonFriend.getPersonFriends", "{\"code\":\"0\",\"data\":[{\"friendId\":\"f-5\",\"personName\":\"吴十\",\"firstPinyin\":\"W\"}]}");
        host.gateway.setReply(CHECK, "{\"code\":\"0\",\"data\":{\"msg\":\"确定邀请吴十成为客户?\"}}");
        MainActivity desk = UcDesk.function(host, "ADD_BUSINESS_PARTNER", "bu-1");
        // The authority check runs when the desk opens, and customer is tapped only after its
        // reply.
        host.awaitReply("auth.checkAuthority");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.customer_btn));
        host.awaitReply("cmPersonFriend.getPersonFriends");
        ListView list = UcDesk.top(desk).findViewById(R.id.lv_content);
        // The first row is friend f-5, the only entry in the list reply.
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.ll_content));
        host.awaitReply(CHECK);
        GatewayStandIn.Received checked = host.gateway.getLastRequest(CHECK);
        // The check carries the chosen type, the desk's unit and the friend's id.
        assertEquals("CUSTOMER", checked.params.get("inviteType"));
        assertEquals("bu-1", checked.params.get("buId"));
        assertEquals("f-5", checked.params.get("invitedUserId"));

        // Confirming the dialog sends the invite for the same friend.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_confirm));
        host.awaitReply(INVITE);
        assertEquals("f-5", host.gateway.getLastRequest(INVITE).params.get("invitedUserId"));
        assertEquals(desk.getString(R.string.user_br_send_invite_success), ShadowToast.getTextOfLatestToast());
    }
}
