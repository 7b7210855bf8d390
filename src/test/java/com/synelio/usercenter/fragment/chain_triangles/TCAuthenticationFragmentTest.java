/*
 * Walks the CREATE_BUSINESS_MANAGER flow for unit 7. An authority check comes first, then a
 * password check that fails once and passes the second time. After that the unit's chain loads and
 * the user names himself supervisor. The second test sends a chain reply that has no supervisor
 * key at all and checks that the supervisor slot still opens the choice screen. Each gateway reply
 * is swapped in just before the tap that triggers its request.
 */
package com.synelio.usercenter.fragment.chain_triangles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Desk CREATE_BUSINESS_MANAGER: after the password check the unit's triangle chain shows its admin;
 * the free supervisor role is then taken by the user himself (assignManager).
 */
@RunWith(RobolectricTestRunner.class)
public class TCAuthenticationFragmentTest {
    /**
     * The password check. Its reply code decides between the failure toast and loading the chain.
     */
    private static final String CHECK = "usercenter.manager.checkPassword";
    /**
     * The chain request, sent with the buId taken from the desk argument.
     */
    private static final String CHAIN = "usercenter.manager.getManagerUserInfo";
    /**
     * The appointment request, sent after the confirm dialog.
     */
    private static final String ASSIGN = "usercenter.manager.assignManager";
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
    public void passwordOpensTriangleChainAndAppointsMyself() throws Exception {
        MainActivity desk = UcDesk.function(host, "CREATE_BUSINESS_MANAGER", "7");
        host.awaitReply("auth.checkAuthority");
        // The desk argument "7" is sent as businessId in the authority check.
        assertEquals("7", host.gateway.getLastRequest("auth.checkAuthority").params.get("businessId"));
        View page = UcDesk.top(desk);
        // The confirm button stays disabled until a password is typed.
        assertFalse(page.findViewById(R.id.sure_btn).isEnabled());
        ((EditText) page.findViewById(R.id.et_weight)).setText("abc123");
        // Code "1" is a failed check: a toast appears and the page stays.
        host.gateway.setReply(CHECK, "{\"code\":\"1\"}");
        AppHost.tap(page.findViewById(R.id.sure_btn));
        host.awaitReply(CHECK);
        assertEquals(desk.getString(R.string.password_authentication_failed), ShadowToast.getTextOfLatestToast());

        host.gateway.setReply(CHECK, "{\"code\":\"0\"}");
        // The regulator is expected to be labelled as administrator (the administrator string plus
        // ：周九). The empty supervisor object leaves that role free to tap.
        host.gateway.setReply(CHAIN, "{\"code\":\"0\",\"data\":{\"buId\":7,\"buName\":\"东仓\",\"creator\":{\"userId\":\"u-1\",\"name\":\"李一\"},"
                + "\"regulator\":{\"userId\":\"u-9\",\"name\":\"周九\"},\"supervisor\":{}}}");
        AppHost.tap(page.findViewById(R.id.sure_btn));
        host.awaitReply(CHECK);
        // The CHECK reply is awaited before the CHAIN reply, so the chain is only requested after
        // a passing password check.
        host.awaitReply(CHAIN);
        assertTrue(desk.peekFragment() instanceof TriangulationChainFragment);
        assertEquals("7", host.gateway.getLastRequest(CHAIN).params.get("buId"));
        List<String> shown = UcDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("东仓") && shown.contains(desk.getString(R.string.administrator) + "：周九"));

        AppHost.tap(UcDesk.top(desk).findViewById(R.id.tc_supervisor_tv));
        host.settle();
        assertTrue(desk.peekFragment() instanceof TCChooseSetFragment);
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.choose_me_tv));
        // The reply only has to be queued before the confirm tap, because the request is awaited
        // after that tap.
        host.gateway.setReply(ASSIGN, "{\"code\":\"0\",\"data\":{\"isOnline\":1}}");
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_confirm));
        host.awaitReply(ASSIGN);
        Map<String, String> sent = host.gateway.getLastRequest(ASSIGN).params;
        // Choosing choose_me sends assignType oneself, and the supervisor slot sends manageType
        // supervisor.
        assertEquals("oneself", sent.get("assignType"));
        assertEquals("7", sent.get("buId"));
        assertEquals("supervisor", sent.get("manageType"));
        assertTrue(desk.peekFragment() instanceof TCSuccessFragment);
        assertTrue(UcDesk.shown(desk).contains(desk.getString(R.string.supervisor_set_success)));
    }

    /** A unit whose reply has no supervisor at all: tapping the free supervisor slot opens the choice screen. */
    @Test
    public void supervisorMissingFromReplyOpensChoice() throws Exception {
        MainActivity desk = UcDesk.function(host, "CREATE_BUSINESS_MANAGER", "7");
        host.awaitReply("auth.checkAuthority");
        ((EditText) UcDesk.top(desk).findViewById(R.id.et_weight)).setText("abc123");
        host.gateway.setReply(CHECK, "{\"code\":\"0\"}");
        // Unlike the first test, neither a regulator key nor a supervisor key is present.
        host.gateway.setReply(CHAIN, "{\"code\":\"0\",\"data\":{\"buId\":7,\"buName\":\"东仓\",\"creator\":{\"userId\":\"u-1\",\"name\":\"李一\"}}}");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.sure_btn));
        host.awaitReply(CHAIN);
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.tc_supervisor_tv));
        host.settle();
        assertTrue(desk.peekFragment() instanceof TCChooseSetFragment);
    }
}
