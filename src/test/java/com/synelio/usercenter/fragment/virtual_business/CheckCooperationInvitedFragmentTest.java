package com.synelio.usercenter.fragment.virtual_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.List;

/** UC-27: task BUSINESS_PARTNER_INVITE shows the inviting company; agreeing answers for my one unit. */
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
        assertTrue(shown.toString(), shown.contains("丙商行") && shown.contains("139-1234-5678") && shown.contains("东仓"));

        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_agree));
        host.awaitReply(RESULT);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(RESULT);
        assertEquals("AGREE", sent.params.get("isAgree"));
        assertTrue(sent.params.toString(), sent.params.get("invitedBuIds").contains("bu-1"));
        assertTrue(desk.peekFragment() instanceof CheckCooperationSuccessFragment);
    }
}
