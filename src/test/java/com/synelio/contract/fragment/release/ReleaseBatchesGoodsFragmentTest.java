package com.synelio.contract.fragment.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ReleaseDraft;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CT-04: the goods row of a resumed draft opens the batch rules, which load the owner's price types and the adjust ways. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseBatchesGoodsFragmentTest {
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
    public void batchRulesLoadPriceTypesAndAdjustWays() throws Exception {
        host.gateway.setReply("rs.getPriceType", "{\"code\":\"0\",\"data\":[{\"code\":\"RETAIL\",\"name\":\"零售价\"}]}");
        MainActivity desk = ReleaseDraft.open(host);
        desk.findViewById(R.id.rl_goods).performClick();
        host.awaitReply("rs.getPriceType");
        assertEquals("11", host.gateway.getLastRequest("rs.getPriceType").params.get("ownerUkid"));
        host.awaitReply("templateInstance.getAdjustWayByPriceAndQty");
        assertEquals("publish", host.gateway.getLastRequest("templateInstance.getAdjustWayByPriceAndQty").params.get("type"));
        assertTrue(desk.peekFragment() instanceof ReleaseBatchesGoodsFragment);
        assertEquals(ReleaseDraft.PB, desk.peekFragment().getArguments().getString("pbUkid"));
    }
}
