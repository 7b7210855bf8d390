/*
 * Tests the account management fragment on the main desk, opened by route after a canned
 * personal-info reply: phone 13912345678, no email, WeChat bound. Each change starts on a password
 * check fragment. The first test shows a wrong password keeping that fragment on top with the
 * server message, then a right one moving on to email binding. The second goes from the password
 * check to an SMS sent to the current phone, then an update sent with the typed code.
 */
package com.synelio.usercenter.fragment.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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

import java.util.List;

/** Account management shows phone, email and WeChat; changing one first checks the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementFragmentTest {
    private static final String CHECK = "usercenter.manager.checkPassword";
    private static final String SEND = "userInfoService.sendMobile";
    private static final String UPDATE = "userInfoService.updateUserMobile";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Account management of a user whose phone is 13912345678, loaded. */
    private MainActivity openAccounts() throws Exception {
        // The reply is set before routing so the fragment's first load receives it.
        host.gateway.setReply("userInfoService.getPersonalInfo", "{\"code\":\"0\",\"data\":{\"mobile\":\"13912345678\",\"email\":\"\",\"wechatBind\":true}}");
        MainActivity desk = UcDesk.route(host, "/UserCenter/AccountManagementFragment", null);
        host.awaitReply("userInfoService.getPersonalInfo");
        return desk;
    }

    @Test
    public void changeEmailAfterPasswordCheck() throws Exception {
        MainActivity desk = openAccounts();
        List<String> shown = UcDesk.shown(desk);
        // The phone and the bound label appear, and the shown list is printed if the check fails.
        assertTrue(shown.toString(), shown.contains("13912345678") && shown.contains(desk.getString(R.string.user_has_binded)));

        AppHost.tap(desk.findViewById(R.id.rl_email));
        host.settle();
        View check = UcDesk.top(desk);
        // Confirm stays disabled until a password is typed.
        assertFalse(check.findViewById(R.id.btn_confirm).isEnabled());
        ((EditText) check.findViewById(R.id.et_password)).setText("abc123");
        host.gateway.setReply(CHECK, "{\"code\":\"1\",\"msg\":\"密码错误\"}");
        AppHost.tap(check.findViewById(R.id.btn_confirm));
        host.awaitReply(CHECK);
        // A refused check keeps the password fragment on top and shows the server's msg.
        assertTrue(desk.peekFragment() instanceof AccountPasswordCheckFragment);
        assertTrue(UcDesk.shown(desk).contains("密码错误"));

        host.gateway.setReply(CHECK, "{\"code\":\"0\"}");
        AppHost.tap(check.findViewById(R.id.btn_confirm));
        host.awaitReply(CHECK);
        String sent = host.gateway.getLastRequest(CHECK).params.get("password");
        assertTrue(sent != null && !sent.isEmpty());
        // The password is sent non-empty and not as typed.
        assertNotEquals("abc123", sent);
        // On code "0", the email row, empty in the loaded info, leads to the email binding
        // fragment.
        assertEquals(NoBindEmailFragment.class, desk.peekFragment().getClass());
    }

    @Test
    public void changePhoneChecksTheCodeOfTheCurrentPhone() throws Exception {
        MainActivity desk = openAccounts();
        AppHost.tap(desk.findViewById(R.id.rl_phone));
        host.settle();
        ((EditText) UcDesk.top(desk).findViewById(R.id.et_password)).setText("abc123");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_confirm));
        host.awaitReply(CHECK);
        // After the check, bind sends an SMS to the current phone.
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_bind));
        host.awaitReply(SEND);
        assertEquals("13912345678", host.gateway.getLastRequest(SEND).params.get("mobile"));

        ((EditText) UcDesk.top(desk).findViewById(R.id.et_code)).setText("135790");
        // Typing the code alone sends the update, with newMobile as the current phone and smsCode
        // as the typed code, and the flow ends on the third binding step.
        host.awaitReply(UPDATE);
        assertEquals("13912345678", host.gateway.getLastRequest(UPDATE).params.get("newMobile"));
        assertEquals("135790", host.gateway.getLastRequest(UPDATE).params.get("smsCode"));
        assertEquals(BindMobileStep3Fragment.class, desk.peekFragment().getClass());
    }
}
