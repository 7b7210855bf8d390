package com.synelio.resource_center.fragment.convertgoods;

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

/** RC-24: the desk code UPDATE_ITEM_TRANSFORM opens RuleList, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class RuleListFragmentTest {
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
    public void listsConversionRules() throws Exception {
        host.gateway.setReply("itemTransform.quzzyQueryUndefaultTransform", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"transformName\":\"六连包\",\"regulationType\":\"0\"}]}}");
        MainActivity desk = RcDesk.function(host, "UPDATE_ITEM_TRANSFORM");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof RuleListFragment);
        host.awaitReply("itemTransform.quzzyQueryUndefaultTransform");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("itemTransform.quzzyQueryUndefaultTransform").params.get("ownerUkid"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("六连包", desk.getString(R.string.res_center_rule_item_group))));
    }
}
