/*
 * Runs the business partner invite task against canned invite-info replies. The invite is fetched
 * by the task's card id, sent as taskId. With one unit in buIds, agreeing sends AGREE for that
 * unit and shows the success page. With two units, the agree button starts disabled until a unit
 * is chosen. That choice is made on the unit list page, opened from the business row and confirmed
 * by its bottom bar's first button. The answer then names only the chosen unit.
 */
package com.synelio.usercenter.fragment.virtual_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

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

import java.util.List;

/** Task BUSINESS_PARTNER_INVITE shows the inviting company; agreeing answers for my one unit, or for the units I choose. */
@RunWith(RobolectricTestRunner.class)
public class CheckCooperationInvitedFragmentTest {
    private static final String RESULT = "businessRelation.inviteResult";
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
    public void agreePartnerInvite() throws Exception {
        host.gateway.setReply("businessRelation.getInviteInfo", "{\"code\":\"0\",\"data\":{\"inviterBuName\":\"丙商行\",\"inviterBuContact\":\"13912345678\","
                + "\"inviterUserName\":\"郑一\",\"inviteType\":\"SUPPLIER\",\"buIds\":[{\"buId\":\"bu-1\",\"buName\":\"东仓\"}]}}");
        MainActivity desk = UcDesk.task(host, "BUSINESS_PARTNER_INVITE", "card-27");
        host.awaitReply("businessRelation.getInviteInfo");
        assertEquals("card-27", host.gateway.getLastRequest("businessRelation.getInviteInfo").params.get("taskId"));
        List<String> shown = UcDesk.shown(desk);
        // The contact number is shown grouped 3-4-4, so 13912345678 appears as 139-1234-5678.
        assertTrue(shown.toString(), shown.contains("丙商行") && shown.contains("139-1234-5678") && shown.contains("东仓"));

        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_agree));
        host.awaitReply(RESULT);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(RESULT);
        assertEquals("AGREE", sent.params.get("isAgree"));
        // invitedBuIds is checked by substring, so its exact format is left open.
        assertTrue(sent.params.toString(), sent.params.get("invitedBuIds").contains("bu-1"));
        assertTrue(desk.peekFragment() instanceof CheckCooperationSuccessFragment);
    }

    @Test
    public void agreeForOneOfSeveralUnits() throws Exception {
        // Two units and no contact fields.
        host.gateway.setReply("businessRelation.getInviteInfo", "{\"code\":\"0\",\"data\":{\"inviterBuName\":\"丙商行\",\"inviteType\":\"SUPPLIER\","
                + "\"buIds\":[{\"buId\":\"bu-1\",\"buName\":\"东仓\"},{\"buId\":\"bu-2\",\"buName\":\"西仓\"}]}}");
        MainActivity desk = UcDesk.task(host, "BUSINESS_PARTNER_INVITE", "card-27");
        host.awaitReply("businessRelation.getInviteInfo");
        View agree = UcDesk.top(desk).findViewById(R.id.btn_agree);
        // With two units and none chosen, agree is disabled.
        assertFalse(agree.isEnabled());

        // The business row opens the unit chooser on top of the invite page.
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.rl_business));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ChooseBusinessListFragment);
        View page = UcDesk.top(desk);
        ListView units = page.findViewById(R.id.lv_content);
        assertTrue(AppHost.texts(units).toString(), AppHost.texts(units).contains("西仓"));
        // Index 2 counts the spacer row ahead of the units, so it lands on the second unit.
        AppHost.tap(AppHost.row(units, 2).findViewById(R.id.ll_root)); // below the list's spacer
        // The bottom bar's first button confirms the choice and returns to the invite page.
        AppHost.tap(((BottomActionBar) page.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.settle();
        // The agree view captured before navigating is the one tapped, now enabled by the choice.
        AppHost.tap(agree);
        host.awaitReply(RESULT);
        String chosen = host.gateway.getLastRequest(RESULT).params.get("invitedBuIds");
        // Only the picked unit is sent, and bu-1 must be absent.
        assertTrue(chosen, chosen.contains("bu-2") && !chosen.contains("bu-1"));
    }
}
