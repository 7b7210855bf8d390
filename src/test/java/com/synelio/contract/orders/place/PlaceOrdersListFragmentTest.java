/*
 * Tests the published goods list opened by PUBLISH_RESOURCE_VIEW and the spec picking screen
 * behind it. openList registers an empty business reply and a first page, opens the function and
 * waits for the list request. goods(page, count) builds pages of up to 20 items, numbered across
 * pages, out of a total of 25. The tests cover the demandId and the cart request, search with a
 * load-more that appends a short last page, and the sort popup's orderBy and sort parameters. They
 * also cover a refused sort that keeps the shown list and shows a toast, and a spec reply lacking
 * payment data.
 */
package com.synelio.contract.orders.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** PUBLISH_RESOURCE_VIEW lists suppliers' published goods; one opens for picking specs (cart and buy wait for a quantity); a spec's add button puts one in the cart. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrdersListFragmentTest {
    private static final String LIST = "ddHandOrder.getAllProducts";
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
    public void browseGoodsAndOpenSpecs() throws Exception {
        host.gateway.setReply("ddHandOrder.getBusinessById", "{\"code\":\"0\",\"data\":[]}");
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"page\":1,\"list\":[{\"productUkid\":301,\"itemName\":\"东北大米\","
                + "\"supplierName\":\"顺丰食品\",\"supplierBusinessId\":51,\"contractUkid\":\"ct-3\",\"minPrice\":\"5\",\"maxPrice\":\"8\",\"qtyCount\":\"100\"}]}}");
        // The spec reply has a payType, a payment and one in-stock 5kg spec with qty 0. The zero
        // quantity fits both bottom buttons starting disabled.
        host.gateway.setReply("ddHandOrder.getProductSpecs", "{\"code\":\"0\",\"data\":{\"payType\":\"orderPay\",\"payment\":{\"payOrderFlag\":1},"
                + "\"productAttrs\":[{\"name\":\"袋装\",\"productSpecs\":[{\"attr\":\"5kg\",\"price\":\"6\",\"inventoryQty\":20,\"status\":\"0\",\"qty\":0,\"itemPublishUkid\":7}]}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_VIEW");
        host.awaitReply(LIST);
        assertEquals("bu-1", host.gateway.getLastRequest(LIST).params.get("demandId"));
        assertTrue(desk.peekFragment() instanceof PlaceOrdersListFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("东北大米"));

        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.ll_item);
        host.awaitReply("ddHandOrder.getProductSpecs");
        assertTrue(desk.peekFragment() instanceof ChooseSpecificationsFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("东北大米"));
        BottomActionBar bar = (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.bottom_action_bar);
        assertFalse(bar.getBtn(0).isEnabled());
        assertFalse(bar.getBtn(1).isEnabled());

        // Row 1 is the 5kg spec, under the bulk-add header at row 0. Tapping add_iv raises its qty
        // to 1, which enables the first button.
        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 1, R.id.add_iv); // the 5kg row, below the bulk-add header
        assertTrue("one 5kg ordered", bar.getBtn(0).isEnabled());
        AppHost.tap(bar.getBtn(0));
        host.awaitReply("ddHandOrder.addCartItem");
        String added = host.gateway.getLastRequest("ddHandOrder.addCartItem").params.get("productSpecs");
        // The cart request carries the specs as one JSON string, so the check looks for the attr
        // and a qty of 1 inside it.
        assertTrue(added, added.contains("5kg") && added.contains("\"qty\":1"));
    }

    @Test
    public void searchLoadMoreKeepsTheShortLastPage() throws Exception {
        MainActivity desk = openList(goods(1, 20));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.base_fragment_search));
        host.settle();
        assertTrue(desk.peekFragment() instanceof PlaceOrderListSearchFragment);
        View page = desk.peekFragment().getView();
        EditText search = (EditText) page.findViewById(R.id.base_search_edit);
        search.setText("大米");
        // onEditorAction with the search action submits the text as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.awaitReply(LIST);
        ListView list = (ListView) page.findViewById(R.id.lv_content);
        // goods(1, 20) fills the first page, so the search result shows 20 rows.
        assertEquals(20, list.getAdapter().getCount());

        host.gateway.setReply(LIST, goods(2, 5)); // the last page: five more
        // Selecting row 19, the last one, brings the list to its end before the pull-up that asks
        // for more.
        list.setSelection(19);
        host.settle();
        CardDeskHost.pullUp(page.findViewById(R.id.csr_view));
        // The main looper is advanced by 1500 ms, so anything the pull-up posted with a delay runs
        // before the request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        host.awaitReply(LIST);
        assertEquals("大米", host.gateway.getLastRequest(LIST).params.get("search"));
        assertEquals("2", host.gateway.getLastRequest(LIST).params.get("page"));
        // The 20 items from page 1 plus the five from goods(2, 5) give 25, matching the total that
        // both replies report.
        assertEquals("the last five are added", 25, list.getAdapter().getCount());
    }

    @Test
    public void priceSortAsksForThePriceField() throws Exception {
        MainActivity desk = openList(goods(1, 3));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.base_fragment_sort));
        // Popup row 2 gives min_price ascending. Row 1, used in the next test, is the
        // highest-first price sort.
        CardDeskHost.popupRow(2); // price, lowest first
        host.awaitReply(LIST);
        assertEquals("min_price", host.gateway.getLastRequest(LIST).params.get("orderBy"));
        assertEquals("asc", host.gateway.getLastRequest(LIST).params.get("sort"));
    }

    @Test
    public void refusedSortKeepsTheListAndShowsTheMessage() throws Exception {
        MainActivity desk = openList(goods(1, 3));
        // The refusal is registered after the first page has loaded, so only the sort request gets
        // code 1.
        host.gateway.setReply(LIST, "{\"code\":\"1\",\"msg\":\"商品服务繁忙\"}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.base_fragment_sort));
        CardDeskHost.popupRow(1); // price, highest first
        host.awaitReply(LIST);
        assertEquals("商品服务繁忙", ShadowToast.getTextOfLatestToast());
        // 东北大米1 still showing means the list kept its items when the sort was refused.
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("东北大米1"));
    }

    @Test
    public void specsWithoutPaymentShowAnError() throws Exception {
        MainActivity desk = openList(goods(1, 1));
        // This spec reply has no payType or payment, and the screen answers it with the base
        // system error text.
        host.gateway.setReply("ddHandOrder.getProductSpecs", "{\"code\":\"0\",\"data\":{\"productAttrs\":[{\"name\":\"袋装\","
                + "\"productSpecs\":[{\"attr\":\"5kg\",\"price\":\"6\",\"inventoryQty\":20,\"status\":\"0\",\"qty\":0,\"itemPublishUkid\":7}]}]}}");
        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.ll_item);
        host.awaitReply("ddHandOrder.getProductSpecs");
        assertTrue(desk.peekFragment() instanceof ChooseSpecificationsFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains(desk.getString(R.string.base_system_error)));
    }

    /** The published goods list, opened from its function with this first reply. */
    private MainActivity openList(String firstPage) throws Exception {
        host.gateway.setReply("ddHandOrder.getBusinessById", "{\"code\":\"0\",\"data\":[]}");
        host.gateway.setReply(LIST, firstPage);
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_VIEW");
        host.awaitReply(LIST);
        return desk;
    }

    private static String goods(int page, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // n numbers items across pages at 20 per page. For example, goods(2, 5) gives items 21
            // to 25 with productUkid 321 to 325.
            int n = (page - 1) * 20 + i + 1;
            list.append(i == 0 ? "" : ",").append("{\"productUkid\":").append(300 + n).append(",\"itemName\":\"东北大米").append(n)
                    .append("\",\"supplierName\":\"顺丰食品\",\"supplierBusinessId\":51,\"contractUkid\":\"ct-3\",\"minPrice\":\"5\",\"maxPrice\":\"8\",\"qtyCount\":\"100\"}");
        }
        // total stays 25 on every page, so page 1 with 20 items leaves five for page 2.
        return "{\"code\":\"0\",\"data\":{\"total\":25,\"page\":" + page + ",\"list\":[" + list + "]}}";
    }
}
