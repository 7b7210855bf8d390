package com.synelio.usercenter.fragment.chain_triangles;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** UC-21: desk CREATE_BUSINESS_MANAGER: after the password check the unit's triangle chain shows its admin. */
@RunWith(RobolectricTestRunner.class)
public class TCAuthenticationFragmentTest {
    private static final String CHECK = "usercenter.manager.checkPassword";
    private static final String CHAIN = "usercenter.manager.getManagerUserInfo";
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
    public void passwordOpensTriangleChain() throws Exception {
        MainActivity desk = UcDesk.function(host, "CREATE_BUSINESS_MANAGER", "7");
        host.awaitReply("auth.checkAuthority");
        assertEquals("7", host.gateway.getLastRequest("auth.checkAuthority").params.get("businessId"));
        View page = UcDesk.top(desk);
        ((EditText) page.findViewById(R.id.et_weight)).setText("abc123");
        host.gateway.setReply(CHECK, "{\"code\":\"1\"}");
        page.findViewById(R.id.sure_btn).performClick();
        host.awaitReply(CHECK);
        assertEquals(desk.getString(R.string.password_authentication_failed), ShadowToast.getTextOfLatestToast());

        host.gateway.setReply(CHECK, "{\"code\":\"0\"}");
        host.gateway.setReply(CHAIN, "{\"code\":\"0\",\"data\":{\"buId\":7,\"buName\":\"东仓\",\"regulator\":{\"userId\":\"u-9\",\"name\":\"周九\"}}}");
        page.findViewById(R.id.sure_btn).performClick();
        host.awaitReply(CHECK);
        host.awaitReply(CHAIN);
        assertTrue(desk.peekFragment() instanceof TriangulationChainFragment);
        assertEquals("7", host.gateway.getLastRequest(CHAIN).params.get("buId"));
        List<String> shown = UcDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("东仓") && shown.contains(desk.getString(R.string.administrator) + "：周九"));
    }
}
