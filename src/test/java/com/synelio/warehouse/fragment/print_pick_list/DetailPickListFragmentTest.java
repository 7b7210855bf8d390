/*
 * Covers the PRINT_PICKING function. The page first loads its filter conditions, then requests the
 * order list using the default codes from those filters. Tests check the business unit and owner
 * parameters of both requests, and that scrolling to the end and pulling up asks for page 2. They
 * also check that pressing print before a printer is chosen opens the printer choice and sends no
 * print request.
 */
package com.synelio.warehouse.fragment.print_pick_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fn PRINT_PICKING → the filter conditions, then the orders to print for the stocker owners. */
@RunWith(RobolectricTestRunner.class)
public class DetailPickListFragmentTest {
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
     * Filter service key; the reply's lists supply the default print status and owner codes.
     */
    private static final String FILTER = "pageFilterConditionService.getPageFilterCondition";
    /** Filters that default the list to unprinted orders of owner ow-1. */
    private static final String UNPRINTED_FOR_OWNER = "{\"code\":\"0\",\"data\":[{\"list\":[{\"definedCode\":\"0\"}]},{\"list\":[{\"definedCode\":\"ow-1\"}]}]}";
    private static final String ORDERS = "swPrint.getChooseOrderList";

    @Test
    public void printPickListsLoadsOrdersOfOwners() throws Exception {
        host.gateway.setReply(FILTER, "{\"code\":\"0\",\"data\":[{\"title\":\"打印状态\",\"list\":[{\"definedName\":\"未打印\",\"definedCode\":\"0\"}]},"
                + "{\"title\":\"货主\",\"list\":[{\"definedName\":\"货主甲\",\"definedCode\":\"ow-1\"}]}]}");
        // One order, SO-77, whose buyer name and contract id must both appear in the list.
        host.gateway.setReply(ORDERS, "{\"code\":\"0\",\"data\":{\"dataList\":{\"total\":1,\"list\":[{\"contractUkid\":\"SO-77\",\"demanderBusinessName\":\"乙商店\",\"contractTime\":\"2024-01-02\"}]}}}");
        MainActivity desk = WhDesk.function(host, "PRINT_PICKING");
        host.awaitReply(FILTER);
        host.awaitReply(ORDERS);
        assertTrue(desk.peekFragment() instanceof DetailPickListFragment);
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(FILTER).params.get("buId"));
        // The business unit is sent as ownerUkid, while the owner codes taken from the filter go
        // out in supplierBusinessIds.
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(ORDERS).params.get("ownerUkid"));
        assertTrue(host.gateway.getLastRequest(ORDERS).params.get("supplierBusinessIds").contains("ow-1"));
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("乙商店"));
        assertTrue(shown.contains("SO-77"));
    }

    @Test
    public void loadMoreAsksForPageTwo() throws Exception {
        host.gateway.setReply(FILTER, UNPRINTED_FOR_OWNER);
        StringBuilder rows = new StringBuilder();
        // Builds a JSON array of twenty rows, SO-0 to SO-19, with a comma before every row but the
        // first.
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"contractUkid\":\"SO-").append(i).append("\"}");
        }
        host.gateway.setReply(ORDERS, "{\"code\":\"0\",\"data\":{\"dataList\":{\"list\":[" + rows + "]}}}");
        MainActivity desk = WhDesk.function(host, "PRINT_PICKING");
        host.awaitReply(ORDERS);
        View page = desk.peekFragment().getView();
        ((ListView) page.findViewById(R.id.detail_list)).setSelection(19);
        host.settle();
        CardDeskHost.pullUp(page.findViewById(R.id.swipe_layout));
        // Waits until a second order request has been recorded, then checks that it asks for page
        // 2.
        host.await(() -> host.gateway.getRequests(ORDERS).size() == 2);
        assertEquals("2", host.gateway.getLastRequest(ORDERS).params.get("page"));
    }

    @Test
    public void printBeforeChoosingPrinterAsksForOne() throws Exception {
        host.gateway.setReply(FILTER, UNPRINTED_FOR_OWNER);
        host.gateway.setReply(ORDERS, "{\"code\":\"0\",\"data\":{\"dataList\":{\"list\":[{\"contractUkid\":\"SO-77\"}]}}}");
        // The printer list is scripted, yet no print request may be sent in this test.
        host.gateway.setReply("handover.getPrintList", "{\"code\":\"0\",\"data\":[{\"printDeviceUkid\":\"pr-1\",\"name\":\"打印机甲\"}]}");
        MainActivity desk = WhDesk.function(host, "PRINT_PICKING");
        host.awaitReply(ORDERS);
        ListView list = desk.peekFragment().getView().findViewById(R.id.detail_list);
        // Selects the first order by tapping its row's list_item view.
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.list_item));
        WhDesk.pause();
        // Print with no printer chosen opens the printer selection page once its printer list has
        // loaded.
        AppHost.tap(CardDeskHost.withText(desk.peekFragment().getView(), "打印"));
        host.awaitReply("handover.getPrintList");
        assertTrue(desk.peekFragment() instanceof SelectPickPrinterFragment);
        WhDesk.pause();
        // Pressing print again on the selection page, still without choosing a printer, must not
        // send any print request.
        AppHost.tap(CardDeskHost.withText(desk.peekFragment().getView(), "打印"));
        assertTrue(host.gateway.getRequests("swPrint.printChooseOrder").isEmpty());
    }
}
