/*
 * Opens a draft's delivery row, enters the ship and pickup day ranges, and confirms. Confirm is
 * refused with a toast and no save while pickup starts no later than shipping ends. Once the order
 * holds, it sends one save request with all four days and returns to the hub, which shows the
 * pickup range.
 */
package com.synelio.contract.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.ReleaseDraft;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The delivery row of a draft saves the ship and pickup day ranges; they must rise in order. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDeliveryItemFragmentTest {
    /**
     * The save call; the first confirm must not reach it.
     */
    private static final String SAVE = "pbResource.saveOrUpdateDelivery";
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
     * Sets the text directly, so no key events or input filters are involved.
     */
    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    @Test
    public void setDeliveryDayRanges() throws Exception {
        MainActivity desk = ReleaseDraft.open(host);
        AppHost.tap(desk.findViewById(R.id.rl_delivery_item));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ReleaseDeliveryItemFragment);
        View page = desk.peekFragment().getView();
        type(page, R.id.earliest_delivery_time_edt, "1");
        type(page, R.id.latest_delivery_time_edt, "3");
        // Earliest pickup 3 equals latest ship 3, and this case is refused.
        type(page, R.id.earliest_commit_time_edt, "3");
        type(page, R.id.latest_commit_time_edt, "7");
        AppHost.tap(page.findViewById(R.id.confirm_btn));
        assertEquals(desk.getString(R.string.string_contract_commit_time_need_big_de_time_title), ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.gateway.getRequests(SAVE).size());

        // With 5 now above the latest ship day 3, the same confirm is accepted.
        type(page, R.id.earliest_commit_time_edt, "5");
        AppHost.tap(page.findViewById(R.id.confirm_btn));
        host.awaitReply(SAVE);
        GatewayStandIn.Received save = host.gateway.getLastRequest(SAVE);
        assertEquals(ReleaseDraft.PB, save.params.get("contractUkid"));
        // The row kind "3" is sent with the days.
        assertEquals("3", save.params.get("type"));
        assertEquals("1", save.params.get("pbSendEarly"));
        assertEquals("3", save.params.get("pbSendLast"));
        assertEquals("5", save.params.get("pbDeliveryEarly"));
        assertEquals("7", save.params.get("pbDeliveryLast"));
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        // The hub shows the saved pickup range 5 to 7 days.
        assertTrue(ContractDesk.shown(desk).contains("5天~7天"));
    }
}
