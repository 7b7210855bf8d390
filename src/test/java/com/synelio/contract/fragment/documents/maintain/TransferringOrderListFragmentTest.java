/*
 * Drives the transfer-order maintenance flow under Robolectric. Each test starts an AppHost, gives
 * the gateway a canned reply for each service name, then taps through the UI. It checks which
 * fragment is on top and what parameters the last request to a service carried. Replies are set
 * before the function opens because the screens request them as they load, and awaitReply holds
 * the test until the named service has been called.
 */
package com.synelio.contract.fragment.documents.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** CREATE_TRANSFER_ORDER_MODIFY lists transfer orders; an effective one is terminated and shows closed. */
@RunWith(RobolectricTestRunner.class)
public class TransferringOrderListFragmentTest {
    private static final String LIST = "manualOrderService.getTransferList";
    private static final String STOP = "manualOrderService.terminatedTransfer";
    /**
     * A new host is started before each test and stopped after it, so replies and recorded
     * requests are not carried from one test into the next.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The order's status label in its details block. */
    private static String status(MainActivity desk) {
        // Reads the status from the view of the fragment now on top, so it is only meaningful once
        // the details fragment is showing.
        return ContractDesk.rowText(desk.peekFragment().getView(), R.id.order_status);
    }

    @Test
    public void terminateTransferOrder() throws Exception {
        // The supplier check and an empty filter-condition list are answered so that opening the
        // list does not stall on these calls.
        host.gateway.setReply("manualOrderService.waExistEffectContractBySupplierId", "{\"code\":\"0\",\"data\":{\"waExist\":\"1\"}}");
        host.gateway.setReply("pageFilterConditionService.getPageFilterCondition", "{\"code\":\"0\",\"data\":[]}");
        // One row with approvalStatus 40; after opening it, the test expects the details to show
        // the effective label.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"tr-2\","
                + "\"shippingOrgName\":\"一号仓\",\"receiveOrgName\":\"二号仓\",\"approvalStatus\":40}]}}");
        host.gateway.setReply("manualOrderService.getTransferDetail", "{\"code\":\"0\",\"data\":{\"shippingOrgName\":\"一号仓\","
                + "\"receiveOrgName\":\"二号仓\",\"payType\":\"orderPay\",\"shipDate\":\"2027-01-05\"}}");
        host.gateway.setReply("manualOrderService.getSelectedSpuData", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"itemName\":\"矿泉水\",\"productSpecs\":[{\"attr\":\"550ml\",\"price\":\"2\",\"qty\":\"10\"}]}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_TRANSFER_ORDER_MODIFY");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof TransferringOrderListFragment);

        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.rl_item);
        host.awaitReply("manualOrderService.getTransferDetail");
        host.awaitReply("manualOrderService.getSelectedSpuData");
        // The details load must carry the tapped row's contractUkid, which ties the list row to
        // the details request.
        assertEquals("tr-2", host.gateway.getLastRequest("manualOrderService.getTransferDetail").params.get("contractUkid"));
        assertTrue(desk.peekFragment() instanceof TransferringOrderDetailsFragent);
        // settle lets pending UI work finish before the status label is read.
        host.settle();
        assertEquals(desk.getString(R.string.became_effective), status(desk));

        ContractDesk.click(desk.getWindow().getDecorView(), desk.getString(R.string.bottom_termination_transfers));
        // The termination button opens a confirm dialog; the most recent dialog's decor view is
        // searched for the confirm text.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ContractDesk.click(dialog, desk.getString(R.string.end_release_supply_confirm));
        host.awaitReply(STOP);
        assertEquals("tr-2", host.gateway.getLastRequest(STOP).params.get("contractUkid"));
        // After the terminate reply, the same details view shows closed without being reopened.
        assertEquals(desk.getString(R.string.closed), status(desk));
    }
}
