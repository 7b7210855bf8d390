/*
 * Opens BINDING_STORAGE_CODE as a function tile through RcDesk.function, with a stubbed reply that
 * lists one warehouse. It checks that the list request is made for the card's business unit, that
 * the warehouse is shown, and that tapping it opens the location scan screen.
 */
package com.synelio.resource_center.fragment.binding_location_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The desk code BINDING_STORAGE_CODE opens BLCSelectBindWarehouse, which lists what the gateway returns for the card's business unit; a tapped warehouse opens the location scan. */
@RunWith(RobolectricTestRunner.class)
public class BLCSelectBindWarehouseFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void listsWarehousesToBind() throws Exception {
        // The total is a JSON string "1" here, and the list holds one named warehouse.
        host.gateway.setReply("ImAbstractObject.selectImAbstractObjects", "{\"code\":\"0\",\"data\":{\"total\":\"1\",\"list\":[{\"name\":\"一号仓\"}]}}");
        MainActivity desk = RcDesk.function(host, "BINDING_STORAGE_CODE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BLCSelectBindWarehouseFragment);
        // The list request is awaited after the screen check, because the screen opens before the
        // reply is applied.
        host.awaitReply("ImAbstractObject.selectImAbstractObjects");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("ImAbstractObject.selectImAbstractObjects").params.get("ownerUkid"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("一号仓")));

        // RcDesk.tap climbs from the text to the nearest parent with a click listener, so the
        // row's own listener fires.
        RcDesk.tap(desk, "一号仓");
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BLCScanLocationCodeFragment);
    }
}
