/*
 * A Robolectric test that opens the ACCEPT_INVITE task for a card and checks the inviter fetch. It
 * then submits an invite code twice, first to a failing reply and then to a succeeding one. The
 * same started host and canned gateway replies serve both submits, and only the reply is swapped
 * between them.
 */
package com.synelio.usercenter.fragment.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Task ACCEPT_INVITE shows the inviter; the invite code is checked, and success clears the desk. */
@RunWith(RobolectricTestRunner.class)
public class Agree2AcceptInviteFragmentTest {
    private static final String CODE = "usercenter.register.checkInviteCode";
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
    public void acceptInviteWithCode() throws Exception {
        // Set before the task opens, because opening it fetches the inviter for the card.
        host.gateway.setReply("usercenter.user.getAcceptInvite", "{\"code\":\"0\",\"data\":{\"inviteName\":\"王经理\"}}");
        MainActivity desk = UcDesk.task(host, "ACCEPT_INVITE", "card-15");
        host.awaitReply("usercenter.user.getAcceptInvite");
        assertEquals("card-15", host.gateway.getLastRequest("usercenter.user.getAcceptInvite").params.get("cardUkid"));
        assertTrue(UcDesk.shown(desk).contains("王经理"));

        View page = UcDesk.top(desk);
        ((EditText) page.findViewById(R.id.et_code)).setText("123456");
        // A reply with code "1" is a failure; its msg is expected as a toast, and the screen must
        // stay on top.
        host.gateway.setReply(CODE, "{\"code\":\"1\",\"msg\":\"邀请码错误\"}");
        AppHost.tap(page.findViewById(R.id.btn_sure));
        host.awaitReply(CODE);
        assertEquals("邀请码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(desk.peekFragment() instanceof Agree2AcceptInviteFragment);

        // The same typed code is sent again, this time against a success reply.
        host.gateway.setReply(CODE, "{\"code\":\"0\"}");
        AppHost.tap(page.findViewById(R.id.btn_sure));
        host.awaitReply(CODE);
        assertEquals("123456", host.gateway.getLastRequest(CODE).params.get("inviteCode"));
        // After success the invite fragment is no longer the top fragment.
        assertFalse(desk.peekFragment() instanceof Agree2AcceptInviteFragment);
    }
}
