/*
 * Follows a cart through order placement. openConfirmOrder ticks the only supplier in the cart,
 * places the order and lands on ConfirmOrderFragment with a chosen preview reply. The tests then
 * check the preview request, the submit request and the payment page. The preview reply decides
 * what the confirm page shows and whether its submit button starts enabled. The submit reply's
 * billIds decide which bill the payment page names.
 */
package com.synelio.contract.orders.place_order;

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

import java.util.List;

/** The cart's place-order button previews the order, the submit places it for delivery (W), and "pay" opens the payment of its first bill. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderFragmentTest {
    /**
     * The cart's place button sends this preview call, and its reply fills the confirm page.
     */
    private static final String PREVIEW = "ddHandOrder.cartItemOrder";
    /**
     * The confirm page's bottom button sends this submit call, and its reply lists the bills that
     * were created.
     */
    private static final String SUBMIT = "ddHandOrder.cartItemOrderSubmit";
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
    public void placeCartOrderThenPay() throws Exception {
        // The preview has a default address id "ad-1", a periodPay of "0" and a total of 60, which
        // matches the cart line's qty 2 × price 30.
        MainActivity desk = openConfirmOrder("{\"code\":\"0\",\"data\":{\"skuCount\":\"1\",\"itemCount\":\"2\",\"supplierName\":\"顺丰食品\","
                + "\"orderPay\":\"60\",\"periodPay\":\"0\",\"totalPrice\":\"60\",\"address\":\"北京路1号\",\"receiveName\":\"王五\","
                + "\"mobilePhone\":\"13800000000\",\"addressCommonUkid\":\"ad-1\"}}");
        // This is set before the submit tap. Of billIds 7001 and 7002, the payment page is
        // expected to name only the first.
        host.gateway.setReply(SUBMIT, "{\"code\":\"0\",\"data\":{\"billIds\":[7001,7002]}}");
        GatewayStandIn.Received preview = host.gateway.getLastRequest(PREVIEW);
        // The preview is requested for the supplier ticked in the cart (51), and its cartList
        // carries that supplier's cart item id "ci-1".
        assertEquals("51", preview.params.get("supplierBusinessId"));
        assertTrue(preview.params.get("cartList"), preview.params.get("cartList").contains("ci-1"));
        List<String> shown = ContractDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("北京路1号") && shown.contains("顺丰食品"));

        BottomActionBar submit = (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar);
        // This must hold before the tap below, because tapping a disabled button would send no
        // submit.
        assertTrue("default address lets the order go", submit.getBtn(0).isEnabled());
        AppHost.tap(submit.getBtn(0));
        host.awaitReply(SUBMIT);
        GatewayStandIn.Received order = host.gateway.getLastRequest(SUBMIT);
        // The submit uses delivery method "W", and its addressUkid and totalPrice are taken from
        // the preview reply ("ad-1", "60").
        assertEquals("W", order.params.get("deliveryMethod"));
        assertEquals("ad-1", order.params.get("addressUkid"));
        assertEquals("60", order.params.get("totalPrice"));
        assertTrue(desk.peekFragment() instanceof PlaceOrderSuccessFragment);

        // Payment types are fetched for the order's supplier, so this reply must be in place
        // before the success page's button is tapped.
        host.gateway.setReply("acPay.getPayTypeByBusinessId", "{\"code\":\"0\",\"data\":{\"payPlatform\":[\"1310\"]}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.place_order_btn));
        host.awaitReply("acPay.getPayTypeByBusinessId");
        // The class is compared by simple name because PaymentFragment is not imported here.
        assertEquals("PaymentFragment", desk.peekFragment().getClass().getSimpleName());
        // The payment lookup passes supplier 51 from the cart as businessId.
        assertEquals("51", host.gateway.getLastRequest("acPay.getPayTypeByBusinessId").params.get("businessId"));
        shown = ContractDesk.shown(desk);
        // The amount is the preview's 60 with a currency sign. The bill label is the
        // financial-center order string followed by the first bill id, 7001.
        assertTrue(shown.toString(), shown.contains("￥60") && shown.contains(desk.getString(R.string.financial_center_order) + "7001"));
    }

    @Test
    public void previewWithoutPeriodPayShowsTheOrder() throws Exception {
        // This preview is the same as above except that it has no periodPay field at all. The test
        // checks that the page still renders and still lets the order go without it.
        MainActivity desk = openConfirmOrder("{\"code\":\"0\",\"data\":{\"skuCount\":\"1\",\"itemCount\":\"2\",\"supplierName\":\"顺丰食品\","
                + "\"orderPay\":\"60\",\"totalPrice\":\"60\",\"address\":\"北京路1号\",\"receiveName\":\"王五\","
                + "\"mobilePhone\":\"13800000000\",\"addressCommonUkid\":\"ad-1\"}}");
        List<String> shown = ContractDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("北京路1号") && shown.contains("60"));
        BottomActionBar submit = (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar);
        assertTrue("an order without a period payment can still be placed", submit.getBtn(0).isEnabled());
    }

    /**
     * Ticks the one supplier in the cart and places its order, which opens the confirm page on
     * the given preview reply.
     */
    private MainActivity openConfirmOrder(String previewReply) throws Exception {
        // The business list and product page are empty, as in the cart test, so the goods list
        // opens empty and only the cart carries data.
        host.gateway.setReply("ddHandOrder.getBusinessById", "{\"code\":\"0\",\"data\":[]}");
        host.gateway.setReply("ddHandOrder.getAllProducts", "{\"code\":\"0\",\"data\":{\"total\":0,\"page\":1,\"list\":[]}}");
        // The cart line here has status "0". With this cart, ticking the supplier's checkbox must
        // enable the place button checked below.
        host.gateway.setReply("ddHandOrder.findCartItem", "{\"code\":\"0\",\"data\":{\"list\":[{\"supplierBusinessId\":\"51\",\"supplierName\":\"顺丰食品\","
                + "\"productList\":[{\"contractUkid\":\"ct-3\",\"productUkid\":\"301\",\"itemName\":\"东北大米\",\"productSpecs\":"
                + "[{\"cartItemUkid\":\"ci-1\",\"attr\":\"5kg\",\"price\":\"30\",\"qty\":\"2\",\"unit\":\"袋\",\"status\":\"0\"}]}]}],\"invalidList\":[]}}");
        // The preview reply is set before the desk opens because the place tap further down sends
        // the preview request.
        host.gateway.setReply(PREVIEW, previewReply);
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_VIEW");
        host.awaitReply("ddHandOrder.getAllProducts");
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.bottom_action_bar)).getBtn(0));
        host.awaitReply("ddHandOrder.findCartItem");
        RecyclerView cart = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rlv_all_order);
        // Row 0 of the cart list holds the supplier's checkbox. The settle after it lets the list
        // rebind so the place button reflects the tick.
        AppHost.tap(AppHost.row(cart, 0).findViewById(R.id.checkbox));
        host.settle();
        // The place button is read from the last row, whose index is the adapter's item count
        // minus one, so the lookup does not depend on how many rows the cart list has.
        View place = AppHost.row(cart, cart.getAdapter().getItemCount() - 1).findViewById(R.id.place_btn);
        assertTrue("place order unlocked by the ticked supplier", place.isEnabled());
        AppHost.tap(place);
        host.awaitReply(PREVIEW);
        host.awaitReply(PREVIEW);
        assertTrue(desk.peekFragment() instanceof ConfirmOrderFragment);
        return desk;
    }
}
