/*
 * Tests that the terminations info card lists contracts another business stopped, and that a row
 * opens its details. They also test that a page whose load fails offers a retry that reloads it.
 * Each test gets a fresh AppHost, and canned replies are set before the step that sends the
 * request.
 */
package com.synelio.contract.adjust_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The AdjustContract info card lists terminations affecting me; one shows who stopped it and when. */
@RunWith(RobolectricTestRunner.class)
public class TerminationOrderViewPagerFragmentTest {
    private static final String LIST = "adjustContract.getTerminations";
    private static final String DETAILS = "adjustContract.getInfluenceTaskDetails";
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
    public void seeTerminationsAffectingMe() throws Exception {
        // One termination, whose contractUkid oc-6 must reach the details request.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"oc-6\","
                + "\"contractId\":\"HT-6\",\"stopName\":\"北街商行\",\"stopTime\":\"2026-12-10 09:00:00\"}]}}");
        host.gateway.setReply(DETAILS, "{\"code\":\"0\",\"data\":{\"stopName\":\"北街商行\",\"contractTime\":\"2026-12-01\"}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.info(host, desk, "AdjustContract");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof TerminationOrderViewPagerFragment);
        host.settle();
        // The screen joins the name label and the stopName with no space.
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains(desk.getString(R.string.contract_termaination_name) + "北街商行"));

        ContractDesk.tapRow(host, desk.getWindow().getDecorView(), R.id.list_view, 0);
        // Tapping row 0 requests details and opens the confirm page.
        host.awaitReply(DETAILS);
        assertEquals("oc-6", host.gateway.getLastRequest(DETAILS).params.get("contractUkid"));
        assertTrue(desk.peekFragment() instanceof ConfirmTerminateOrderFragment);
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        // The details' stopName is formatted into the confirm page's string.
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.confrim_terminate_order_stopname, "北街商行")));
    }

    @Test
    public void pageThatFailsToLoadKeepsItsRetry() throws Exception {
        // Seven rows "oc-0" to "oc-6", comma-joined, with no comma before the first.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"contractUkid\":\"oc-").append(i).append("\",\"stopName\":\"商行").append(i).append("\"}");
        }
        // The reply claims a total of 21 while carrying only seven rows.
        String list = "{\"code\":\"0\",\"data\":{\"total\":21,\"list\":[" + rows + "]}}";
        host.gateway.setReply(LIST, list);
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.info(host, desk, "AdjustContract");
        host.awaitReply(LIST);
        host.settle();
        // From here on the list call fails with status 502 and an empty body, so the next load
        // shows the retry.
        host.gateway.setReply(LIST, 502, new byte[0], "text/plain");
        // Turning to page 3 sends a list request that meets the failing reply.
        View third = host.turnTo(desk.peekFragment(), 3);
        String retry = desk.getString(R.string.widgets2_state_retry);
        assertTrue(AppHost.texts(third).toString(), AppHost.texts(third).contains(retry));

        // Success is restored before the tap, so the retry loads rows into that same page.
        host.gateway.setReply(LIST, list);
        AppHost.tap(CardDeskHost.withText(third, retry));
        host.settle();
        // Row 0 of the reloaded reply now shows on the third page.
        assertTrue(AppHost.texts(third).toString(), AppHost.texts(third).contains(desk.getString(R.string.contract_termaination_name) + "商行0"));
    }
}
