package com.synelio.resource_center.fragment.maintenanceunit;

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

/** RC-19: the desk code MODIFY_UNIT opens UpdateUnitViewPager, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUnitViewPagerFragmentTest {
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
    public void listsUnitsNotInUse() throws Exception {
        host.gateway.setReply("MaintenanceUnit.getsUnUsedUnit", "{\"code\":\"0\",\"data\":[{\"unitName\":\"箱\"},{\"unitName\":\"托\"}]}");
        MainActivity desk = RcDesk.function(host, "MODIFY_UNIT");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof UpdateUnitViewPagerFragment);
        host.awaitReply("MaintenanceUnit.getsUnUsedUnit");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("MaintenanceUnit.getsUnUsedUnit").params.get("ownerUkid"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("箱", "托")));
    }
}
