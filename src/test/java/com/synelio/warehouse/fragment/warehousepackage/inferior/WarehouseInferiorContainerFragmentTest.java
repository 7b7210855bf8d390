/*
 * Checks the defect-report path of the packing task. A recovery reply carrying a job point opens
 * the packing page, row 1 of the menu dialog opens the defect-container scan, and the scanned code
 * goes to the error-container service. The job point from the recovery reply must reach that later
 * request, together with the scanned code and the business unit, so the packing data survives the
 * move to the defect page.
 */
package com.synelio.warehouse.fragment.warehousepackage.inferior;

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

/** The menu's "defect report" while packing → scan the defect container; the container is sent as an error container. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseInferiorContainerFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String RECOVERY = "packagingReview.recovery";
    private static final String ERROR = "packagingReview.scanErrorContainerCode";

    @Test
    public void reportDefectsScansErrorContainer() throws Exception {
        // The recovery reply carries jobPointUkid "jp-3" and a surplus of 0; "jp-3" is checked
        // again in the error request.
        host.gateway.setReply(RECOVERY, "{\"code\":\"0\",\"data\":{\"sectionCode\":1,\"jobPointUkid\":\"jp-3\",\"totalSurplusQty\":0}}");
        HorScreenActivity hor = WhDesk.horTask(host, "PACKAGE");
        host.awaitReply(RECOVERY);
        AppHost.tap(hor.peekFragment().getView().findViewById(com.synelio.common.R.id.base_hor_menu));
        GridView menu = (GridView) ShadowDialog.getLatestDialog().findViewById(com.synelio.common.R.id.gv_contentView);
        // The menu grid must hold five entries; row index 1 is the defect report.
        assertEquals(5, menu.getAdapter().getCount());
        AppHost.tap(AppHost.row(menu, 1));
        host.settle();
        assertTrue(hor.peekFragment() instanceof WarehouseInferiorContainerFragment);

        // An empty data object with code "0" is a successful error-container reply.
        host.gateway.setReply(ERROR, "{\"code\":\"0\",\"data\":{}}");
        WhDesk.key(host, hor, "CT-BAD");
        host.awaitReply(ERROR);
        assertEquals("CT-BAD", host.gateway.getLastRequest(ERROR).params.get("containerCode"));
        assertEquals("jp-3", host.gateway.getLastRequest(ERROR).params.get("jobPointUkid"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(ERROR).params.get("ownerUkid"));
    }
}
