package com.synelio.warehouse.fragment.tally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import com.synelio.warehouse.fragment.tally.putaway.PutawaySweepCombinationFragment;
import com.synelio.warehouse.fragment.tally.putaway.PutawaySweepGoodsFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Task GOODS_NEATEN (landscape) → "finish" → scan the group to put on → scan its goods. */
@RunWith(RobolectricTestRunner.class)
public class SelectingOperationFragmentTest {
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
    public void tallyPutOnScansGroupToPutOn() throws Exception {
        HorScreenActivity hor = WhDesk.horTask(host, "GOODS_NEATEN");
        assertTrue(hor.peekFragment() instanceof SelectingOperationFragment);
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.scan_finish));
        host.settle();
        assertTrue(hor.peekFragment() instanceof PutawaySweepCombinationFragment);

        host.gateway.setReply(GROUP, "{\"code\":\"0\",\"data\":{\"groupRelationUkid\":\"gr-2\"}}");
        WhDesk.key(host, hor, "GP02");
        host.awaitReply(GROUP);
        assertEquals("GP02", host.gateway.getLastRequest(GROUP).params.get("groupCode"));
        assertEquals("to", host.gateway.getLastRequest(GROUP).params.get("opType"));
        assertTrue(hor.peekFragment() instanceof PutawaySweepGoodsFragment);
        assertEquals("gr-2", hor.peekFragment().getArguments().getString("taskUkid"));
    }
}
