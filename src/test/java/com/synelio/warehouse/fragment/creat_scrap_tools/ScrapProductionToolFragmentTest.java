/*
 * Drives the landscape SCRAP_PROD_TOOLS function through a fake gateway: one scanned tool is
 * refused and its message shown, a second is accepted, and the menu then moves on to the finish
 * screen. Each scan sends one scrapProdTools request, so its reply is queued on host.gateway
 * before the key press and awaited after it.
 */
package com.synelio.warehouse.fragment.creat_scrap_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fn SCRAP_PROD_TOOLS (landscape) → scan tools to scrap; a refused one is shown; after a scrap the menu finishes. */
@RunWith(RobolectricTestRunner.class)
public class ScrapProductionToolFragmentTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so no queued replies or open screens carry
     * over between tests.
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

    /**
     * Gateway request name of the scrap call, used both to queue replies and to read back the last
     * request sent.
     */
    private static final String SCRAP = "productionReality.scrapProdTools";

    @Test
    public void scrapToolsByScanningThenFinish() throws Exception {
        HorScreenActivity hor = WhDesk.horFunction(host, "SCRAP_PROD_TOOLS");
        assertTrue(hor.peekFragment() instanceof ScrapProductionToolFragment);
        // Opening the function first sends an auth request that carries the function code as
        // operationType.
        assertEquals("SCRAP_PROD_TOOLS", host.gateway.getLastRequest(WhDesk.AUTH).params.get("operationType"));

        // A non-zero code is a refusal; the test expects the reply's msg text among the texts on
        // screen.
        host.gateway.setReply(SCRAP, "{\"code\":\"5001\",\"msg\":\"非本企业工具\"}");
        WhDesk.key(host, hor, "TL404");
        host.awaitReply(SCRAP);
        assertTrue(WhDesk.texts(hor).contains("非本企业工具"));

        host.gateway.setReply(SCRAP, "{\"code\":\"0\"}");
        // The scanned text "TL 01" is sent as identifyCode "TL01", so the space is stripped before
        // the request goes out.
        WhDesk.key(host, hor, "TL 01");
        host.awaitReply(SCRAP);
        assertEquals("TL01", host.gateway.getLastRequest(SCRAP).params.get("identifyCode"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(SCRAP).params.get("ownerUkid"));
        assertEquals(hor.getString(R.string.warehouse_scrapping_success), ShadowToast.getTextOfLatestToast());

        // The menu opens as a dialog whose grid must hold exactly two entries; the second, at
        // index 1, leads to ScrapProductionOverFreagment once the host settles.
        AppHost.tap(hor.peekFragment().getView().findViewById(com.synelio.common.R.id.base_hor_menu));
        GridView menu = (GridView) ShadowDialog.getLatestDialog().findViewById(com.synelio.common.R.id.gv_contentView);
        assertEquals(2, menu.getAdapter().getCount());
        AppHost.tap(AppHost.row(menu, 1));
        host.settle();
        assertTrue(hor.peekFragment() instanceof ScrapProductionOverFreagment);
    }
}
