/*
 * Robolectric tests for the inventory-query card. A shared helper scripts the definition list, the
 * stock query and the filter info, takes the warehouse list as an argument, and opens the card.
 * Tapping the first definition in the grid opens the stock page, and its requests carry that
 * definition's id. The filter drawer, reached by a pull down, then decides which map and shipper
 * ids the next stock request sends. One test picks a warehouse directly; the other picks a
 * shipper, resets, and then picks a warehouse.
 */
package com.synelio.resource_center.fragment.whousestock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The desk code INVENTORY_QUERY opens RealStock, which lists what the gateway returns for the card's business unit; a definition opens its stock, filtered by warehouse after a pull down. */
@RunWith(RobolectricTestRunner.class)
public class RealStockFragmentTest {
    /**
     * The stock query's gateway method, used both for its canned reply and for looking up recorded
     * requests.
     */
    private static final String STOCK = "inventoryQuery.searchInventoryQueryList";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * All three replies are scripted before the card opens, since it requests them as it opens.
     * The warehouses argument is spliced raw into a JSON array, so it must be comma-separated
     * objects.
     */
    private MainActivity openInventoryQueryWithWarehouses(String warehouses) throws Exception {
        host.gateway.setReply("inventoryQuery.getInventoryDefinitionQueryList", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"inventoryDefinitionUkid\":\"def-1\",\"name\":\"库位维度\",\"ownerName\":\"甲公司\"}]}}");
        host.gateway.setReply(STOCK, "{\"code\":\"0\",\"data\":{\"total\":1,\"totalQty\":\"5\",\"list\":[{\"qty\":\"5\"}]}}");
        host.gateway.setReply("inventoryQuery.getInventoryQueryFilterInfo", "{\"code\":\"0\",\"data\":{\"shipperList\":[{\"shipperName\":\"乙货主\",\"shipperUkid\":\"sh-1\",\"warehouseUkidList\":[\"w-1\"]}],"
                + "\"warehouseList\":[" + warehouses + "]}}");
        return RcDesk.card(host, "INVENTORY_QUERY");
    }

    @Test
    public void listsCountDefinitionsToQuery() throws Exception {
        // Two warehouses with different map ids, so the later request shows which one was picked.
        MainActivity desk = openInventoryQueryWithWarehouses("{\"warehouseName\":\"一号仓\",\"warehouseUkid\":\"w-1\",\"mapUkidList\":[\"m-1\"],\"shipperUkidList\":[\"sh-1\"]},{\"warehouseName\":\"二号仓\",\"warehouseUkid\":\"w-2\",\"mapUkidList\":[\"m-2\"]}");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof RealStockFragment);
        // The definitions reply must have arrived before its texts and grid are checked.
        host.awaitReply("inventoryQuery.getInventoryDefinitionQueryList");
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("库位维度", "甲公司")));
        RcDesk.whole(desk, "库位维度"); // the grid takes its page's height: a fifth of it holds a card's two lines
        RcDesk.whole(desk, "甲公司");

        AppHost.tapItem((GridView) desk.findViewById(R.id.message_gridview), 0);
        host.awaitReply(STOCK);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof WhouseStockFragment);
        // The tapped definition's ukid def-1 is passed on to the stock query.
        assertEquals("def-1", host.gateway.getLastRequest(STOCK).params.get("inventoryDefinitionUkid"));
        // Lets the pushed stock page finish before it is pulled down.
        host.settle();
        CardDeskHost.pullAndFilter(desk, "一号仓"); // a pull down shows the title\'s filter
        host.awaitReply(STOCK);
        // Picking 一号仓 sends its map id m-1; picking 二号仓 would have sent m-2.
        assertEquals("[\"m-1\"]", host.gateway.getLastRequest(STOCK).params.get("mapUkidList"));
    }

    /** A shipper is picked, then the drawer is reset: the warehouse picked next is sent with every shipper again. */
    @Test
    public void resetAfterOneShipperSendsAllShippers() throws Exception {
        // A single warehouse whose shipperUkidList names sh-1, the only shipper in the filter
        // info.
        MainActivity desk = openInventoryQueryWithWarehouses("{\"warehouseName\":\"一号仓\",\"warehouseUkid\":\"w-1\",\"mapUkidList\":[\"m-1\"],\"shipperUkidList\":[\"sh-1\"]}");
        host.awaitReply("inventoryQuery.getInventoryDefinitionQueryList");
        AppHost.tapItem((GridView) desk.findViewById(R.id.message_gridview), 0);
        host.awaitReply(STOCK);
        host.settle();
        // The pull goes to the stock page's own pull view; the filter button is tapped only after
        // it.
        CardDeskHost.pullDown(desk.peekFragment().getView().findViewById(R.id.base_common_pull));
        AppHost.tap(desk.findViewById(R.id.base_filter_bt));
        View drawer = desk.findViewById(R.id.base_drawer_container);
        AppHost.tap(CardDeskHost.withText(drawer, "乙货主"));
        // Reset clears the shipper pick before the warehouse is chosen.
        AppHost.tap(drawer.findViewById(R.id.btn_reset));
        AppHost.tap(CardDeskHost.withText(drawer, "一号仓"));
        AppHost.tap(drawer.findViewById(R.id.btn_complete));
        host.awaitReply(STOCK);
        // Since every shipper is sent again, the list holds sh-1, the single shipper in the
        // scripted filter info.
        assertEquals("[\"sh-1\"]", host.gateway.getLastRequest(STOCK).params.get("shipperList"));
    }
}
