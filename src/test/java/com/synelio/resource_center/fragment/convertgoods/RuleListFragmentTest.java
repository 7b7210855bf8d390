/*
 * Drives the UPDATE_ITEM_TRANSFORM function through a stubbed gateway. It scripts the rule-list
 * reply and checks that the list request carries the business unit and that the rule group heading
 * appears. It then long-presses the rule and confirms deletion in two places. Finally it waits
 * first for the delete call and then for a second list call. Each test gets its own AppHost,
 * started in setUp and stopped in tearDown.
 */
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
import org.robolectric.shadows.ShadowDialog;

/** UPDATE_ITEM_TRANSFORM lists the unit's conversion rules; a long-pressed rule is deleted after confirming and the list reloads. */
@RunWith(RobolectricTestRunner.class)
public class RuleListFragmentTest {
    /**
     * Gateway method names; both the stubbed reply and the recorded request are looked up by these
     * strings, so they must match what the fragment calls.
     */
    private static final String RULES = "itemTransform.quzzyQueryUndefaultTransform";
    private static final String DELETE = "itemTransform.deleteItemTrans";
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
    public void deletesRule() throws Exception {
        // The reply is set before the function opens, because the list request is awaited right
        // after opening; the single rule's itemTransformUkid 81 is the value the delete request is
        // checked for later.
        host.gateway.setReply(RULES, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"transformName\":\"六连包\",\"regulationType\":\"0\",\"itemTransformUkid\":\"81\"}]}}");
        MainActivity desk = RcDesk.function(host, "UPDATE_ITEM_TRANSFORM");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof RuleListFragment);
        host.awaitReply(RULES);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(RULES).params.get("ownerUkid"));
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains(desk.getString(R.string.res_center_rule_item_group)));

        // The long press offers a delete action. The same label is tapped twice: once in the menu,
        // and once in the confirmation dialog, whose decor view is searched so that the dialog's
        // button is clicked rather than the menu item.
        desk.findViewById(R.id.idRuleItemContentRl).performLongClick();
        RcDesk.tap(desk, desk.getString(R.string.res_center_seled_goods_del));
        RcDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.res_center_seled_goods_del));
        host.awaitReply(DELETE);
        assertEquals("81", host.gateway.getLastRequest(DELETE).params.get("itemTransformUkid"));
        // A second list request after the delete shows that the list reloads; the same stub
        // answers it.
        host.awaitReply(RULES);
    }
}
