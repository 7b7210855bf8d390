/*
 * Checks the STORAGE_REGIST_INFO card on the main desk: opening it sends the filter query for the
 * user's business units, lists the registrations it returns, and a tap on a row opens that
 * registration's detail. The second test checks that a reply with a total but no list still opens
 * the list screen.
 */
package com.synelio.warehouse.fragment.warehouseentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Info card STORAGE_REGIST_INFO → the registrations of my business units; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseEntryListFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String FILTER = "swStorageEnregisterService.filter";

    @Test
    public void browseRegistrationsListsThemAndOpensOne() throws Exception {
        // A single registration whose order number and owner name are expected in the shown texts
        // and whose ukid is expected in the detail's arguments.
        host.gateway.setReply(FILTER, "{\"code\":\"0\",\"data\":{\"list\":[{\"storageRegistrationUkid\":\"sr-1\",\"outOrderNo\":\"SO20240001\",\"ownerName\":\"货主甲\"}]}}");
        MainActivity desk = WhDesk.card(host, "STORAGE_REGIST_INFO");
        host.awaitReply(FILTER);
        assertTrue(desk.peekFragment() instanceof WarehouseEntryListFragment);
        // The business unit list is sent as one parameter value, so the check is that TaskDesk.BU
        // appears within it.
        assertTrue(host.gateway.getLastRequest(FILTER).params.get("businessUnitIdList").contains(TaskDesk.BU));
        List<String> shown = WhDesk.texts(desk);
        // The shown texts go in the failure message, so a missing order number prints what was on
        // screen.
        assertTrue(shown.toString(), shown.contains("SO20240001"));
        assertTrue(shown.contains("货主甲"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.warehouse_entrylist_ls);
        WhDesk.pause();
        AppHost.tap(AppHost.row(list, 1)); // row 0 is the list's header spacer
        host.settle();
        assertTrue(desk.peekFragment() instanceof WarehouseEntryDetailFragment);
        // The tapped row's storageRegistrationUkid is handed to the detail page as its argument.
        assertEquals("sr-1", desk.peekFragment().getArguments().getString("storageRegistrationUkid"));
    }

    @Test
    public void registrationsReplyWithoutListOpensTheScreen() throws Exception {
        // The data has a total of 0 and no list field, and the screen must open without it.
        host.gateway.setReply(FILTER, "{\"code\":\"0\",\"data\":{\"total\":0}}");
        MainActivity desk = WhDesk.card(host, "STORAGE_REGIST_INFO");
        host.awaitReply(FILTER);
        assertTrue(desk.peekFragment() instanceof WarehouseEntryListFragment);
    }
}
