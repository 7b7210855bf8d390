/*
 * Tests the STORAGE_INFORMATION info card, which lists stored-goods entries from getStorageList
 * and opens the detail of one entry. The list adapter holds a leading spacer row, so entries start
 * at row 1 and an empty result still counts one row. A reply whose data has no "list" key must be
 * shown as an empty list rather than failing.
 */
package com.synelio.warehouse.fragment.godownentryinfo;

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

/** Info card STORAGE_INFORMATION → the stored-goods entries of my business units; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class GodownEntryListFragmnetTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String LIST = "storageInfo.getStorageList";

    @Test
    public void browseStoredGoodsListsEntriesAndOpensOne() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"storageStatus\":[],\"list\":[{\"storageUkid\":\"sg-1\",\"storageCode\":\"RK20240001\",\"goodsOwnerName\":\"货主甲\",\"status\":\"1\"}]}}");
        MainActivity desk = WhDesk.card(host, "STORAGE_INFORMATION");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof GodownEntryListFragmnet);
        // buIds may hold several units, so only containment of TaskDesk.BU is asserted rather than
        // equality.
        assertTrue(host.gateway.getLastRequest(LIST).params.get("buIds").contains(TaskDesk.BU));
        List<String> shown = WhDesk.texts(desk);
        // Both the entry's storageCode and its goods owner's name have to appear among the
        // screen's texts.
        assertTrue(shown.toString(), shown.contains("RK20240001"));
        assertTrue(shown.contains("货主甲"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.warehouse_godownentrylist_ls);
        WhDesk.pause();
        AppHost.tap(AppHost.row(list, 1)); // row 0 is the spacer
        host.settle();
        assertTrue(desk.peekFragment() instanceof GodOwnEntryListDetailFragment);
        // The tapped entry's storageUkid reaches the detail fragment as a string argument.
        assertEquals("sg-1", desk.peekFragment().getArguments().getString("storageUkid"));
    }

    @Test
    public void storedGoodsReplyWithoutListShowsEmptyList() throws Exception {
        // The data object carries total 0 and no "list" key at all.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":0,\"storageStatus\":[]}}");
        MainActivity desk = WhDesk.card(host, "STORAGE_INFORMATION");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof GodownEntryListFragmnet);
        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.warehouse_godownentrylist_ls);
        assertEquals(1, list.getAdapter().getCount()); // the spacer only
    }
}
