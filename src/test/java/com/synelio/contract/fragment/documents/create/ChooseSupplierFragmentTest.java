/*
 * Walks a purchase order from choosing a supplier to making it effective, with canned replies for
 * every screen set up front. Supplier row 0 opens its goods, and goods row 0 opens the SKU page,
 * where quantity and price are typed on the app's number keyboard through typeOnKeyboard. Saving
 * returns to the goods page, and confirmation and delivery terms then lead to the success page.
 * Each step checks both the fragment on top and the parameters of the request it sent. A second
 * test checks that without an effective warehouse contract the supplier list is never requested.
 */
package com.synelio.contract.fragment.documents.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CREATE_PURCHASE_ORDERS (with an effective warehouse contract) picks a supplier, then its goods and a product's SKUs (qty and price), confirms them and makes the order effective with its delivery terms. */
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
    public void createPurchaseOrderThroughDeliveryTerms() throws Exception {
        // A waExist of 1 lets the flow go on to the supplier page.
        host.gateway.setReply("manualOrderService.waExistEffectContract", "{\"code\":\"0\",\"data\":{\"waExist\":1}}");
        // There is one supplier, business unit 51, which the product request must carry.
        host.gateway.setReply("manualOrderService.getSupplierList", "{\"code\":\"0\",\"data\":{\"list\":["
                + "{\"businessUnitId\":\"51\",\"businessUnitName\":\"顺丰食品\",\"waExist\":\"0\"}]}}");
        host.gateway.setReply(PRODUCTS, "{\"code\":\"0\",\"data\":{\"list\":[{\"productUkid\":\"p-1\",\"itemName\":\"矿泉水\",\"marque\":\"550ml\"}]}}");
        // There is one spec, r-1, so the SKU list has a single row and the saved specs can be
        // checked for r-1.
        host.gateway.setReply("manualOrderService.getProductSkuList", "{\"code\":\"0\",\"data\":{\"itemName\":\"矿泉水\",\"marque\":\"550ml\","
                + "\"productAttrs\":[{\"name\":\"规格\",\"productSpecs\":[{\"attr\":\"550ml\",\"unit\":\"瓶\",\"resourceUkid\":\"r-1\",\"inventoryQty\":\"100\"}]}]}}");
        // totalFee 15 matches 5 bottles at price 3, the values typed below, and is the total the
        // goods page then shows.
        host.gateway.setReply("manualOrderService.saveOrUpdateProductSku", "{\"code\":\"0\",\"data\":{\"spuQtyCount\":\"5\",\"totalFee\":\"15\",\"contractUkid\":\"mo-1\"}}");
        // One reply serves both selected-goods queries, so whichever one a page sends, it gets one
        // product with count 5 and fee 15.
        String spus = "{\"code\":\"0\",\"data\":{\"spuQtyCount\":5,\"totalFee\":\"15\",\"list\":[{\"productUkid\":\"p-1\",\"itemName\":\"矿泉水\"}]}}";
        host.gateway.setReply("manualOrderService.getSelectProductList", spus);
        host.gateway.setReply("manualOrderService.getSelectedSpuData", spus);
        // The delivery terms carry an address and a pay type; both must load before the submit
        // button is enabled.
        host.gateway.setReply("manualOrderService.getDeliveryInfo", "{\"code\":\"0\",\"data\":{\"deliveryMethod\":\"W\",\"address\":\"北京路1号\","
                + "\"addressUkid\":\"ad-1\",\"consigneeName\":\"王五\",\"consigneePhone\":\"13800000000\",\"payType\":\"orderPay\"}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_PURCHASE_ORDERS");
        host.awaitReply("manualOrderService.waExistEffectContract");
        host.awaitReply("manualOrderService.getSupplierList");
        // The supplier list is requested with type "10", the same type checked at submission.
        assertEquals("10", host.gateway.getLastRequest("manualOrderService.getSupplierList").params.get("type"));
        assertTrue(desk.peekFragment() instanceof ChooseSupplierFragment);
        assertTrue(ContractDesk.shown(desk).contains("顺丰食品"));

        // Row 0 is supplier 51; the product request pairs it with demander bu-1, which no reply
        // supplies.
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

        // The SKU rows sit in the pager's current page, so the list is searched under vp_pager.
        RecyclerView skus = (RecyclerView) ContractDesk.shownView(desk.peekFragment().getView().findViewById(R.id.vp_pager), R.id.lv_list);
        typeOnKeyboard(host, AppHost.row(skus, 0).findViewById(R.id.tv_count), "5");
        BottomActionBar save = (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.confirm_btn);
        // Saving with a quantity but no price is refused: a toast asks the user to check the data,
        // and no save request is sent.
        AppHost.tap(save.getBtn(0));
        host.settle();
        assertEquals(desk.getString(R.string.res_check_data_right), ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.gateway.getRequests("manualOrderService.saveOrUpdateProductSku").size());
        // With price 3 added, the same button sends the save, carrying qty 5, price 3 and resource
        // r-1.
        typeOnKeyboard(host, AppHost.row(skus, 0).findViewById(R.id.tv_price), "3");
        AppHost.tap(save.getBtn(0));
        host.awaitReply("manualOrderService.saveOrUpdateProductSku");
        String specs = host.gateway.getLastRequest("manualOrderService.saveOrUpdateProductSku").params.get("productSpecs");
        assertTrue(specs, specs.contains("\"qty\":\"5\"") && specs.contains("\"price\":\"3\"") && specs.contains("r-1"));
        assertTrue(desk.peekFragment() instanceof ChooseGoodsFragment);
        // The goods page shows the total 15 from the save reply, followed by the currency
        // character.
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("15元"));

        // Button 0 opens the confirmation page, whose own button 0 requests the delivery terms for
        // mo-1, the order id returned by the save.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ConfirmGoodsFragment);
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.awaitReply("manualOrderService.getDeliveryInfo");
        assertEquals("mo-1", host.gateway.getLastRequest("manualOrderService.getDeliveryInfo").params.get("contractUkid"));
        assertTrue(desk.peekFragment() instanceof DeliveryInfoFragment);
        BottomActionBar submit = (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar);
        assertTrue("address and pay term loaded", submit.getBtn(1).isEnabled());
        // Button 1 opens the effect dialog; the direct-effect choice sends effectiveType "0" with
        // the loaded delivery method, address id and pay type.
        AppHost.tap(submit.getBtn(1));
        host.settle();
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.direct_effect));
        host.awaitReply("manualOrderService.submitDeliveryInfo");
        GatewayStandIn.Received order = host.gateway.getLastRequest("manualOrderService.submitDeliveryInfo");
        assertEquals("0", order.params.get("effectiveType"));
        assertEquals("W", order.params.get("deliveryMethod"));
        assertEquals("ad-1", order.params.get("addressUkid"));
        assertEquals("orderPay", order.params.get("payType"));
        assertEquals("10", order.params.get("type"));
        assertTrue(desk.peekFragment() instanceof SuccessFragment);
    }

    /** Taps a keyboard-only field and enters digits on the app's number keyboard. */
    private static void typeOnKeyboard(AppHost host, View field, String digits) {
        // The field opens a keyboard dialog; each character is clicked by its text on the latest
        // dialog and the confirm text closes it, so every character must be a key the keyboard
        // shows.
        ContractDesk.pause(host);
        AppHost.tap(field);
        View keyboard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char c : digits.toCharArray()) {
            ContractDesk.click(keyboard, String.valueOf(c));
        }
        ContractDesk.click(keyboard, field.getContext().getString(R.string.virtual_keyboard_confirm));
        host.settle();
    }

    @Test
    public void withoutEffectiveContractNoSuppliers() throws Exception {
        // A waExist of 0 means there is no effective warehouse contract.
        host.gateway.setReply("manualOrderService.waExistEffectContract", "{\"code\":\"0\",\"data\":{\"waExist\":0}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_PURCHASE_ORDERS");
        host.awaitReply("manualOrderService.waExistEffectContract");
        // The page shows its notice text instead of a supplier list, and no supplier list request
        // goes out.
        assertTrue(ContractDesk.shown(desk).contains("建立生效的仓储合同来启用该功能"));
        assertEquals(0, host.gateway.getRequests("manualOrderService.getSupplierList").size());
    }
}
