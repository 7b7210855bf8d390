/*
 * Resumes a purchase order from a task card and checks that the goods page is built from the
 * card's data. The card reply supplies the order id and supplier, and the test checks that both
 * are passed on to the product and count requests before the goods page shows the product.
 */
package com.synelio.contract.fragment.documents.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A CREATE_PURCHASE_ORDERS task card resumes its order: the card's parties choose the goods shown. */
@RunWith(RobolectricTestRunner.class)
public class ChooseGoodsFragmentTest {
    private static final String PRODUCTS = "manualOrderService.getProductList";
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
    public void continueOrderFromTaskCard() throws Exception {
        // The card carries order mo-9, supplier 51 and demander bu-1, the values that later
        // requests must reuse.
        host.gateway.setReply("manualOrderService.getTaskCardInfo", "{\"code\":\"0\",\"data\":{\"contractUkid\":\"mo-9\","
                + "\"supplierBusinessId\":\"51\",\"demanderBusinessId\":\"bu-1\"}}");
        host.gateway.setReply(PRODUCTS, "{\"code\":\"0\",\"data\":{\"list\":[{\"productUkid\":\"p-1\",\"itemName\":\"矿泉水\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.task(host, desk, "CREATE_PURCHASE_ORDERS", "card-5");
        host.awaitReply("manualOrderService.getTaskCardInfo");
        // The task id card-5 is sent as operationId.
        assertEquals("card-5", host.gateway.getLastRequest("manualOrderService.getTaskCardInfo").params.get("operationId"));
        host.awaitReply(PRODUCTS);
        GatewayStandIn.Received products = host.gateway.getLastRequest(PRODUCTS);
        assertEquals("51", products.params.get("supplierBusinessId"));
        // Type "10" is the same purchase-order type sent by the supplier-first flow.
        assertEquals("10", products.params.get("type"));
        // The count request's contractUkid shows that the card's order id, mo-9, reaches it.
        assertEquals("mo-9", host.gateway.getLastRequest("manualOrderService.getCountResult").params.get("contractUkid"));
        assertTrue(desk.peekFragment() instanceof ChooseGoodsFragment);
        assertTrue(ContractDesk.shown(desk).contains("矿泉水"));
    }
}
