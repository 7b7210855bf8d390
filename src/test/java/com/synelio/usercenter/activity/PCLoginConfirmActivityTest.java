/*
 * Checks the PC login confirm page, reached through its ARouter path with the scanned code in the
 * key_security_qr_code extra. The Intent the route starts is launched by hand. A reply with a code
 * other than "0" keeps the page open and shows the server's msg as a toast. A reply with code "0"
 * closes the page.
 */
package com.synelio.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.usercenter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A scanned PC login code opens the confirm page; confirming sends the code and closes it. */
@RunWith(RobolectricTestRunner.class)
public class PCLoginConfirmActivityTest {
    private static final String CONFIRM = "usercenter.user.confirmLogin";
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
    public void confirmPcLogin() throws Exception {
        BaseApplication.sp.putValue("sp_token", "tk-uc");
        // The route carries the code as a string extra, and the page must forward it unchanged.
        ARouter.getInstance().build("/UserCenter/PCLoginConfirmActivity").withString("key_security_qr_code", "qr-9").navigation(AppHost.app());
        Intent opened = AppHost.nextStarted();
        PCLoginConfirmActivity page = host.launch(opened);

        host.gateway.setReply(CONFIRM, "{\"code\":\"1\",\"msg\":\"二维码已过期\"}");
        AppHost.tap(page.findViewById(R.id.btn_confirm));
        host.awaitReply(CONFIRM);
        assertEquals("二维码已过期", ShadowToast.getTextOfLatestToast());
        // Code "1" shows msg as a toast and leaves the page open.
        assertFalse(page.isFinishing());

        host.gateway.setReply(CONFIRM, "{\"code\":\"0\"}");
        AppHost.tap(page.findViewById(R.id.btn_confirm));
        host.awaitReply(CONFIRM);
        // The code from the route extra is sent as securityQrCode, and the page finishes on code
        // "0".
        assertEquals("qr-9", host.gateway.getLastRequest(CONFIRM).params.get("securityQrCode"));
        assertTrue(page.isFinishing());
    }
}
