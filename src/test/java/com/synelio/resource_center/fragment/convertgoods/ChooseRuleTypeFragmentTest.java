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

import java.util.Map;

/**
 * RC-22 / RC-23: CREATE_ITEM_TRANSFORM, the rule type: a combination rule browses the unit's sale
 * goods for its components; a split rule opens the split form.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseRuleTypeFragmentTest {
    private static final String GOODS = "resource.paginationItemOrResourceWithParameter";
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
    public void combinationRuleBrowsesComponents() throws Exception {
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"ukid\":\"41\",\"name\":\"单瓶啤酒\"}]}}");
        MainActivity desk = RcDesk.function(host, "CREATE_ITEM_TRANSFORM");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ChooseRuleTypeFragment);
        AppHost.tap(desk.findViewById(R.id.idChooseGroupll));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof GroupGoodsFragment);

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.idGroupTopUnSelll));
        host.awaitReply(GOODS);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BrowseGoodsFragment);
        Map<String, String> asked = host.gateway.getLastRequest(GOODS).params;
        assertEquals(RcDesk.BU, asked.get("ownerUkid"));
        assertEquals("H_SALE", asked.get("itemType"));
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("单瓶啤酒"));
    }

    @Test
    public void splitRuleOpensSplitForm() throws Exception {
        MainActivity desk = RcDesk.function(host, "CREATE_ITEM_TRANSFORM");
        AppHost.tap(desk.findViewById(R.id.idChooseSplitll));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SplitGoodsFragment);
    }
}
