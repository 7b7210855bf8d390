/*
 * Drives the invitee registration review task through a host that is started before each test and
 * stopped after it. Canned gateway replies are set up before the task opens. The first test checks
 * that the audit-info fetch carries the card id and that the fetched fields reach the screen. It
 * then checks that submitting with nothing flagged moves to the pass page, and that finishing
 * there saves an audit result of "0". The second test flags the name field, checks that a question
 * dialog appears, then recreates the activity and checks that no showing dialog still offers the
 * confirm word.
 */
package com.synelio.usercenter.fragment.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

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

import java.util.List;

/** Task SIGNUP_REVIEW shows the invitee's registration; with nothing marked wrong it passes. */
@RunWith(RobolectricTestRunner.class)
public class ReviewInviteeFragmentTest {
    private static final String SAVE = "usercenter.user.saveAudit";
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
    public void passRegistration() throws Exception {
        // Each field's value sits under inviteeInfo. Unlike the second test, no field here carries
        // an unReason.
        host.gateway.setReply("usercenter.user.getAuditInfo", "{\"code\":\"0\",\"data\":{\"name\":{\"inviteeInfo\":\"李四\"},"
                + "\"personSex\":{\"inviteeInfo\":\"男\"},\"mobile\":{\"inviteeInfo\":\"13912345678\"},\"registerCity\":{\"inviteeInfo\":\"杭州\"},"
                + "\"inviteDate\":{\"inviteeInfo\":\"2026-12-01 10:00:00\"},\"registerDate\":{\"inviteeInfo\":\"2026-12-02 10:00:00\"},"
                + "\"faceUrl\":{\"inviteeInfo\":\"\"},\"registerUrl\":{\"inviteeInfo\":\"\"}}}");
        MainActivity desk = UcDesk.task(host, "SIGNUP_REVIEW", "card-16");
        // The request and the screen are read only after this reply has been awaited, so the page
        // has been filled from it.
        host.awaitReply("usercenter.user.getAuditInfo");
        // The task's card id is sent to the fetch as cardUkid.
        assertEquals("card-16", host.gateway.getLastRequest("usercenter.user.getAuditInfo").params.get("cardUkid"));
        List<String> shown = UcDesk.shown(desk);
        // The mobile appears with its label prefix, while the name and city appear as bare text.
        // On failure, the message lists everything shown.
        assertTrue(shown.toString(), shown.contains("李四") && shown.contains("手机: 13912345678") && shown.contains("杭州"));

        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_submit));
        host.settle();
        // Submitting with no flagged field pushes the pass page onto the same activity, and its
        // summary repeats the invitee name with a label.
        assertTrue(desk.peekFragment() instanceof ReviewPassFragment);
        assertTrue(UcDesk.shown(desk).contains("被邀请人: 李四"));
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_review_finish));
        host.awaitReply(SAVE);
        GatewayStandIn.Received saved = host.gateway.getLastRequest(SAVE);
        assertEquals("card-16", saved.params.get("cardUkid"));
        // A pass saves auditResult "0", keyed by the same card id that the fetch used.
        assertEquals("0", saved.params.get("auditResult"));
    }

    @Test
    public void turnedScreenShowsNoBlankConfirm() throws Exception {
        // The same data as the first test, except that the name now carries an unReason.
        host.gateway.setReply("usercenter.user.getAuditInfo", "{\"code\":\"0\",\"data\":{\"name\":{\"inviteeInfo\":\"李四\",\"unReason\":\"姓名\"},"
                + "\"personSex\":{\"inviteeInfo\":\"男\"},\"mobile\":{\"inviteeInfo\":\"13912345678\"},\"registerCity\":{\"inviteeInfo\":\"杭州\"},"
                + "\"inviteDate\":{\"inviteeInfo\":\"2026-12-01 10:00:00\"},\"registerDate\":{\"inviteeInfo\":\"2026-12-02 10:00:00\"},"
                + "\"faceUrl\":{\"inviteeInfo\":\"\"},\"registerUrl\":{\"inviteeInfo\":\"\"}}}");
        MainActivity desk = UcDesk.task(host, "SIGNUP_REVIEW", "card-16");
        host.awaitReply("usercenter.user.getAuditInfo");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.warning_view_name));
        // Tapping the name's warning view opens a dialog whose text asks to confirm marking the
        // name as wrong.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("确定要标识姓名出错吗"));

        desk.recreate(); // the screen turned with the question open
        host.settle();
        // Every dialog ever shown is checked. If any is still showing with the confirm word after
        // recreation, the test fails.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && AppHost.texts(dialog.getWindow().getDecorView()).contains("确定"));
        }
    }
}
