/*
 * Drives the packing task through a Robolectric-run app host whose gateway records each request
 * and answers with replies set beforehand. Each test sets a reply, acts by keying a scan or
 * tapping a view, waits for the named service call, then checks the fragment on top and the
 * parameters sent. setUp starts a fresh host and tearDown stops it, so replies set in one test do
 * not reach the next. One test walks the no-order branch and back before a good scan. The other
 * starts with a failing recovery call and retries it from the network-error view.
 */
package com.synelio.warehouse.fragment.warehousepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Task PACKAGE (landscape) → nothing to recover → scan the container to pack → the goods left to pack; a container without order says so. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseScanContainerFragmentTest {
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
     * Service names used as keys for setReply, awaitReply and getLastRequest; the packing page
     * calls recovery as it opens and the scan service for each container code keyed in.
     */
    private static final String RECOVERY = "packagingReview.recovery";
    private static final String SCAN = "packagingReview.scanContainerCode";

    @Test
    public void packContainerScansItAndShowsGoodsLeft() throws Exception {
        HorScreenActivity hor = WhDesk.horTask(host, "PACKAGE");
        host.awaitReply(RECOVERY);
        assertTrue(hor.peekFragment() instanceof WarehouseScanContainerFragment);
        // The recovery request must carry the business unit from TaskDesk as ownerUkid.
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(RECOVERY).params.get("ownerUkid"));

        // A non-zero code with a msg is the no-order reply; the page must move to the no-order
        // fragment rather than stay on the scan.
        host.gateway.setReply(SCAN, "{\"code\":\"4050011\",\"msg\":\"无订单\"}");
        WhDesk.key(host, hor, "CT404");
        host.awaitReply(SCAN);
        assertTrue(hor.peekFragment() instanceof WarehouseNoOrderFragment);
        // Back on the no-order page must return to the scan page, so a second scan can follow in
        // the same task.
        AppHost.tap(hor.peekFragment().getView().findViewById(com.synelio.common.R.id.base_hor_back));
        host.settle();
        assertTrue(hor.peekFragment() instanceof WarehouseScanContainerFragment);

        // Code "0" with a surplus count of 4 sends the page to the goods-left fragment.
        host.gateway.setReply(SCAN, "{\"code\":\"0\",\"data\":{\"totalSurplusQty\":4}}");
        WhDesk.key(host, hor, "CT01");
        host.awaitReply(SCAN);
        assertEquals("CT01", host.gateway.getLastRequest(SCAN).params.get("containerCode"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(SCAN).params.get("ownerUkid"));
        assertTrue(hor.peekFragment() instanceof WarehouseContainerCountLeftFragment);
    }

    @Test
    public void failedRecoveryIsRetried() throws Exception {
        // The first recovery reply is an HTTP 502 with an HTML body, which leaves the page in its
        // network-error state; a success reply is set before the retry is tapped.
        host.gateway.setReply(RECOVERY, 502, "Bad Gateway".getBytes("UTF-8"), "text/html");
        HorScreenActivity hor = WhDesk.horTask(host, "PACKAGE");
        host.awaitReply(RECOVERY);
        host.gateway.setReply(RECOVERY, "{\"code\":\"0\"}");
        View page = hor.peekFragment().getView();
        // The tap goes to the parent of the view holding the network-error text, since that parent
        // is the view tapped to retry.
        AppHost.tap((View) CardDeskHost.withText(page, hor.getString(com.synelio.common.R.string.widgets2_state_network)).getParent());
        host.awaitReply(RECOVERY);
        // The loading view must be gone once the retried call answers, showing the retry finished.
        assertEquals(View.GONE, page.findViewById(com.synelio.common.R.id.base_hor_loading).getVisibility());
    }
}
