package com.synelio.warehouse.fragment.tally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WH-14: fn GOODS_NEATEN (landscape) → scan the source group (location/container) → scan its goods; a refused group is shown. */
@RunWith(RobolectricTestRunner.class)
public class SweepStartingCombinationFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String GROUP = "goodsNeaten.scanGroupCode";

    @Test
    public void tallyPullOffScansSourceGroupThenGoods() throws Exception {
        HorScreenActivity hor = WhDesk.horFunction(host, "GOODS_NEATEN");
        host.awaitReply(WhDesk.AUTH);
        assertTrue(hor.peekFragment() instanceof SweepStartingCombinationFragment);
        assertEquals("GOODS_NEATEN", host.gateway.getLastRequest(WhDesk.AUTH).params.get("operationType"));

        host.gateway.setReply(GROUP, "{\"code\":\"3002\",\"msg\":\"组合不存在\"}");
        WhDesk.key(host, hor, "GP404");
        host.awaitReply(GROUP);
        assertTrue(WhDesk.texts(hor).contains("组合不存在"));

        host.gateway.setReply(GROUP, "{\"code\":\"0\",\"data\":{\"groupRelationUkid\":\"gr-1\"}}");
        WhDesk.key(host, hor, "GP 01");
        host.awaitReply(GROUP);
        assertEquals("GP01", host.gateway.getLastRequest(GROUP).params.get("groupCode"));
        assertEquals("from", host.gateway.getLastRequest(GROUP).params.get("opType"));
        assertTrue(hor.peekFragment() instanceof SweepGoodsFragment);
        assertEquals("gr-1", hor.peekFragment().getArguments().getString("taskUkid"));
    }
}
