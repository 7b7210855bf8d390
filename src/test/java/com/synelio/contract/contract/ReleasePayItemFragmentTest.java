/*
 * Starts from a draft opened by ReleaseDraft, goes to the pay item page through the draft's pay
 * row, picks the place-order option and confirms. The test then checks the save request's fields
 * and the return to the supply card. host.settle() follows the first tap because that page change
 * has no gateway reply to await.
 */
package com.synelio.contract.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The pay row of a draft saves "pay on order" as the payment term. */
@RunWith(RobolectricTestRunner.class)
public class ReleasePayItemFragmentTest {
    private static final String SAVE = "pbResource.saveOrUpdatePayment";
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
    public void setPayOnOrder() throws Exception {
        MainActivity desk = ReleaseDraft.open(host);
        AppHost.tap(desk.findViewById(R.id.rl_pay_item));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ReleasePayItemFragment);
        View page = desk.peekFragment().getView();
        AppHost.tap(page.findViewById(R.id.rel_place_order));
        // Choosing place-order alone enables confirm; nothing else has to be entered on the page.
        assertTrue(page.findViewById(R.id.confirm_btn).isEnabled());
        AppHost.tap(page.findViewById(R.id.confirm_btn));
        host.awaitReply(SAVE);
        GatewayStandIn.Received save = host.gateway.getLastRequest(SAVE);
        assertEquals(ReleaseDraft.PB, save.params.get("contractUkid"));
        // payOrderFlag "1" is the pay-on-order choice; type goes through String.valueOf so the
        // check holds whether it was stored as a number or as text.
        assertEquals("1", save.params.get("payOrderFlag"));
        assertEquals("3", String.valueOf(save.params.get("type")));
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        // The card shows the pay-on-order label without the enumeration mark that the string
        // resource carries, so that mark is removed before matching.
        assertTrue(ContractDesk.shown(desk).contains(desk.getString(R.string.contract_string_pay_order_dot).replace("、", "")));
    }
}
