/*
 * Drives the PAUSE_LOGIN function end to end on a desk hosted by Robolectric, with the gateway
 * answering each service key from a reply set just before the tap that triggers it. The search
 * button starts disabled. A search whose reply has no people keeps the page and shows its empty
 * panel. A reply with one person pushes the search-result pager. Tapping that person's button and
 * confirming the dialog sends a pause request and lands on the success page. Each awaitReply waits
 * for the request that the preceding tap sends.
 */
package com.synelio.carddesk.fragment.functionlogincontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Function PAUSE_LOGIN: find a colleague of the unit and pause (or restore) the login. */
@RunWith(RobolectricTestRunner.class)
public class FunctionLoginControlFragmentTest {
    /**
     * Gateway key of the colleague search. Its reply is replaced between the two searches, so the
     * same key gives two different outcomes.
     */
    private static final String PEOPLE = "teamService.getCmUserInfoByBuId";
    private static final String PAUSE = "teamService.pauseLogin";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh host, and tearDown stops it, so canned replies, recorded requests
        // and pushed pages do not carry over between tests.
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void findColleagueAndPauseLogin() throws Exception {
        CardDeskActivity desk = CardDeskHost.open(host);
        CardDeskHost.openFunction(host, desk, "PAUSE_LOGIN", "bu-1");
        View page = desk.peekFragment().getView();
        EditText name = page.findViewById(R.id.group_login_control_edittext);
        View search = page.findViewById(R.id.group_login_control_statebutton);
        // This is checked before any text is entered. The taps below rely on setText having
        // enabled the button.
        assertFalse(search.isEnabled());

        // A total of 0 with an empty list makes the page show its empty panel instead of pushing
        // the result pager.
        host.gateway.setReply(PEOPLE, "{\"code\":\"0\",\"data\":{\"total\":0,\"list\":[]}}");
        name.setText("王五");
        AppHost.tap(search);
        host.awaitReply(PEOPLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.group_login_control_empty_rel).getVisibility());

        // The same name is searched again so the request is sent anew and gets this one-person
        // reply. The person's status "1" goes with the pause request later carrying type "0".
        host.gateway.setReply(PEOPLE, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"personId\":\"p-5\","
                + "\"personName\":\"王五\",\"status\":\"1\"}]}}");
        name.setText("王五");
        AppHost.tap(search);
        host.awaitReply(PEOPLE);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(PEOPLE);
        // buId comes from the unit passed to openFunction, and name comes from the edit text.
        assertEquals("bu-1", asked.params.get("buId"));
        assertEquals("王五", asked.params.get("name"));
        assertTrue(desk.peekFragment() instanceof FunctionLoginControlSearchresultPagerFragment);
        // The pager fills its list after it is pushed, so the test waits until the RecyclerView
        // exists and has an adapter before tapping a row.
        host.await(() -> {
            RecyclerView list = desk.findViewById(R.id.group_login_control_searchresult_recycleview);
            return list != null && list.getAdapter() != null;
        });
        RecyclerView people = desk.findViewById(R.id.group_login_control_searchresult_recycleview);
        // Row 0 is the only person, p-5. Its state button opens a confirm dialog instead of
        // sending at once, so the dialog's confirm button is what triggers PAUSE.
        AppHost.tap(AppHost.row(people, 0).findViewById(R.id.group_adapter_statebutton));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_confirm));
        host.awaitReply(PAUSE);
        GatewayStandIn.Received paused = host.gateway.getLastRequest(PAUSE);
        assertEquals("p-5", paused.params.get("pauseUserId"));
        assertEquals("0", paused.params.get("type")); // logged in now: pause
        assertTrue(desk.peekFragment() instanceof FunctionLoginControlSuccessFragment);
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains(
                desk.getString(R.string.teamdesk_login_control_stoplogin_success_stop)));
    }
}
