/*
 * Walks the forgotten-password flow from the login screen's forget link through three step
 * screens. Step 1 validates the phone and sends an SMS code. Step 2 checks the code as soon as it
 * is typed. Step 3 validates the new password on the screen, then sends it along with the phone
 * and code collected earlier. Each step's Intent is taken from AppHost.nextStarted, its target
 * class is checked, and the test launches it by hand.
 */
package com.synelio.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.usercenter.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the login's "forgot" link: phone, SMS code, new password, back to login. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordStep1ActivityTest {
    private static final String SEND = "usercenter.register.sendCodeSms";
    private static final String CHECK = "usercenter.register.checkVerifyCode";
    private static final String MODIFY = "usercenter.modify.password";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Sets an EditText's text by id; setText fires the field's text watchers, which the screens
     * react to by enabling buttons or sending requests.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void resetForgottenPasswordAndReturnToLogin() throws Exception {
        LoginActivity login = host.launch(LoginActivity.class);
        AppHost.tap(login.findViewById(R.id.tv_forget));
        ForgetPasswordStep1Activity step1 = host.launch(AppHost.nextStarted());

        // Ten digits is one short of a full number, so next stays disabled and the layout's state
        // flag is raised; eleven digits enable next.
        type(step1, R.id.et_username, "1381234567"); // 10 digits
        assertFalse(step1.findViewById(R.id.btn_next).isEnabled());
        assertTrue(((TextInputLayout) step1.findViewById(R.id.til_username)).getState());
        type(step1, R.id.et_username, "13812345678");
        assertTrue(step1.findViewById(R.id.btn_next).isEnabled());
        AppHost.tap(step1.findViewById(R.id.btn_next));
        host.awaitReply(SEND);
        // The SMS request carries the number typed on step 1.
        assertEquals("13812345678", host.gateway.getLastRequest(SEND).params.get("mobile"));
        Intent next = AppHost.nextStarted();
        assertEquals(ForgetPasswordStep2Activity.class.getName(), next.getComponent().getClassName());
        ForgetPasswordStep2Activity step2 = host.launch(next);

        // Typing the six-digit code is enough to send the check, with no button tap.
        type(step2, R.id.et_code, "864209");
        host.awaitReply(CHECK);
        assertEquals("864209", host.gateway.getLastRequest(CHECK).params.get("verifycode"));
        next = AppHost.nextStarted();
        assertEquals(ForgetPasswordStep3Activity.class.getName(), next.getComponent().getClassName());
        ForgetPasswordStep3Activity step3 = host.launch(next);

        // Digits only, then two different passwords: each is refused on the screen, nothing is sent.
        type(step3, R.id.et_new_password, "123456");
        type(step3, R.id.et_again_password, "123456");
        // A digits-only password fails the password rule, and the error is shown on the
        // new-password layout.
        AppHost.tap(step3.findViewById(R.id.btn_sure));
        TextInputLayout newPwd = (TextInputLayout) step3.findViewById(R.id.til_new_password);
        assertEquals(step3.getString(R.string.password_is_illegal), newPwd.getStateChar());
        type(step3, R.id.et_new_password, "abc123");
        // Once the first field passes, the mismatch is reported on the confirm field instead.
        AppHost.tap(step3.findViewById(R.id.btn_sure));
        TextInputLayout again = (TextInputLayout) step3.findViewById(R.id.til_again_password);
        assertEquals(step3.getString(R.string.twice_input_password_must_be_consistent), again.getStateChar());
        // settle lets pending work run, so the zero count below is not read too early.
        host.settle();
        assertEquals(0, host.gateway.getRequests(MODIFY).size());

        type(step3, R.id.et_again_password, "abc123");
        AppHost.tap(step3.findViewById(R.id.btn_sure));
        host.awaitReply(MODIFY);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(MODIFY);
        // The phone and code from steps 1 and 2 are carried through to step 3's request.
        assertEquals("13812345678", sent.params.get("mobile"));
        assertEquals("864209", sent.params.get("verifyCode"));
        assertNotNull(sent.params.get("password"));
        // The password is present but not sent as typed, so it is transformed before sending.
        assertNotEquals("abc123", sent.params.get("password"));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // After the success toast the flow starts the login screen again.
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}
