/*
 * Robolectric tests of the MODIFY_SIGNUP task. The task loads the signup audit with AUDIT for the
 * card, and a corrected phone must pass VERIFY before UPDATE is sent. A failed audit load shows
 * the failure and keeps submit disabled, and tapping the failure loads the audit again.
 * WRONG_PHONE is the audit reply shared by the first two tests.
 */
package com.synelio.usercenter.fragment.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** Task MODIFY_SIGNUP: a phone marked wrong is corrected, verified by SMS code and resubmitted. */
@RunWith(RobolectricTestRunner.class)
public class ModifyRegisterInfoFragmentTest {
    private static final String UPDATE = "usercenter.user.updateRegisterInfo";
    private static final String VERIFY = "usercenter.register.checkVerifyCode";
    /**
     * AUDIT returns one object per field with its inviteeInfo, and the mobile field's unReason is
     * what marks it as wrong.
     */
    private static final String AUDIT = "usercenter.user.getAuditRegisterInfo";
    /** The audit of a signup whose phone 13912345678 was marked wrong. */
    private static final String WRONG_PHONE = "{\"code\":\"0\",\"data\":{\"inviteMobile\":\"13800000001\","
            + "\"personSex\":{\"inviteeInfo\":\"男\",\"type\":\"sex\"},\"name\":{\"inviteeInfo\":\"李四\"},"
            + "\"mobile\":{\"inviteeInfo\":\"13912345678\",\"type\":\"mobile\",\"unReason\":\"手机号错误\"},"
            + "\"faceUrl\":{\"inviteeInfo\":\"\"},\"registerUrl\":{\"inviteeInfo\":\"\"}}}";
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
    public void correctWrongPhone() throws Exception {
        host.gateway.setReply(AUDIT, WRONG_PHONE);
        MainActivity desk = UcDesk.task(host, "MODIFY_SIGNUP", "card-17");
        host.awaitReply("usercenter.user.getAuditRegisterInfo");
        // The task id passed to UcDesk.task goes out as cardUkid.
        assertEquals("card-17", host.gateway.getLastRequest("usercenter.user.getAuditRegisterInfo").params.get("cardUkid"));
        View page = UcDesk.top(desk);
        EditText phone = page.findViewById(R.id.et_phone);
        // The phone field is filled with the audited value before any edit.
        assertEquals("13912345678", phone.getText().toString());

        phone.setText("13922223333");
        ((EditText) page.findViewById(R.id.et_mobile_code)).setText("4321");
        // A refusal with code 70003: its msg is shown as a toast, and UPDATE must not be sent, so
        // a failed verification blocks the update.
        host.gateway.setReply(VERIFY, "{\"code\":\"70003\",\"msg\":\"验证码错误\"}");
        AppHost.tap(page.findViewById(R.id.btn_submit));
        host.awaitReply(VERIFY);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.gateway.getRequests(UPDATE).isEmpty());

        // The same submit is tapped again with an accepting reply. This time VERIFY is resent, and
        // UPDATE follows only after it.
        host.gateway.setReply(VERIFY, "{\"code\":\"0\"}");
        AppHost.tap(page.findViewById(R.id.btn_submit));
        host.awaitReply(VERIFY);
        assertEquals("13922223333", host.gateway.getLastRequest(VERIFY).params.get("mobile"));
        // The verify request sends the edited phone and the code under the lowercase key
        // verifycode.
        assertEquals("4321", host.gateway.getLastRequest(VERIFY).params.get("verifycode"));
        host.awaitReply(UPDATE);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(UPDATE);
        assertEquals("card-17", sent.params.get("cardUkid"));
        // auditList carries the corrected phone instead of the audited one.
        assertTrue(sent.params.toString(), sent.params.get("auditList").contains("13922223333"));
        assertTrue(desk.peekFragment() instanceof AlreadySubmitFragment);
        // The submitted page formats ucrest_already_submit_call with the inviteMobile from the
        // audit.
        assertTrue(UcDesk.shown(desk).contains(desk.getString(R.string.ucrest_already_submit_call, "13800000001")));
    }

    @Test
    public void auditThatFailsToLoadShowsTheFailureAndLoadsAgain() throws Exception {
        // A 502 with an empty body, which the page must show as http_request_failed.
        host.gateway.setReply(AUDIT, 502, new byte[0], "text/plain");
        MainActivity desk = UcDesk.task(host, "MODIFY_SIGNUP", "card-17");
        host.awaitReply(AUDIT);
        View page = UcDesk.top(desk);
        String failed = desk.getString(R.string.http_request_failed);
        assertTrue(AppHost.texts(page).toString(), AppHost.texts(page).contains(failed));

        host.gateway.setReply(AUDIT, WRONG_PHONE);
        // The tap goes to the parent of the failure text, the area that reloads. The reply is
        // swapped first, so the reload gets WRONG_PHONE.
        AppHost.tap((View) CardDeskHost.withText(page, failed).getParent());
        host.awaitReply(AUDIT);
        assertEquals("card-17", host.gateway.getLastRequest(AUDIT).params.get("cardUkid"));
        assertEquals("13912345678", ((EditText) page.findViewById(R.id.et_phone)).getText().toString());
        // Once the reload succeeds, the phone field is filled and submit is visible again.
        assertTrue(page.findViewById(R.id.btn_submit).isShown());
    }

    @Test
    public void submitWaitsForTheAudit() throws Exception {
        host.gateway.setReply(AUDIT, 502, new byte[0], "text/plain");
        MainActivity desk = UcDesk.task(host, "MODIFY_SIGNUP", "card-17");
        host.awaitReply(AUDIT);
        // While the audit has not loaded, submit stays disabled, so no VERIFY or UPDATE can be
        // sent without it.
        assertFalse(UcDesk.top(desk).findViewById(R.id.btn_submit).isEnabled());
    }
}
