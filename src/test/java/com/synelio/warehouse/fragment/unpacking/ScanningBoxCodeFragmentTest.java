/*
 * Checks the landscape unpack counting task, which opens on the box code scan: a refused box shows
 * the reply's msg, and an accepted box moves to the container scan with the box code as its
 * argument. The box scan request carries the task type, the task's WhDesk.CARD and TaskDesk.BU.
 * The second test opens the box scan with only a businessId, as a next-box step would, and checks
 * that no taskUkid is passed on.
 */
package com.synelio.warehouse.fragment.unpacking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.WhDesk;
import gateway.GatewayStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Task UNPACK_COUNTING (landscape) → scan the case's box code → scan its container; a refused box is shown. */
@RunWith(RobolectricTestRunner.class)
public class ScanningBoxCodeFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String BOX = "points.scanBoxCode";

    @Test
    public void unpackCasesScansBoxThenContainer() throws Exception {
        HorScreenActivity hor = WhDesk.horTask(host, "UNPACK_COUNTING");
        assertTrue(hor.peekFragment() instanceof ScanningBoxCodeFragment);

        // A non-zero code keeps the flow from moving on and must show the msg text.
        host.gateway.setReply(BOX, "{\"code\":\"3001\",\"msg\":\"箱码不存在\"}");
        WhDesk.key(host, hor, "BX404");
        host.awaitReply(BOX);
        assertTrue(WhDesk.texts(hor).contains("箱码不存在"));

        host.gateway.setReply(BOX, "{\"code\":\"0\"}");
        // The space is removed before boxCode is sent, as the assertion below shows.
        WhDesk.key(host, hor, "BX 01");
        host.awaitReply(BOX);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(BOX);
        assertEquals("BX01", sent.params.get("boxCode"));
        assertEquals("UNPACK_COUNTING", sent.params.get("taskType"));
        // The taskUkid sent is the opened task's WhDesk.CARD value.
        assertEquals(WhDesk.CARD, sent.params.get("taskUkid"));
        assertEquals(TaskDesk.BU, sent.params.get("businessId"));
        assertTrue(hor.peekFragment() instanceof ScanningContainerCodeFragment);
        assertEquals("BX01", hor.peekFragment().getArguments().getString("boxCode"));
    }

    @Test
    public void nextBoxWithoutTaskSendsNoNullTask() throws Exception {
        HorScreenActivity hor = WhDesk.horTask(host, "UNPACK_COUNTING");
        // Built with only a businessId argument, so the page has no taskUkid of its own.
        ScanningBoxCodeFragment next = new ScanningBoxCodeFragment(); // as JobCompletionFragment's "next" opens it
        Bundle args = new Bundle();
        args.putString("businessId", TaskDesk.BU);
        next.setArguments(args);
        hor.pushFragment(next);
        host.settle();
        // With no reply set, the gateway answers code 0 without data, which is still taken as an
        // accepted box.
        WhDesk.key(host, hor, "BX02"); // the default reply {"code":"0"} has no data
        host.awaitReply(BOX);
        assertTrue(hor.peekFragment() instanceof ScanningContainerCodeFragment);
        // The container page's taskUkid must be absent, not the text null.
        assertNull(hor.peekFragment().getArguments().getString("taskUkid"));
    }
}
