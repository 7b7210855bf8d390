/*
 * Starts work at a job point whose action unit type is ACTIVE_OUTBOUND_HANDOVER and follows the
 * outbound handover flow. A scanned order number is sent with the job point and business unit. A
 * refused number shows the server message and keeps the scan page, while an accepted one opens the
 * confirm page with the order id. The second test makes the handover confirm fail at the HTTP
 * level and expects the confirm page to stay with the shared request-failed text.
 */
package com.synelio.warehouse.fragment.outtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Start work at an ACTIVE_OUTBOUND_HANDOVER job point → scan the order number → confirm its handover; an unknown one is refused. */
@RunWith(RobolectricTestRunner.class)
public class OutgoingScanOrderNumberFragmentTest {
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
     * Service keys for scanning the order number and for confirming the handover.
     */
    private static final String SCAN = "unout.scanOutSid";
    private static final String CONFIRM = "unout.unilateralConfirmHandover";

    @Test
    public void outboundHandoverScansOrderAndOpensConfirm() throws Exception {
        // The action unit type in the match reply decides which screen follows the job point scan.
        host.gateway.setReply("StartToWork.matchJobPoint", "{\"code\":\"0\",\"data\":{\"jobPointUkid\":\"jp-1\",\"actionUnitUkid\":\"au-1\",\"actionUnitType\":\"ACTIVE_OUTBOUND_HANDOVER\"}}");
        HorScreenActivity hor = WhDesk.horFunction(host, "START_TO_WORK");
        host.awaitReply(WhDesk.AUTH);
        // Keying a job point code triggers the match request.
        WhDesk.key(host, hor, "JP-01");
        host.awaitReply("StartToWork.matchJobPoint");
        assertTrue(hor.peekFragment() instanceof OutgoingScanOrderNumberFragment);

        // A non-zero code with a message: that message must appear on screen while the scan page
        // stays.
        host.gateway.setReply(SCAN, "{\"code\":\"6001\",\"msg\":\"单号不存在\"}");
        WhDesk.key(host, hor, "SO404");
        host.awaitReply(SCAN);
        assertTrue(WhDesk.texts(hor).contains("单号不存在"));

        // outboundOrderUkid is a JSON number here, and the confirm page reads it back as the long
        // 55.
        host.gateway.setReply(SCAN, "{\"code\":\"0\",\"data\":{\"outboundOrderUkid\":55,\"transportOrder\":\"T1\",\"goodsTotal\":3}}");
        WhDesk.key(host, hor, "SO001");
        host.awaitReply(SCAN);
        assertEquals("SO001", host.gateway.getLastRequest(SCAN).params.get("barCode"));
        // jobPointId comes from the match reply's jobPointUkid, not from the typed code JP-01.
        assertEquals("jp-1", host.gateway.getLastRequest(SCAN).params.get("jobPointId"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(SCAN).params.get("businessId"));
        assertTrue(hor.peekFragment() instanceof OutGoingTransferConfirmFragment);
        assertEquals(55L, hor.peekFragment().getArguments().getLong("outboundOrderUkid"));
    }

    /** A handover confirm whose request fails tells the user so, and the confirm screen stays. */
    @Test
    public void failedHandoverConfirmIsShown() throws Exception {
        // Job point id 21 is checked later in the confirm request.
        host.gateway.setReply("StartToWork.matchJobPoint", "{\"code\":\"0\",\"data\":{\"jobPointUkid\":\"21\",\"actionUnitUkid\":\"au-1\",\"actionUnitType\":\"ACTIVE_OUTBOUND_HANDOVER\"}}");
        HorScreenActivity hor = WhDesk.horFunction(host, "START_TO_WORK");
        host.awaitReply(WhDesk.AUTH);
        WhDesk.key(host, hor, "JP-01");
        host.awaitReply("StartToWork.matchJobPoint");
        host.gateway.setReply(SCAN, "{\"code\":\"0\",\"data\":{\"outboundOrderUkid\":55,\"transportOrder\":\"T1\",\"goodsTotal\":3}}");
        WhDesk.key(host, hor, "SO001");
        host.awaitReply(SCAN);
        assertTrue(hor.peekFragment() instanceof OutGoingTransferConfirmFragment);

        // HTTP 500 with an empty plain-text body, so there is no JSON code or message to show.
        host.gateway.setReply(CONFIRM, 500, new byte[0], "text/plain");
        // The confirm action sits in a menu dialog opened from the header button; it is item 1 of
        // the dialog's grid.
        AppHost.tap(hor.peekFragment().getView().findViewById(com.synelio.common.R.id.base_hor_menu));
        GridView menu = (GridView) ShadowDialog.getLatestDialog().findViewById(com.synelio.common.R.id.gv_contentView);
        AppHost.tap(AppHost.row(menu, 1));
        host.awaitReply(CONFIRM);
        assertEquals("21", host.gateway.getLastRequest(CONFIRM).params.get("jobPointId"));
        assertTrue(hor.peekFragment() instanceof OutGoingTransferConfirmFragment);
        // With no server message available, the page falls back to the shared request-failed
        // string.
        assertTrue(WhDesk.texts(hor).contains(hor.getString(com.synelio.common.R.string.http_request_failed)));
    }
}
