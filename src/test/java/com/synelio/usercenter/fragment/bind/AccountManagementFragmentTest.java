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
    public void changeEmailAfterPasswordCheck() throws Exception {
        host.gateway.setReply("userInfoService.getPersonalInfo", "{\"code\":\"0\",\"data\":{\"mobile\":\"13912345678\",\"email\":\"\",\"wechatBind\":true}}");
        MainActivity desk = UcDesk.route(host, "/UserCenter/AccountManagementFragment", null);
        host.awaitReply("userInfoService.getPersonalInfo");
        List<String> shown = UcDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("13912345678") && shown.contains(desk.getString(R.string.user_has_binded)));

        AppHost.tap(desk.findViewById(R.id.rl_email));
        host.settle();
        View check = UcDesk.top(desk);
        assertFalse(check.findViewById(R.id.btn_confirm).isEnabled());
        ((EditText) check.findViewById(R.id.et_password)).setText("abc123");
        host.gateway.setReply(CHECK, "{\"code\":\"1\",\"msg\":\"密码错误\"}");
        AppHost.tap(check.findViewById(R.id.btn_confirm));
        host.awaitReply(CHECK);
        assertTrue(desk.peekFragment() instanceof AccountPasswordCheckFragment);
        assertTrue(UcDesk.shown(desk).contains("密码错误"));

        host.gateway.setReply(CHECK, "{\"code\":\"0\"}");
        AppHost.tap(check.findViewById(R.id.btn_confirm));
        host.awaitReply(CHECK);
        String sent = host.gateway.getLastRequest(CHECK).params.get("password");
        assertTrue(sent != null && !sent.isEmpty());
        assertNotEquals("abc123", sent);
        assertEquals(NoBindEmailFragment.class, desk.peekFragment().getClass());
    }
}
