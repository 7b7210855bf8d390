/*
 * Pushes the demand-list goods pager directly by route, with a card that names the desk's
 * business. It then checks the list request, adding a row to the cart, a search reload, and the
 * goods detail's place-order path into ConfirmOrderFragment. Each step reads the fragment on top
 * of the desk again, because taps push new fragments. The single LIST reply answers both the first
 * load and the search.
 */
package com.synelio.contract.orders.place_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The older demand-list ordering (its route has no caller in the app) lists the buyer's
 * published goods; a row's add control puts it into the cart, a search reloads the list, and a goods
 * item's place-order opens the confirm screen with that supplier's order.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrdersBrowseGoodsPagerFragmentTest {
    /**
     * This list service is keyed by demandId. It is scripted once and answers both the first load
     * and the later search.
     */
    private static final String LIST = "ddHandOrder.findAllByDemandId";
    /**
     * The cart uses the same preview service. Here the confirm screen sends it for the goods
     * item's supplier.
     */
    private static final String ORDER = "ddHandOrder.cartItemOrder";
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
    public void browseDemandListGoods() throws Exception {
        // The list has one item with itemPublishUkid 41, which the add-to-cart request must echo.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"itemCount\":1,\"itemList\":[{\"itemName\":\"东北大米\","
                + "\"contractUkid\":31,\"itemPublishUkid\":41,\"price\":5,\"pbQtyUnit\":\"袋\"}]}}");
        host.gateway.setReply("usercenter.definedCode.getDefinedCode", "{\"code\":\"0\",\"data\":{}}");
        MainActivity desk = ContractDesk.open(host);
        // The route reads a card stored under "key_card_desk_function_details". The card's
        // businessId is what the list request sends as demandId, as the assertion below checks.
        CardDeskFunctionResponseBean.TaskBean card = new CardDeskFunctionResponseBean.TaskBean();
        card.setBusinessId(ContractDesk.BU);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_card_desk_function_details", card);
        desk.pushFragment("/contract/PlaceOrdersBrowseGoodsPagerFragment", bundle);
        host.awaitReply(LIST);
        assertEquals(ContractDesk.BU, host.gateway.getLastRequest(LIST).params.get("demandId"));
        assertTrue(desk.peekFragment() instanceof PlaceOrdersBrowseGoodsPagerFragment);
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("东北大米"));
        assertNull("the pages got their add-to-cart views", ShadowToast.getTextOfLatestToast());

        // the add control on a goods row puts one into the cart; the pager's button counts it
        host.gateway.setReply("ddHandOrder.addCart", "{\"code\":\"0\",\"data\":{\"itemCount\":1}}");
        RecyclerView goods = (RecyclerView) ContractDesk.shownView(desk.peekFragment().getView(), R.id.rv_content);
        ArrayList<View> add = new ArrayList<>(); // the row's add control, by its word (its sign is a plus)
        // The control is found by content description, and only in row 0. If no row carries that
        // description, add.get(0) throws.
        AppHost.row(goods, 0).findViewsWithText(add, desk.getString(R.string.contract_tap_add_to_cart), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppHost.tap(add.get(0));
        host.awaitReply("ddHandOrder.addCart");
        assertEquals("41", host.gateway.getLastRequest("ddHandOrder.addCart").params.get("itemPublishUkid"));
        // One tap adds a quantity of 1 of the item.
        assertEquals("1", host.gateway.getLastRequest("ddHandOrder.addCart").params.get("qty"));
        Button toOrders = desk.peekFragment().getView().findViewById(R.id.base_common_confirm);
        // The cart button's text joins the addCart reply's itemCount (1) and the label with a
        // newline.
        assertEquals("1\n去下单", toOrders.getText().toString());

        // then a search after a pull down: the list reloads and keeps the button
        CardDeskHost.pullDown(desk.peekFragment().getView().findViewById(R.id.base_common_pull));
        // The search box belongs to the activity, not the fragment, so it is found from desk.
        EditText search = desk.findViewById(R.id.base_search_input);
        AppHost.tap(search);
        search.setText("大米");
        // The search is fired through the IME search action, not through a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.awaitReply(LIST);
        host.settle();
        // The reload passes the typed text as its search param.
        assertEquals("大米", host.gateway.getLastRequest(LIST).params.get("search"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The cart button captured before the search must still be shown after the reload.
        assertTrue(toOrders.isShown());

        // The item's detail reply names supplier 51, which the confirm screen's preview must then
        // use.
        host.gateway.setReply("ddHandOrder.findByItemPublish", "{\"code\":\"0\",\"data\":{\"itemName\":\"东北大米\",\"supplierBusinessId\":51,"
                + "\"supplierName\":\"顺丰食品\",\"contractUkid\":31,\"itemPublishUkid\":41,\"itemCount\":0,\"inventoryQty\":100,\"pbPrice\":5,\"pbQtyUnit\":\"袋\",\"tags\":[]}}");
        host.gateway.setReply(ORDER, "{\"code\":\"0\",\"data\":{\"skuCount\":\"1\",\"itemCount\":\"1\",\"supplierName\":\"顺丰食品\",\"orderPay\":\"5\","
                + "\"periodPay\":\"0\",\"totalPrice\":\"5\",\"address\":\"北京路1号\",\"receiveName\":\"王五\",\"mobilePhone\":\"13800000000\",\"addressCommonUkid\":\"ad-1\"}}");
        goods = (RecyclerView) ContractDesk.shownView(desk.peekFragment().getView(), R.id.rv_content);
        // Tapping the row's rl_place_item opens the item's details through findByItemPublish.
        AppHost.tap(AppHost.row(goods, 0).findViewById(R.id.rl_place_item));
        host.awaitReply("ddHandOrder.findByItemPublish");
        // The detail's place-order button first sends addCart again, and the reply it gets is
        // still the one set for the earlier add.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_place_orders));
        host.awaitReply("ddHandOrder.addCart");
        assertEquals("100", host.gateway.getLastRequest("ddHandOrder.addCart").params.get("code"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ConfirmOrderFragment);
        host.awaitReply(ORDER); // the confirm screen asks for the order it was handed
        // The preview's supplierBusinessId is 51, taken from the detail reply, since the list item
        // carries no supplier.
        assertEquals("51", host.gateway.getLastRequest(ORDER).params.get("supplierBusinessId"));
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("北京路1号"));
    }
}
