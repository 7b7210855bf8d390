package com.synelio.resource_center.fragment.newconversionrelationship;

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

/** RC-21: the desk code UPDATE_UNIT_CONVERSION_RELATION opens DefendUnitConversion, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class DefendUnitConversionFragmentTest {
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
    public void listsConversionGroups() throws Exception {
        host.gateway.setReply("CmUnitGroup.selectUnitGroups", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"unitGroupName\":\"啤酒组\",\"basicUnitName\":\"瓶\"}]}}");
        MainActivity desk = RcDesk.function(host, "UPDATE_UNIT_CONVERSION_RELATION");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof DefendUnitConversionFragment);
        host.awaitReply("CmUnitGroup.selectUnitGroups");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("CmUnitGroup.selectUnitGroups").params.get("ownerUkid"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("啤酒组", "瓶")));
    }
}
