/*
 * Walks the contract desk from the goods-list function to the cart page against scripted gateway
 * replies, then checks the cart request and what the cart shows. setUp starts one AppHost per test
 * and tearDown stops it. Each reply is set before the call or tap that sends its request, and the
 * test calls awaitReply after each such step before it reads the screen.
 */
package com.synelio.contract.orders.place;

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

import java.util.List;

/** The cart button of the goods list opens my cart, grouped by supplier. */
@RunWith(RobolectricTestRunner.class)
public class PlaceShoppingCartFragmentTest {
    /**
     * Names the cart query service, which is both scripted and looked up among the recorded
     * requests, so one constant keeps the two in step.
     */
    private static final String CART = "ddHandOrder.findCartItem";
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
    public void openCartFromGoodsList() throws Exception {
        // The empty business list and empty first product page let the goods list open with
        // nothing in it, so only the cart reply carries data.
        host.gateway.setReply("ddHandOrder.getBusinessById", "{\"code\":\"0\",\"data\":[]}");
        host.gateway.setReply("ddHandOrder.getAllProducts", "{\"code\":\"0\",\"data\":{\"total\":0,\"page\":1,\"list\":[]}}");
        // The cart holds one supplier "51" with one product line of qty 2 at price 30, and the
        // cart page must show that supplier's name for the last assertion to pass.
        host.gateway.setReply(CART, "{\"code\":\"0\",\"data\":{\"list\":[{\"supplierBusinessId\":\"51\",\"supplierName\":\"顺丰食品\","
                + "\"productList\":[{\"contractUkid\":\"ct-3\",\"productUkid\":\"301\",\"itemName\":\"东北大米\",\"productSpecs\":"
                + "[{\"cartItemUkid\":\"ci-1\",\"attr\":\"5kg\",\"price\":\"30\",\"qty\":\"2\",\"unit\":\"袋\",\"status\":\"1\"}]}]}],\"invalidList\":[]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_VIEW");
        host.awaitReply("ddHandOrder.getAllProducts");
        // The first button of the goods list's bottom action bar is the cart entry. It is looked
        // up on the fragment now on top, so this tap must come after the goods list has loaded.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.bottom_action_bar)).getBtn(0));
        host.awaitReply(CART);
        // The cart request must carry demandId "bu-1", which comes from the opened desk rather
        // than from any reply scripted here.
        assertEquals("bu-1", host.gateway.getLastRequest(CART).params.get("demandId"));
        assertTrue(desk.peekFragment() instanceof PlaceShoppingCartFragment);
        // Pending UI work must finish so the grouped rows are laid out before the visible texts
        // are collected.
        host.settle();
        List<String> shown = ContractDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("顺丰食品"));
    }
}
