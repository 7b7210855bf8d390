package com.synelio.warehouse.fragment.anomaly_match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.common.Common;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WH-12: fn ISSUE_OFFSET → the inbound exception goods for this Wi-Fi; a row opens its candidate records. */
@RunWith(RobolectricTestRunner.class)
public class MatchListFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String GOODS = "handle.listBeGoods";

    @Test
    public void matchExceptionsListsGoodsAndOpensOne() throws Exception {
        Common.getInstance().setWifiMac("aa:bb:cc:dd:ee:ff");
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"list\":[{\"consumeRealityUkid\":\"5\",\"goodsName\":\"可乐\",\"goodsCode\":\"G1\",\"qty\":\"2\",\"unitName\":\"箱\"}]}}");
        MainActivity desk = WhDesk.function(host, "ISSUE_OFFSET");
        host.awaitReply(GOODS);
        assertTrue(desk.peekFragment() instanceof MatchListFragment);
        assertEquals("aa:bb:cc:dd:ee:ff", host.gateway.getLastRequest(GOODS).params.get("wifiMac"));
        assertEquals("1", host.gateway.getLastRequest(GOODS).params.get("page"));
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("可乐"));
        assertTrue(shown.contains("2箱"));

        RecyclerView list = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.recyclerView);
        AppHost.row(list, 0).performClick();
        host.settle();
        assertTrue(desk.peekFragment() instanceof MatchDataListFragment);
        assertEquals("G1", desk.peekFragment().getArguments().getString("goodsCode"));
        assertEquals("5", desk.peekFragment().getArguments().getString("consumeRealityUkid"));
    }
}
