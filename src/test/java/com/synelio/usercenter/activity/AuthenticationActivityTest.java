/*
 * Launches the device-check screen with a mobile number and a login error value. It checks that
 * the screen sends an SMS at once and rejects a code the server refuses. On an accepted code it
 * binds the device, passing the original login error, stores the new token and opens the desk.
 */
package com.synelio.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.usercenter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A login from a new device (code 200034) is confirmed by an SMS code, then the device is bound. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    private static final String SEND = "usercenter.register.sendCodeSms";
    private static final String CHECK = "usercenter.register.checkVerifyCode";
    private static final String BIND = "usercenter.login.bind";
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
    public void smsCodeVerifiesNewDeviceAndLogsIn() throws Exception {
        // The login error "e-7" given here must come back unchanged in the bind request.
        AuthenticationActivity screen = host.launch(new Intent(AppHost.app(), AuthenticationActivity.class)
                .putExtra("key_login_mobile", "13812345678").putExtra("key_login_error", "e-7"));
        // The SMS goes out as soon as the screen opens; no tap is needed.
        host.awaitReply(SEND);
        assertEquals("13812345678", host.gateway.getLastRequest(SEND).params.get("mobile"));
        // The description masks the middle four digits: "13812345678" shows as "138****5678".
        assertTrue(((TextView) screen.findViewById(R.id.tv_description)).getText().toString().contains("138****5678"));
        assertFalse(screen.findViewById(R.id.tv_get_code).isClickable()); // counting down

        // A wrong code: the server's 70003 message is shown and nothing is bound.
        host.gateway.setReply(CHECK, "{\"code\":\"70003\",\"msg\":\"验证码错误\"}");
        EditText code = (EditText) screen.findViewById(R.id.et_code);
        // Entering the code is enough to send the check; no button is tapped.
        code.setText("111111");
        host.awaitReply(CHECK);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // With code 70003 the server's msg is toasted, and no bind request is made.
        assertEquals(0, host.gateway.getRequests(BIND).size());

        host.gateway.setReply(CHECK, "{\"code\":\"0\"}");
        host.gateway.setReply(BIND, "{\"code\":\"0\",\"data\":{\"token\":\"tk-3\",\"needUserInfo\":false,"
                + "\"userInfo\":{\"userId\":\"u3\",\"userAccount\":\"li\",\"personName\":\"李四\",\"faceUrl\":\"\"}}}");
        code.setText("246810");
        host.awaitReply(CHECK);
        host.awaitReply(BIND);
        // The code is sent as verifycode, and only after it passes is the bind request sent.
        assertEquals("246810", host.gateway.getLastRequest(CHECK).params.get("verifycode"));
        assertEquals("e-7", host.gateway.getLastRequest(BIND).params.get("loginError"));
        // The token from the bind reply is stored under sp_token. The desk is then started and
        // this screen finishes.
        assertEquals("tk-3", BaseApplication.sp.getValue("sp_token"));
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
