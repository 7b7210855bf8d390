package com.synelio.resource_center.fragment.whousestock;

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

/** RC-33: the desk code INVENTORY_QUERY opens RealStock, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class RealStockFragmentTest {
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
    public void listsCountDefinitionsToQuery() throws Exception {
        host.gateway.setReply("inventoryQuery.getInventoryDefinitionQueryList", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"库位维度\",\"ownerName\":\"甲公司\"}]}}");
        MainActivity desk = RcDesk.card(host, "INVENTORY_QUERY");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof RealStockFragment);
        host.awaitReply("inventoryQuery.getInventoryDefinitionQueryList");
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("库位维度", "甲公司")));
    }
}
