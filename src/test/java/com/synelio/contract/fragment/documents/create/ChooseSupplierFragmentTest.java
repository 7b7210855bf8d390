package com.synelio.contract.fragment.documents.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CT-29: CREATE_PURCHASE_ORDERS (with an effective warehouse contract) picks a supplier, then its goods and a product's SKUs. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSupplierFragmentTest {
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
    public void createPurchaseOrderPicksSupplierAndGoods() throws Exception {
        host.gateway.setReply("manualOrderService.waExistEffectContract", "{\"code\":\"0\",\"data\":{\"waExist\":1}}");
        host.gateway.setReply("manualOrderService.getSupplierList", "{\"code\":\"0\",\"data\":{\"list\":["
                + "{\"businessUnitId\":\"51\",\"businessUnitName\":\"顺丰食品\",\"waExist\":\"0\"}]}}");
        host.gateway.setReply(PRODUCTS, "{\"code\":\"0\",\"data\":{\"list\":[{\"productUkid\":\"p-1\",\"itemName\":\"矿泉水\",\"marque\":\"550ml\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_PURCHASE_ORDERS");
        host.awaitReply("manualOrderService.waExistEffectContract");
        host.awaitReply("manualOrderService.getSupplierList");
        assertEquals("10", host.gateway.getLastRequest("manualOrderService.getSupplierList").params.get("type"));
        assertTrue(desk.peekFragment() instanceof ChooseSupplierFragment);
        assertTrue(ContractDesk.shown(desk).contains("顺丰食品"));

        ContractDesk.tapRow(host, desk.peekFragment().getView(), R.id.list_view, 0);
        host.awaitReply(PRODUCTS);
        GatewayStandIn.Received products = host.gateway.getLastRequest(PRODUCTS);
        assertEquals("51", products.params.get("supplierBusinessId"));
        assertEquals("bu-1", products.params.get("demanderBusinessId"));
        assertTrue(desk.peekFragment() instanceof ChooseGoodsFragment);
        assertTrue(ContractDesk.shown(desk).contains("矿泉水"));

        ContractDesk.tapRow(host, desk.peekFragment().getView(), R.id.list_view, 0);
        host.awaitReply("manualOrderService.getProductSkuList");
        assertEquals("p-1", host.gateway.getLastRequest("manualOrderService.getProductSkuList").params.get("productUkid"));
        assertTrue(desk.peekFragment() instanceof ChooseSpecificationFragment);
    }

    @Test
    public void withoutEffectiveContractNoSuppliers() throws Exception {
        host.gateway.setReply("manualOrderService.waExistEffectContract", "{\"code\":\"0\",\"data\":{\"waExist\":0}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_PURCHASE_ORDERS");
        host.awaitReply("manualOrderService.waExistEffectContract");
        assertTrue(ContractDesk.shown(desk).contains("建立生效的仓储合同来启用该功能"));
        assertEquals(0, host.gateway.getRequests("manualOrderService.getSupplierList").size());
    }
}
