/*
 * Robolectric tests that open the sales-inventory card from the desk against a scripted gateway.
 * Each test sets canned JSON replies for the business-relation lookup and the inventory-sales
 * query, opens the card, waits for the sales reply and then checks the texts on screen. The first
 * test also pulls down, picks a customer in the filter and reads the filters parameter of the next
 * sales request. The second checks how a fractional ratio is displayed.
 */
package com.synelio.resource_center.fragment.sales_Inventory_statistics;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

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

/** The desk code SALES_INVENTORY_STATISTICS opens SalesInventoryStatisticsList, which lists what the gateway returns for the card's business unit in rows with height; after a pull down its filter narrows the list to one customer. */
@RunWith(RobolectricTestRunner.class)
public class SalesInventoryStatisticsListFragmentTest {
    /**
     * A fresh host is started in setUp and stopped in tearDown, so replies and recorded requests
     * never carry over between tests.
     */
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
    public void showsStockAndSalesPerGoods() throws Exception {
        // Replies must be set before the card opens, because opening it sends the requests. Two
        // customers give the filter one to keep and one to leave out.
        host.gateway.setReply("CmBusinessRelationService.getCustomerBySupplier", "{\"code\":\"0\",\"data\":{\"supplierBus\":[{\"supplierBuId\":\"1001\",\"supplierBuName\":\"甲公司\"}],\"customerBus\":[{\"customerBuId\":\"3003\",\"customerBuName\":\"丙超市\"},{\"customerBuId\":\"3004\",\"customerBuName\":\"丁商店\"}]}}");
        host.gateway.setReply("bi.getDataInventorySales", "{\"code\":\"0\",\"data\":{\"list\":[{\"itemCode\":\"6901\",\"validQty\":\"12\",\"soldQty\":\"3\",\"validRatio\":0.8}]}}");
        MainActivity desk = RcDesk.card(host, "SALES_INVENTORY_STATISTICS");
        // The top fragment is the failure message, so a failure names what opened instead.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SalesInventoryStatisticsListFragment);
        // Waits for the sales reply so the rows are bound before their texts are read.
        host.awaitReply("bi.getDataInventorySales");
        List<String> shown = RcDesk.shown(desk);
        // Each expected text is built from the same format strings the screen uses, so the check
        // holds whatever the resource wording is.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(String.format(desk.getString(R.string.sales_inventory_code), "6901"), String.format(desk.getString(R.string.sales_inventory_available), "12"), String.format(desk.getString(R.string.sales_inventory_sold), "3"))));
        View row = AppHost.row((RecyclerView) desk.peekFragment().getView().findViewById(R.id.recycler_view), 0);
        // A height above zero shows the row was laid out, not only bound.
        assertTrue("row height " + row.getHeight(), row.getHeight() > 0);

        CardDeskHost.pullAndFilter(desk, "丙超市"); // a pull down shows the title\'s filter
        host.awaitReply("bi.getDataInventorySales");
        // The filter is read from the last recorded sales request, which is the one sent after the
        // pick.
        String filters = host.gateway.getLastRequest("bi.getDataInventorySales").params.get("filters");
        // Picking 丙超市 must send its id 3003 and not the other customer's 3004.
        assertTrue(filters, filters.contains("3003") && !filters.contains("3004"));
    }

    @Test
    public void roundsValidRatioToWholePercent() throws Exception {
        // The customer list is empty because only the ratio display is under test here.
        host.gateway.setReply("CmBusinessRelationService.getCustomerBySupplier", "{\"code\":\"0\",\"data\":{\"supplierBus\":[{\"supplierBuId\":\"1001\",\"supplierBuName\":\"甲公司\"}],\"customerBus\":[]}}");
        host.gateway.setReply("bi.getDataInventorySales", "{\"code\":\"0\",\"data\":{\"list\":[{\"itemCode\":\"6901\",\"validQty\":\"29\",\"soldQty\":\"71\",\"validRatio\":0.29}]}}");
        MainActivity desk = RcDesk.card(host, "SALES_INVENTORY_STATISTICS");
        host.awaitReply("bi.getDataInventorySales");
        List<String> shown = RcDesk.shown(desk);
        // validRatio 0.29 is expected on screen as "29%", that is, times 100 with no decimals.
        assertTrue(shown.toString(), shown.contains("29%"));
    }
}
