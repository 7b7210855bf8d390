/*
 * Checks how the transfer order's parties are chosen. pick taps a party row, waits for the
 * organisation list, taps one entry and expects to return to the transfer page. Choosing the same
 * organisation for both sides is refused with a toast. Choosing different ones lets the next
 * button request the shipper owners and open the shipper page.
 */
package com.synelio.contract.fragment.documents.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** CREATE_TRANSFER_ORDER picks the out and in organisations (they must differ), then the shipper. */
@RunWith(RobolectricTestRunner.class)
public class TransferFragmentTest {
    private static final String ORGS = "cmBusinessOrgService.getOrgsByBuId";
    private static final int BAR = R.id.base_fragment_bottom_action_bar;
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
     * row is the out or in party row; position selects between o-1 (0) and o-2 (1) from the list
     * reply.
     */
    private void pick(MainActivity desk, int row, int position) {
        AppHost.tap(desk.peekFragment().getView().findViewById(row));
        host.awaitReply(ORGS);
        assertTrue(desk.peekFragment() instanceof ChooseTransferFragment);
        ContractDesk.tapRow(host, desk.peekFragment().getView(), R.id.list_view, position);
        assertTrue(desk.peekFragment() instanceof TransferFragment);
    }

    @Test
    public void pickTransferPartiesThenShipper() throws Exception {
        host.gateway.setReply("manualOrderService.waExistEffectContractBySupplierId", "{\"code\":\"0\",\"data\":{\"waExist\":1}}");
        host.gateway.setReply(ORGS, "{\"code\":\"0\",\"data\":{\"list\":[{\"orgId\":\"o-1\",\"orgName\":\"一号仓\"},{\"orgId\":\"o-2\",\"orgName\":\"二号仓\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_TRANSFER_ORDER");
        host.awaitReply("manualOrderService.waExistEffectContractBySupplierId");
        assertTrue(desk.peekFragment() instanceof TransferFragment);
        // The bar is looked up once and reused after each pick returns to the transfer page.
        BottomActionBar next = (BottomActionBar) ContractDesk.shownView(desk.peekFragment().getView(), BAR);

        pick(desk, R.id.rl_transfer_out, 0);
        // Both sides get o-1, so next shows a toast instead of moving on.
        pick(desk, R.id.rl_transfer_in, 0);
        assertTrue(ContractDesk.shown(desk).contains("一号仓"));
        AppHost.tap(next.getBtn(0));
        assertEquals("调出方和调入方不能相同", ShadowToast.getTextOfLatestToast());

        // Changing only the in side to o-2 makes the parties differ, so next is accepted.
        pick(desk, R.id.rl_transfer_in, 1);
        assertTrue(ContractDesk.shown(desk).contains("二号仓"));
        AppHost.tap(next.getBtn(0));
        host.awaitReply("manualOrderService.getWaOwnerIdsByBuId");
        assertTrue(desk.peekFragment() instanceof ChooseShipperFragment);
    }
}
