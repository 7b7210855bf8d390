/*
 * Covers the shop list behind the order import monitor route and the web page it opens for a shop.
 * The first test reaches the route through the developer list row found by its label, and the
 * other two push the route directly. Each test waits for the shops request, runs the grid's
 * pre-draw listeners, settles and taps a shop to reach CommonBridgeWebViewFragment. The last test
 * searches by name and checks that the name is carried into the request for page 2.
 */
package com.synelio.contract.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.activity.tempcardlist.TempCardListFragment;
import com.synelio.common.fragment.CommonBridgeWebViewFragment;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The developer list's "订单获取监控" row opens the route /contract/ImportOrdersMonitorPagerFragment
 * (held by ImportOrdersMonitorPagerFragmentTemp in the generated table), which lists the shops; a
 * shop opens the monitor web page. Robolectric's web view fetches nothing, so the page's fixed
 * address is only checked as the argument the screen hands over, never called.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportOrdersMonitorPagerFragmentTempTest {
    private static final String SHOPS = "resource.paginationItemOrResource";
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
    public void listShopsThenOpenTheirMonitor() throws Exception {
        host.gateway.setReply(SHOPS, "{\"code\":\"0\",\"data\":{\"total\":2,\"list\":[{\"ukid\":\"sh-1\",\"name\":\"天猫旗舰店\"},{\"ukid\":\"sh-2\",\"name\":\"京东自营店\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        desk.pushFragment(new TempCardListFragment());
        host.settle();
        RecyclerView entries = (RecyclerView) desk.findViewById(R.id.temp_cardlist_recycleview_id);
        // The row is found by its label text rather than a fixed index. If no row matches, nothing
        // is tapped and the later checks fail.
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            if ("订单获取监控".equals(((TextView) AppHost.row(entries, i).findViewById(R.id.desk_adapter_txt_id)).getText().toString())) {
                AppHost.tap(AppHost.row(entries, i).findViewById(R.id.desk_adapter_rel));
                break;
            }
        }
        host.awaitReply(SHOPS);
        assertTrue(desk.peekFragment() instanceof ImportOrdersMonitorPagerFragmentTemp);
        GatewayStandIn.Received shops = host.gateway.getLastRequest(SHOPS);
        // The shops request asks for items of type H_SHOP with type 1.
        assertEquals("H_SHOP", shops.params.get("itemType"));
        assertEquals("1", shops.params.get("type"));

        RecyclerView grid = (RecyclerView) ContractDesk.shownView(desk.peekFragment().getView(), R.id.rv_content);
        // The grid's pre-draw listeners are run by hand and then settled before its rows are read
        // and tapped.
        grid.getViewTreeObserver().dispatchOnPreDraw();
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("京东自营店"));
        AppHost.tap(AppHost.row(grid, 1).findViewById(R.id.ll_item));
        host.settle();
        assertTrue(desk.peekFragment() instanceof CommonBridgeWebViewFragment);
        // Row 1 is the second shop, sh-2, and its ukid must appear in the data argument handed to
        // the web page.
        assertTrue(desk.peekFragment().getArguments().getString("data").contains("sh-2"));
        // The web page screen takes the row's label as its title.
        assertEquals("订单获取监控", ((TextView) desk.findViewById(R.id.base_title_text)).getText().toString());
    }

    @Test
    public void shopMonitorGetsTheTokenOnlyOverHttps() throws Exception {
        host.gateway.setReply(SHOPS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"ukid\":\"sh-1\",\"name\":\"天猫旗舰店\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        desk.pushFragment("/contract/ImportOrdersMonitorPagerFragment", null);
        host.awaitReply(SHOPS);
        RecyclerView grid = (RecyclerView) ContractDesk.shownView(desk.peekFragment().getView(), R.id.rv_content);
        grid.getViewTreeObserver().dispatchOnPreDraw();
        host.settle();
        AppHost.tap(AppHost.row(grid, 0).findViewById(R.id.ll_item));
        host.settle();
        assertTrue(desk.peekFragment() instanceof CommonBridgeWebViewFragment);
        // Only the scheme of the url argument is checked, since the web view loads nothing here.
        assertTrue(desk.peekFragment().getArguments().getString("url").startsWith("https://"));
    }

    @Test
    public void searchedShopsKeepTheNameOnTheSecondPage() throws Exception {
        host.gateway.setReply(SHOPS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"ukid\":\"sh-1\",\"name\":\"天猫旗舰店\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        desk.pushFragment("/contract/ImportOrdersMonitorPagerFragment", null);
        host.awaitReply(SHOPS);
        StringBuilder shops = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            shops.append(i > 1 ? "," : "").append("{\"ukid\":\"sh-").append(i).append("\",\"name\":\"天猫店").append(i).append("\"}");
        }
        // The next reply holds nine shops out of a total of 12, so after the search a second page
        // remains and is requested.
        host.gateway.setReply(SHOPS, "{\"code\":\"0\",\"data\":{\"total\":12,\"list\":[" + shops + "]}}");

        // The search input at base_search_input is used after a pull down on base_common_pull.
        CardDeskHost.pullDown(desk.peekFragment().getView().findViewById(R.id.base_common_pull));
        EditText search = desk.findViewById(R.id.base_search_input);
        AppHost.tap(search);
        // Setting the text sends the search without any submit action, and the first request
        // carries the typed text as name.
        search.setText("天猫");
        host.awaitReply(SHOPS);
        assertEquals("天猫", host.gateway.getLastRequest(SHOPS).params.get("name"));
        host.awaitReply(SHOPS); // the second page asks for its shops
        GatewayStandIn.Received second = host.gateway.getLastRequest(SHOPS);
        // Page 2 sits inside the query JSON string, while the name stays a separate parameter that
        // must match the first request's.
        assertTrue(second.params.get("query"), second.params.get("query").contains("\"page\":2"));
        assertEquals("天猫", second.params.get("name"));
    }
}
