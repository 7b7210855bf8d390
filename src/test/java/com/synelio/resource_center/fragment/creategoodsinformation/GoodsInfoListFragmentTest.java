package com.synelio.resource_center.fragment.creategoodsinformation;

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

/** RC-05: the desk code UPDATE_H_GOODS opens GoodsInfoList, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class GoodsInfoListFragmentTest {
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
    public void listsTheUnitsGoods() throws Exception {
        host.gateway.setReply("rs.getSpuInfos", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"definedName\":\"青岛啤酒\",\"identifyCode\":\"6901\"}]}}");
        MainActivity desk = RcDesk.function(host, "UPDATE_H_GOODS");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof GoodsInfoListFragment);
        host.awaitReply("rs.getSpuInfos");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("rs.getSpuInfos").params.get("businessUnitId"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("青岛啤酒")));
    }
}
