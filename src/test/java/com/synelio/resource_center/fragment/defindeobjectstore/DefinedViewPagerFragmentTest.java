package com.synelio.resource_center.fragment.defindeobjectstore;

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

/** RC-32: the desk code INVENTORY_DEFINITION opens DefinedViewPager, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class DefinedViewPagerFragmentTest {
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
    public void listsCountDefinitions() throws Exception {
        host.gateway.setReply("inventoryDefinition.getsInventoryDefinitionList", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"按库位盘点\"}]}}");
        MainActivity desk = RcDesk.function(host, "INVENTORY_DEFINITION");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof DefinedViewPagerFragment);
        host.awaitReply("inventoryDefinition.getsInventoryDefinitionList");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("inventoryDefinition.getsInventoryDefinitionList").params.get("businessUnitUkid"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("按库位盘点")));
    }
}
