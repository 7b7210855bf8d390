/*
 * Opens the out-storage handover task in landscape with a scripted next-region reply. It checks
 * that the region name is shown and that the task and business ids were sent. A failed region scan
 * shows a fixed refusal text instead of the server's message. A successful scan opens the goods
 * scan with ids taken from the earlier next-region reply.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Task OUT_STORAGE_HANDOVER (landscape) → the next region to hand over; scanning it opens the goods scan, a wrong region is refused. */
@RunWith(RobolectricTestRunner.class)
public class ScanHandoverReginFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String NEXT = "handover.nextLocation";
    private static final String SCAN = "handover.scanLocation";

    @Test
    public void handOverScansRegionThenGoods() throws Exception {
        host.gateway.setReply(NEXT, "{\"code\":\"0\",\"data\":{\"locationCode\":\"R1\",\"locationName\":\"一区\",\"locationUkid\":\"loc-1\","
                + "\"totalGroupItems\":2,\"totalItems\":5,\"handoverBatchNumber\":\"HB1\"}}");
        HorScreenActivity hor = WhDesk.horTask(host, "OUT_STORAGE_HANDOVER");
        host.awaitReply(NEXT);
        assertTrue(hor.peekFragment() instanceof ScanHandoverReginFragment);
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(NEXT).params.get("taskUkid"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(NEXT).params.get("businessId"));
        assertTrue(WhDesk.texts(hor).contains("一区"));

        // The server's msg is x, yet the screen must show its own text, so the refusal wording
        // comes from the app.
        host.gateway.setReply(SCAN, "{\"code\":\"1\",\"msg\":\"x\"}");
        WhDesk.key(host, hor, "R9");
        host.awaitReply(SCAN);
        assertTrue(WhDesk.texts(hor).contains("区域码错误"));

        // A bare code 0 with no data is enough for the region scan to be accepted.
        host.gateway.setReply(SCAN, "{\"code\":\"0\"}");
        WhDesk.key(host, hor, "R1");
        host.awaitReply(SCAN);
        assertEquals("R1", host.gateway.getLastRequest(SCAN).params.get("locationCode"));
        assertEquals("0", host.gateway.getLastRequest(SCAN).params.get("operationType"));
        assertTrue(hor.peekFragment() instanceof ScanHandoverGoodsFragment);
        // locationId is loc-1 from the first reply's locationUkid, and handoverCode is HB1 from
        // its handoverBatchNumber; the scan reply itself carries no data.
        assertEquals("loc-1", hor.peekFragment().getArguments().getString("locationId"));
        assertEquals("HB1", hor.peekFragment().getArguments().getString("handoverCode"));
    }
}
