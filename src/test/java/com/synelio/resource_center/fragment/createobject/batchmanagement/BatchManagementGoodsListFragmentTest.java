package com.synelio.resource_center.fragment.createobject.batchmanagement;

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

/** RC-37: the desk code BATCH_MANAGERMENT opens BatchManagementGoodsList, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class BatchManagementGoodsListFragmentTest {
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
    public void listsGoodsForBatches() throws Exception {
        host.gateway.setReply("relation.getBrands", "{\"code\":\"0\",\"data\":[\"可口\"]}");
        host.gateway.setReply("BatchManager.getItemInfoByBrandAndUkid", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"可乐\",\"identifyCodeList\":[\"690123\"],\"cmAttributeRelationList\":[{\"attributeValue\":\"原味\"},{\"attributeValue\":\"330ml\"}]}]}}");
        MainActivity desk = RcDesk.function(host, "BATCH_MANAGERMENT");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BatchManagementGoodsListFragment);
        host.awaitReply("BatchManager.getItemInfoByBrandAndUkid");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("BatchManager.getItemInfoByBrandAndUkid").params.get("ownerUkid"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("可乐", "条码：690123", "原味", "330ml")));
    }
}
