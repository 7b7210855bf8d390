/*
 * Robolectric tests for the INVITE_USER function card opened for business unit "bu-1". An SMS
 * invite fetches its text from the gateway and then starts an SMS intent carrying it. "Show
 * invited" lists invitees for the user id passed to the card. A WeChat invite, with no WeChat app
 * present, only shows a warning and sends nothing.
 */
package com.synelio.usercenter.fragment.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Desk INVITE_USER: an SMS invite asks the gateway for the text and opens the SMS app with it; "show
 * invited" lists the people invited.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteRegisterFragmentTest {
    private static final String SEND = "usercenter.user.sendInvite";
    private static final String INVITED = "userInfoService.getInvitePerson";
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
    public void inviteBySms() throws Exception {
        host.gateway.setReply(SEND, "{\"code\":\"0\",\"data\":{\"smsContent\":\"快来注册 http://i.example/x\"}}");
        MainActivity desk = UcDesk.function(host, "INVITE_USER", "bu-1");
        // The invite options live in the top fragment's own view.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.ll_invite_msg));
        host.awaitReply(SEND);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(SEND);
        // The SMS path sends inviteType "2" and authType "10".
        assertEquals("2", sent.params.get("inviteType"));
        assertEquals("10", sent.params.get("authType"));
        // The next started activity is a SENDTO intent; its sms_body is the smsContent from the
        // reply, unchanged.
        Intent sms = AppHost.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("快来注册 http://i.example/x", sms.getStringExtra("sms_body"));

        host.gateway.setReply(INVITED, "{\"code\":\"0\",\"data\":[{\"inviteeId\":\"u-9\",\"inviteeName\":\"钱七\",\"inviteeMobile\":\"13700000000\"}]}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.tv_show_invited));
        host.awaitReply(INVITED);
        // The invited list is asked for with the id the card was opened with.
        assertEquals("bu-1", host.gateway.getLastRequest(INVITED).params.get("userId"));
        assertTrue(UcDesk.shown(desk).toString(), UcDesk.shown(desk).contains("钱七"));
    }

    @Test
    public void wechatInviteWithoutWechatOnlyWarns() throws Exception {
        MainActivity desk = UcDesk.function(host, "INVITE_USER", "bu-1");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.ll_invite_wechat));
        // No reply is awaited here, because no request should be sent; settle lets the tap's work
        // finish before the toast is read.
        host.settle();
        assertEquals(desk.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());
        // No send-invite request was recorded at all.
        assertTrue(host.gateway.getRequests(SEND).isEmpty());
    }
}
