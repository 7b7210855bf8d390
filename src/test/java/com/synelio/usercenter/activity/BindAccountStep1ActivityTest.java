/*
 * Follows a WeChat login the server can't match to an account, through phone binding. The login
 * reply's unionId goes with the phone check and again with the SMS code check. Codes 200064 and
 * 200065 each open a dialog holding the server's msg, while code 0 moves on to step 2. A
 * successful code check stores the token, records that user info is still missing and opens the
 * basic-information screen.
 */
package com.synelio.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.wxapi.WXEntryActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.usercenter.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A WeChat login without an account (code 200063) is bound to an account by phone and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountStep1ActivityTest {
    private static final String CHECK_MOBILE = "usercenter.register.checkBindMobile";
    private static final String CHECK_CODE = "usercenter.register.checkMobileCode";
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
     * Reads the latest dialog's texts and dismisses it, so the next tap's dialog is checked alone.
     */
    private List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = AppHost.texts(dialog.getWindow().getDecorView());
        dialog.dismiss();
        return texts;
    }

    @Test
    public void bindWeChatLoginToAccountByPhone() throws Exception {
        // WeChat's answer reaches WXEntryActivity; the server knows no account for it.
        host.gateway.setReply("usercenter.login.appLogin", "{\"code\":\"200063\",\"data\":{\"unionId\":\"union-4\"}}");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-4";
        Bundle extras = new Bundle();
        // toBundle writes the auth response into extras, and WXEntryActivity reads it from its
        // launch intent.
        resp.toBundle(extras);
        host.launch(new Intent(AppHost.app(), WXEntryActivity.class).putExtras(extras));
        host.awaitReply("usercenter.login.appLogin");
        // After the 200063 reply the entry activity starts step 1, and the test launches that
        // intent.
        BindAccountStep1Activity step1 = host.launch(AppHost.nextStarted());

        EditText mobile = (EditText) step1.findViewById(R.id.et_mobile);
        // Send stays disabled until a mobile number is entered.
        assertFalse(step1.findViewById(R.id.btn_send).isEnabled());
        mobile.setText("13812345678");
        assertTrue(step1.findViewById(R.id.btn_send).isEnabled());

        // Code 200064 gives a dialog with the user_mobile_no_register text plus the server's msg.
        host.gateway.setReply(CHECK_MOBILE, "{\"code\":\"200064\",\"msg\":\"该手机号未注册\"}");
        AppHost.tap(step1.findViewById(R.id.btn_send));
        host.awaitReply(CHECK_MOBILE);
        GatewayStandIn.Received check = host.gateway.getLastRequest(CHECK_MOBILE);
        assertEquals("13812345678", check.params.get("mobile"));
        // The unionId comes from the appLogin reply, not from the WeChat response.
        assertEquals("union-4", check.params.get("unionId"));
        List<String> notRegistered = dialogTexts();
        assertTrue(notRegistered.contains(step1.getString(R.string.user_mobile_no_register)));
        assertTrue(notRegistered.contains("该手机号未注册"));

        // Code 200065 gives a dialog with the user_bind_failed text instead.
        host.gateway.setReply(CHECK_MOBILE, "{\"code\":\"200065\",\"msg\":\"已绑定其他微信\"}");
        AppHost.tap(step1.findViewById(R.id.btn_send));
        host.awaitReply(CHECK_MOBILE);
        List<String> failed = dialogTexts();
        assertTrue(failed.contains(step1.getString(R.string.user_bind_failed)));
        assertTrue(failed.contains("已绑定其他微信"));

        // Code 0 starts step 2 with the mobile number.
        host.gateway.setReply(CHECK_MOBILE, "{\"code\":\"0\"}");
        AppHost.tap(step1.findViewById(R.id.btn_send));
        host.awaitReply(CHECK_MOBILE);
        Intent next = AppHost.nextStarted();
        assertEquals(BindAccountStep2Activity.class.getName(), next.getComponent().getClassName());
        BindAccountStep2Activity step2 = host.launch(next);
        // Step 2 sends the SMS as it opens, so its get-code button is counting down.
        assertFalse(step2.findViewById(R.id.tv_get_code).isClickable()); // the SMS just went out

        // needUserInfo true makes the screen clear sp_has_filled_user_info and open the
        // basic-information screen.
        host.gateway.setReply(CHECK_CODE, "{\"code\":\"0\",\"data\":{\"token\":\"tk-4\",\"needUserInfo\":true,"
                + "\"userInfo\":{\"userId\":\"u4\",\"userAccount\":\"wang\",\"personName\":\"王五\",\"faceUrl\":\"\"}}}");
        ((EditText) step2.findViewById(R.id.et_code)).setText("135790");
        host.awaitReply(CHECK_CODE);
        GatewayStandIn.Received bind = host.gateway.getLastRequest(CHECK_CODE);
        assertEquals("13812345678", bind.params.get("mobile"));
        assertEquals("135790", bind.params.get("smsCode"));
        assertEquals("union-4", bind.params.get("unionId"));
        assertEquals("tk-4", BaseApplication.sp.getValue("sp_token"));
        // The default true passed here means a false result proves the flag was written.
        assertFalse(BaseApplication.sp.getBooleanValue("sp_has_filled_user_info", true));
        assertEquals(FillinTheBasicInformationActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}
