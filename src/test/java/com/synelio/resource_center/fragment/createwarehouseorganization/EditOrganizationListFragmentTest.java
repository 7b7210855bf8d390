package com.synelio.resource_center.fragment.createwarehouseorganization;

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

/** RC-16: the desk code UPDATE_H_STOCK opens EditOrganizationList, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class EditOrganizationListFragmentTest {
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
    public void listsTheUnitsOrganisations() throws Exception {
        host.gateway.setReply("createStock.queryOrgByBuId", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"orgName\":\"东区仓储\",\"orgPrincipalName\":\"张三\"}]}}");
        MainActivity desk = RcDesk.function(host, "UPDATE_H_STOCK");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof EditOrganizationListFragment);
        host.awaitReply("createStock.queryOrgByBuId");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("createStock.queryOrgByBuId").params.get("businessUnitId"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("东区仓储", "张三")));
    }
}
