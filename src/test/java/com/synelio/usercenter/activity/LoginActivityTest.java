/*
 * Exercises the login screen, which setUp launches fresh for each test. The account tests set a
 * canned JSON reply for the login request, tap login and await the reply. They then check the sent
 * parameters, the stored preferences and the next screen. One test replays several refusal codes
 * in order on the same screen. The WeChat test counts the requests recorded by WXAPIFactory.
 * tearDown clears WeChat's installed flag and the register mark on the UserCenterCommon singleton,
 * since both persist across tests.
 */
package com.synelio.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.usercenter.R;
import com.synelio.usercenter.common.UserCenterCommon;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Account-and-password login and the WeChat sign-in request on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String LOGIN = "usercenter.login.userAccount";
    private static final String IMAGE_CODE = "getImageVerification";
    private AppHost host;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        login = host.launch(new Intent(AppHost.app(), LoginActivity.class));
    }

    @After
    public void tearDown() {
        // Resets the installed flag so the next test starts with WeChat absent.
        WXAPIFactory.setWXAppInstalled(false);
        UserCenterCommon.getInstance().setWechatRegister(false); // the register link's mark outlives the test
        host.stop();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private View loginButton() {
        return login.findViewById(R.id.btn_login);
    }

    @Test
    public void logInWithAccountAndPasswordOpensMain() throws Exception {
        // The button needs both fields: it is checked with both empty, with the account only, and
        // with both filled.
        assertFalse(loginButton().isEnabled());
        type(R.id.et_username, "zhang");
        assertFalse(loginButton().isEnabled());
        type(R.id.et_password, "abc123");
        assertTrue(loginButton().isEnabled());

        // A reply with needUserInfo false and a userInfo block leads to the main screen and the
        // filled-info flag checked below.
        host.gateway.setReply(LOGIN, "{\"code\":\"0\",\"data\":{\"token\":\"tk-9\",\"needUserInfo\":false,"
                + "\"userInfo\":{\"userId\":\"u9\",\"userAccount\":\"zhang\",\"personName\":\"张三\",\"faceUrl\":\"\"}}}");
        AppHost.tap(loginButton());
        host.awaitReply(LOGIN);

        GatewayStandIn.Received sent = host.gateway.getLastRequest(LOGIN);
        assertEquals("zhang", sent.params.get("userAccount"));
        // deviceType is sent as "a", and the picture code is empty until the server asks for one.
        assertEquals("a", sent.params.get("deviceType"));
        assertEquals("", sent.params.get("verificationCode"));
        String password = sent.params.get("password");
        assertNotEquals("abc123", password);
        // The decoded length matches 1024 bits / 8 = 128 bytes, so the password went out as
        // ciphertext and not as typed.
        assertEquals(128, Base64.decode(password, Base64.DEFAULT).length); // one RSA-1024 block
        // The token and user id are stored from the reply's token and userInfo.userId.
        assertEquals("tk-9", BaseApplication.sp.getValue("sp_token"));
        assertEquals("u9", BaseApplication.sp.getValue("sp_user_id"));
        assertTrue(BaseApplication.sp.getBooleanValue("sp_has_filled_user_info"));
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // Login finishes itself after starting the main screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedLoginShowsPictureCodeErrorLockoutOrDeviceCheck() throws Exception {
        type(R.id.et_username, "zhang");
        type(R.id.et_password, "abc123");

        // 200083: the server wants the picture code: its row appears and the button waits for it.
        host.gateway.setReply(LOGIN, "{\"code\":\"200083\",\"msg\":\"请输入图形验证码\"}");
        AppHost.tap(loginButton());
        host.awaitReply(LOGIN);
        // The picture code is then fetched as a second request.
        host.awaitReply(IMAGE_CODE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        // The button now waits for the code as well as the account and password.
        assertFalse(loginButton().isEnabled());
        type(R.id.et_code, "x7k2");
        assertTrue(loginButton().isEnabled());

        // A wrong password: the message shows under the hint, nothing is stored, the screen stays.
        host.gateway.setReply(LOGIN, "{\"code\":\"200001\",\"msg\":\"账号或密码错误\"}");
        AppHost.tap(loginButton());
        host.awaitReply(LOGIN);
        // The typed picture code is sent with the next attempt.
        assertEquals("x7k2", host.gateway.getLastRequest(LOGIN).params.get("verificationCode"));
        assertEquals("账号或密码错误", ((TextView) login.findViewById(R.id.tv_error)).getText().toString());
        assertTrue(TextUtils.isEmpty(BaseApplication.sp.getValue("sp_token")));
        assertFalse(login.isFinishing());

        // 200005: locked out, a timing dialog with the server's message.
        host.gateway.setReply(LOGIN, "{\"code\":\"200005\",\"msg\":\"账号已锁定\",\"data\":{\"time\":300}}");
        AppHost.tap(loginButton());
        host.awaitReply(LOGIN);
        Dialog lockout = ShadowDialog.getLatestDialog();
        assertTrue(lockout.isShowing());
        assertTrue(AppHost.texts(lockout.getWindow().getDecorView()).contains("账号已锁定"));
        // The dialog is dismissed so the next attempt starts without it.
        lockout.dismiss();

        // 200034: a new device goes to the SMS check with the phone and the login error.
        host.gateway.setReply(LOGIN, "{\"code\":\"200034\",\"data\":{\"mobile\":\"13800000000\",\"loginError\":\"e-1\"}}");
        AppHost.tap(loginButton());
        host.awaitReply(LOGIN);
        Intent check = AppHost.nextStarted();
        assertEquals(AuthenticationActivity.class.getName(), check.getComponent().getClassName());
        // The phone and error from the reply's data are passed to the authentication screen as
        // extras.
        assertEquals("13800000000", check.getStringExtra("key_login_mobile"));
        assertEquals("e-1", check.getStringExtra("key_login_error"));
    }

    @Test
    public void weChatLoginAndRegisterAskWeChatToSignIn() throws Exception {
        AppHost.tap(login.findViewById(R.id.iv_wechat));
        assertEquals(login.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());
        // The count is taken after the refused tap, so only requests from the later taps are
        // counted.
        int before = WXAPIFactory.getSentRequests().size();

        WXAPIFactory.setWXAppInstalled(true);
        AppHost.tap(login.findViewById(R.id.iv_wechat));
        List<BaseReq> sent = WXAPIFactory.getSentRequests();
        assertEquals(before + 1, sent.size());
        SendAuth.Req req = (SendAuth.Req) sent.get(sent.size() - 1);
        // The auth request asks for the snsapi_userinfo scope, and a login tap leaves the register
        // mark false.
        assertEquals("snsapi_userinfo", req.scope);
        assertFalse(UserCenterCommon.getInstance().isWechatRegister());

        AppHost.tap(login.findViewById(R.id.tv_register));
        // The register link sends a second sign-in request and sets the register mark, which
        // tearDown clears.
        assertEquals(before + 2, WXAPIFactory.getSentRequests().size());
        assertTrue(UserCenterCommon.getInstance().isWechatRegister());
    }
}
