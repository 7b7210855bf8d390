/*
 * Drives WXEntryActivity as WeChat's sign-in callback. The helper answer packs a SendAuth.Resp
 * into intent extras and launches the activity, which sends the code to the app-login call on the
 * host's gateway. In the success case the token and profile are stored and MainActivity starts. An
 * HTTP 502 reply shows a toast and finishes with nothing started. A new-device reply starts
 * AuthenticationActivity with the mobile, and a later cancel answer sends no second login. Each
 * test starts and stops its own AppHost.
 */
package com.galdevia.mobilewcs.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.usercenter.activity.AuthenticationActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** WeChat returns to WXEntryActivity with its answer; the app logs in with the code. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private static final String APP_LOGIN = "usercenter.login.appLogin";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens WXEntryActivity the way WeChat does, with its sign-in answer in the extras. */
    private WXEntryActivity answer(int errCode, String code) throws Exception {
        // Only errCode and code are set; toBundle writes them into the extras, so the activity
        // receives them as WeChat would deliver them.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return host.launch(new Intent(AppHost.app(), WXEntryActivity.class).putExtras(extras));
    }

    @Test
    public void agreedSignInLogsInAndOpensMain() throws Exception {
        // needUserInfo false in this reply goes with the sp_has_filled_user_info true asserted
        // below; the token and person name are also expected in preferences.
        host.gateway.setReply(APP_LOGIN, "{\"code\":\"0\",\"data\":{\"token\":\"tk-1\",\"needUserInfo\":false,"
                + "\"userInfo\":{\"userId\":\"u1\",\"userAccount\":\"zhang\",\"personName\":\"张三\",\"faceUrl\":\"\"}}}");
        answer(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        // The login request goes out asynchronously after launch, so the reply must be awaited
        // before the request or the stored values are read.
        host.awaitReply(APP_LOGIN);

        // The last request received under the login name carries the parameters the activity built
        // from the answer.
        GatewayStandIn.Received login = host.gateway.getLastRequest(APP_LOGIN);
        assertEquals("wx-code-1", login.params.get("code"));
        assertEquals("login", login.params.get("authType"));
        assertEquals("a", login.params.get("deviceType"));
        assertEquals("tk-1", BaseApplication.sp.getValue("sp_token"));
        assertEquals("张三", BaseApplication.sp.getValue("sp_person_name"));
        assertTrue(BaseApplication.sp.getBooleanValue("sp_has_filled_user_info"));
        // nextStarted hands back the next intent the app started; a successful login must end in
        // MainActivity.
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedLoginSaysSoAndCloses() throws Exception {
        // This overload sets an HTTP status, a raw body and a content type, so the login gets a
        // non-JSON 502 page instead of a reply object.
        host.gateway.setReply(APP_LOGIN, 502, "Bad Gateway".getBytes(StandardCharsets.UTF_8), "text/html");
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "wx-code-3");
        host.awaitReply(APP_LOGIN);
        // On failure the activity finishes itself, shows some toast and starts no other screen.
        assertTrue(entry.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void newDeviceGoesToSmsCheckAndCancelSendsNothing() throws Exception {
        // Reply code 200034 is the case the test name calls a new device; the mobile given in it
        // must be passed on to the check screen.
        host.gateway.setReply(APP_LOGIN, "{\"code\":\"200034\",\"data\":{\"mobile\":\"13800000000\",\"loginError\":\"新设备\"}}");
        answer(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        host.awaitReply(APP_LOGIN);
        Intent check = AppHost.nextStarted();
        assertEquals(AuthenticationActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("13800000000", check.getStringExtra("key_login_mobile"));

        // A cancel answer has no code; the activity must finish at once without calling login.
        WXEntryActivity cancelled = answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(cancelled.isFinishing());
        // The count stays at the single request sent for the first answer.
        assertEquals(1, host.gateway.getRequests(APP_LOGIN).size());
        // Null here because the AuthenticationActivity intent was already taken by the earlier
        // nextStarted call.
        assertNull(AppHost.nextStarted());
    }
}
