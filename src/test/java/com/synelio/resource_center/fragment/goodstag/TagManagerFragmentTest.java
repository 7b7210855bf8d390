package com.synelio.resource_center.fragment.goodstag;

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

/** RC-26: the desk code GOODS_TAG_MANAGE opens TagManager, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class TagManagerFragmentTest {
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
    public void listsGoodsTags() throws Exception {
        host.gateway.setReply("label.quzzyQueryTagAndGoodsCountByName", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"tagName\":\"夏季特饮\",\"relationGoodsCount\":3}]}}");
        MainActivity desk = RcDesk.function(host, "GOODS_TAG_MANAGE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof TagManagerFragment);
        host.awaitReply("label.quzzyQueryTagAndGoodsCountByName");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("label.quzzyQueryTagAndGoodsCountByName").params.get("ownerUkid"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("夏季特饮")));
    }
}
