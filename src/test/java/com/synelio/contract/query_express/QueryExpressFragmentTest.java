/*
 * Follows a bought order from the desk's info list into its details and on to the tracking page,
 * with scripted replies for the order list, the details and the track. The tracking request must
 * carry the details' contractId. The page's texts are compared with the app's format strings
 * filled with that id and the supplier name.
 */
package com.synelio.contract.query_express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** "query express" on a purchase order's details shows the order's tracking page (order number, supplier). */
@RunWith(RobolectricTestRunner.class)
public class QueryExpressFragmentTest {
    /**
     * This tracking service's request is checked for the contract id.
     */
    private static final String TRACK = "tsLogisticsTrackService.getLogisticsTrack";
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
    public void trackOrderParcels() throws Exception {
        // The list has one order with contractUkid "oc-1". The details reply supplies the contract
        // number HT-0001 that tracking uses.
        host.gateway.setReply("adjustContract.getMyOrder", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"oc-1\",\"businessName\":\"东方食品\"}]}}");
        host.gateway.setReply("adjustContract.getOrderDetails", "{\"code\":\"0\",\"data\":{\"supplierName\":\"东方食品\",\"contractId\":\"HT-0001\"}}");
        // The track reply has one parcel. Its orderId and supplierName feed the two header lines
        // checked at the end.
        host.gateway.setReply(TRACK, "{\"code\":\"0\",\"data\":{\"packageNum\":1,\"supplierName\":\"东方食品\",\"orderId\":\"HT-0001\","
                + "\"trackList\":[{\"expressName\":\"顺丰速运\",\"expressNo\":\"SF1001\",\"lastTrackDesc\":\"已到达南京转运中心\",\"packageUkid\":\"pk-1\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        // The order list opens from the desk's BOUGHT_ORDER info entry.
        ContractDesk.info(host, desk, "BOUGHT_ORDER");
        host.awaitReply("adjustContract.getMyOrder");
        host.settle();
        // The list is searched from the window's decor view, and tapping row 0 requests the
        // order's details.
        ContractDesk.tapRow(host, desk.getWindow().getDecorView(), R.id.list_view, 0);
        host.awaitReply("adjustContract.getOrderDetails");

        // btn_query on the details page opens the tracking page.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_query));
        host.awaitReply(TRACK);
        // Tracking is requested by the details' contractId, not by the list's contractUkid.
        assertEquals("HT-0001", host.gateway.getLastRequest(TRACK).params.get("contractId"));
        assertTrue(desk.peekFragment() instanceof QueryExpressFragment);
        host.settle();
        List<String> shown = ContractDesk.shown(desk);
        // The expected lines are built from the query_express format strings, filled with HT-0001
        // and the supplier name.
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.query_express_order_split, "HT-0001")));
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.query_express_provider_split, "东方食品")));
    }
}
