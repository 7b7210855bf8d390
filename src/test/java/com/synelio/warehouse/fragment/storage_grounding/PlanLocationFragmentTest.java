/*
 * Tests the GOODS_PUTAWAY task in the landscape activity. The planned location is loaded with the
 * card's operation id. A scan of any other code shows an error and stays on the page. A scan of
 * the planned code pushes the container step. Scanning the container then loads the putaway model,
 * whose single attribute value is expected on the bulk shelving step.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Task GOODS_PUTAWAY (landscape) → the planned location is shown; scanning another code is refused, scanning it opens the container step, whose container opens its goods (bulk shelving). */
@RunWith(RobolectricTestRunner.class)
public class PlanLocationFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String POSITION = "putawayService.getPutawayPosition";

    @Test
    public void putAwayShowsPlannedLocationAndChecksScan() throws Exception {
        host.gateway.setReply(POSITION, "{\"code\":\"0\",\"data\":{\"areaName\":\"A区\",\"positionCode\":\"A-01-02\",\"positionLine\":\"01\",\"positionRow\":\"02\"}}");
        HorScreenActivity hor = WhDesk.horTask(host, "GOODS_PUTAWAY");
        host.awaitReply(POSITION);
        assertTrue(hor.peekFragment() instanceof PlanLocationFragment);
        // The position request carries WhDesk.CARD as operationUkid.
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(POSITION).params.get("operationUkid"));
        List<String> shown = WhDesk.texts(hor);
        assertTrue(shown.toString(), shown.contains("A区"));
        // The location label and the code are joined without a separator, e.g. the label followed
        // directly by "A-01-02".
        assertTrue(shown.contains(hor.getString(R.string.warehouse_location_code) + "A-01-02"));

        // B-09-09 differs from the planned A-01-02, so warehouse_wrong_position_code is shown and
        // the page stays.
        WhDesk.key(host, hor, "B-09-09");
        assertTrue(WhDesk.texts(hor).contains(hor.getString(R.string.warehouse_wrong_position_code)));
        assertTrue(hor.peekFragment() instanceof PlanLocationFragment);

        // These replies must be in place before the correct scan, since the container step
        // requests its code as it opens.
        host.gateway.setReply("putawayService.getContainerCode", "{\"code\":\"0\",\"data\":{\"containerCode\":\"C0001\",\"containerUkid\":\"cu-1\"}}");
        host.gateway.setReply("putawayService.getPutawayModel", "{\"code\":\"0\",\"data\":{\"putawayMode\":\"0\",\"goodsCode\":\"G1234\","
                + "\"expectNum\":\"3\",\"attributeList\":[{\"attributeValue\":\"红色\"}]}}");
        WhDesk.key(host, hor, "A-01-02");
        // The correct scan pushes the container step at once, passing operationUkid on.
        assertTrue(hor.peekFragment() instanceof PlanContainerFragment);
        assertEquals(WhDesk.CARD, hor.peekFragment().getArguments().getString("operationUkid"));

        host.awaitReply("putawayService.getContainerCode");
        WhDesk.key(host, hor, "C0001"); // goods with a single attribute open the bulk shelving step
        host.awaitReply("putawayService.getPutawayModel");
        assertTrue(hor.peekFragment() instanceof BulkShelvesFragment);
        assertTrue(WhDesk.texts(hor).contains("红色"));
    }
}
