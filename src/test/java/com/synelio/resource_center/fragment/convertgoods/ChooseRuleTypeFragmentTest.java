/*
 * Opens CREATE_ITEM_TRANSFORM and walks both rule types with a stubbed goods-browse reply. A
 * combination rule opens the group form; its component slot browses sale goods for the business
 * unit, and one item is added with the plus button and confirmed. The composite slot then browses
 * again with a request that mentions the chosen component, and the picked item's name becomes the
 * slot title. A split rule opens the split form, and its goods slot works the same way. The goods
 * reply is re-stubbed before each browse so each list holds the expected item.
 */
package com.synelio.resource_center.fragment.convertgoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * CREATE_ITEM_TRANSFORM, the rule type: a combination rule browses the unit's sale
 * goods for its components, takes one, then picks the composite goods (the components left out);
 * a split rule opens the split form and picks the goods to split.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseRuleTypeFragmentTest {
    /**
     * Every goods browse in both tests goes through this gateway key, so setReply before a tap
     * decides what the next browse list holds.
     */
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
        // The component browse asks only for sale goods of the card's business unit (itemType
        // H_SALE).
        assertEquals("H_SALE", asked.get("itemType"));
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("单瓶啤酒"));

        AppHost.tap(RcDesk.row(desk, "单瓶啤酒").findViewById(R.id.idBrowItemPlusIv)); // one of it
        // Button 1 of the browse action bar confirms the items chosen with the plus button and
        // returns to the group form.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.idBrowActionBar)).getBtn(1));
        host.settle();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the grid fills 300 ms later
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof GroupGoodsFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("x1")); // the component's tile

        // Re-stubbed with a different item, so the composite browse lists something other than the
        // component just picked.
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"ukid\":\"42\",\"name\":\"整箱啤酒\"}]}}");
        // Screens drop a tap within 400 ms of the previous one, so the test waits after the
        // confirm tap before tapping the composite slot.
        RcDesk.pause(host);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.idGroupBotRl));
        host.awaitReply(GOODS);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BrowseGoodsFragment);
        // The composite browse request carries the component's ukid 41 somewhere in its
        // parameters.
        assertTrue(host.gateway.getLastRequest(GOODS).params.toString(), host.gateway.getLastRequest(GOODS).params.toString().contains("41"));
        // The row's confirm button picks that item directly and returns to the group form without
        // the action bar.
        AppHost.tap(RcDesk.row(desk, "整箱啤酒").findViewById(R.id.idBrowItemConBt));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof GroupGoodsFragment);
        assertEquals("整箱啤酒", ((TextView) desk.peekFragment().getView().findViewById(R.id.idGroupBotTitleTv)).getText().toString());
    }

    @Test
    public void splitRuleOpensSplitForm() throws Exception {
        // No goods stub is needed yet, because opening the split form sends no goods request that
        // the test awaits.
        MainActivity desk = RcDesk.function(host, "CREATE_ITEM_TRANSFORM");
        AppHost.tap(desk.findViewById(R.id.idChooseSplitll));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SplitGoodsFragment);

        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"ukid\":\"42\",\"name\":\"整箱啤酒\"}]}}");
        // This pause keeps the slot tap from being dropped right after the tap that opened the
        // split form.
        RcDesk.pause(host);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.idSplitBotRl));
        host.awaitReply(GOODS);
        AppHost.tap(RcDesk.row(desk, "整箱啤酒").findViewById(R.id.idBrowItemConBt));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SplitGoodsFragment);
        assertEquals("整箱啤酒", ((TextView) desk.peekFragment().getView().findViewById(R.id.idSplitBotTitleTv)).getText().toString());
    }
}
