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


/** CT-32: CREATE_PURCHASE_ORDERS_MODIFY lists purchase orders; one in approval is made effective at once. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderListFragmentTest {
    private static final String LIST = "manualOrderService.getOrderList";
    private static final String EFFECT = "manualOrderService.approvalIsEffect";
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
        return ContractDesk.rowText(desk.peekFragment().getView(), R.id.order_status);
    }

    @Test
    public void makeOrderInApprovalEffective() throws Exception {
        host.gateway.setReply("manualOrderService.waExistEffectContract", "{\"code\":\"0\",\"data\":{\"waExist\":\"1\"}}");
        host.gateway.setReply("pageFilterConditionService.getPageFilterCondition", "{\"code\":\"0\",\"data\":[]}");
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"po-3\","
                + "\"businessName\":\"顺丰食品\",\"approvalStatus\":20,\"totalFee\":\"88.00\"}]}}");
        host.gateway.setReply("manualOrderService.getOrderDetaile", "{\"code\":\"0\",\"data\":{\"supplierBusinessName\":\"顺丰食品\","
                + "\"demanderBusinessName\":\"东仓\",\"payType\":\"orderPay\",\"consigneeName\":\"张三\",\"consigneePhone\":\"13800000000\",\"address\":\"东路1号\"}}");
        host.gateway.setReply("manualOrderService.getSelectProductList", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"itemName\":\"矿泉水\",\"productSpecs\":[{\"attr\":\"550ml\",\"price\":\"2\",\"qty\":\"10\"}]}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_PURCHASE_ORDERS_MODIFY");
        host.awaitReply(LIST);
        assertEquals("10", String.valueOf(host.gateway.getLastRequest(LIST).params.get("type")));
        assertTrue(desk.peekFragment() instanceof PurchaseOrderListFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("顺丰食品"));

        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.rl_item);
        host.awaitReply("manualOrderService.getOrderDetaile");
        assertEquals("po-3", host.gateway.getLastRequest("manualOrderService.getOrderDetaile").params.get("contractUkid"));
        assertTrue(desk.peekFragment() instanceof PurchaseOrderDetailsFragment);
        assertEquals(desk.getString(R.string.inexamination_and_approval), status(desk));

        ContractDesk.click(desk.getWindow().getDecorView(), desk.getString(R.string.bottom_immediate_effect));
        host.awaitReply("cmApprovalService.selectApprovalStatus");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ContractDesk.click(dialog, desk.getString(R.string.take_effect));
        host.awaitReply(EFFECT);
        assertEquals("po-3", host.gateway.getLastRequest(EFFECT).params.get("contractUkid"));
        assertEquals(desk.getString(R.string.became_effective), status(desk));
    }
}
