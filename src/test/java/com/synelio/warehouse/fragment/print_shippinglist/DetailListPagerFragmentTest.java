package com.synelio.warehouse.fragment.print_shippinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fn PRINT_DELIVERY → the "not printed" tab lists the shipping lists of my stock. */
@RunWith(RobolectricTestRunner.class)
public class DetailListPagerFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String LIST = "swPrint.getShippingListByStockOwnerUkid";

    @Test
    public void printDeliveryNotesListsUnprinted() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"dataList\":{\"total\":1,\"list\":[{\"contractUkid\":\"SO-88\",\"customerName\":\"乙商店\",\"packageUkid\":\"pk-1\"}]}}}");
        MainActivity desk = WhDesk.function(host, "PRINT_DELIVERY");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof DetailListPagerFragment);
        assertEquals(TaskDesk.BU, host.gateway.getRequests(LIST).get(0).params.get("stockOwnerUkid"));
        ListView unprinted = (ListView) desk.peekFragment().getView().findViewById(R.id.detail_list);
        assertEquals(1, unprinted.getAdapter().getCount());
        View row = unprinted.getAdapter().getView(0, null, unprinted);
        assertEquals("乙商店", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }
}
