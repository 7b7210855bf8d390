/*
 * Reaches SkuDetails by opening a goods item from UPDATE_H_GOODS and tapping its SKU value, then
 * picks that SKU's unit. Replies for the list, detail, attribute group, attribute rules, unit
 * names and unit group are all stubbed before opening, because the taps chain through them.
 * Picking a unit sends group.getOrInsert with the unit's ukid and name; SkuDetails then returns to
 * the top and shows the unit.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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

/** A goods item's SKU (on its edit form) opens SkuDetails; its unit row picks a unit on SelectUnit, which SkuDetails then shows. */
@RunWith(RobolectricTestRunner.class)
public class SelectUnitFragmentTest {
    /**
     * UNITS is answered when SelectUnit opens; GROUP is answered after a unit is picked.
     */
    private static final String UNITS = "CmUnit.selectUnitNames";
    private static final String GROUP = "group.getOrInsert";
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
    public void picksSkuUnit() throws Exception {
        host.gateway.setReply("rs.getSpuInfos", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"definedName\":\"青岛啤酒\",\"definedUkid\":\"91\"}]}}");
        host.gateway.setReply("createGood.selectSpuDetail", "{\"code\":\"0\",\"data\":{\"spuName\":\"青岛啤酒\"}}");
        // One classify group holding one SKU; that SKU's attribute value 500ml is the text tapped
        // to open its details.
        host.gateway.setReply("createGood.getSkuAttributeGroup", "{\"code\":\"0\",\"data\":{\"classifyAttributeGroup\":[{\"classifyAttributeItem\":"
                + "{\"attributeUkid\":\"a1\",\"attributeValue\":\"罐装\"},\"skuList\":[{\"skuUkid\":\"s1\",\"attributeItems\":[{\"attributeName\":\"容量\",\"attributeValue\":\"500ml\"}]}]}]}}");
        host.gateway.setReply("attributeRelation.listAttributesWithRulesAndConstraints", "{\"code\":\"0\",\"data\":[]}");
        // A single unit, 箱 with ukid u7, is the only row SelectUnit can offer.
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"unitName\":\"箱\",\"unitUkid\":\"u7\",\"ownerUkid\":\"1001\"}]}}");
        host.gateway.setReply(GROUP, "{\"code\":\"0\",\"data\":{\"unitGroupName\":\"箱\",\"unitGroupUkid\":\"g7\"}}");
        MainActivity desk = RcDesk.function(host, "UPDATE_H_GOODS");
        RcDesk.pick(desk, "青岛啤酒");
        host.awaitReply("createGood.getSkuAttributeGroup");
        RcDesk.tap(desk, "500ml");
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SkuDetailsFragment);

        RcDesk.pause(host);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_company_of_goods));
        host.awaitReply(UNITS);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SelectUnitFragment);
        // The unit list is requested for the test business unit.
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(UNITS).params.get("ownerUkid"));
        // Picking 箱 sends u7 and 箱 to group.getOrInsert. The reply's unitGroupName is also 箱, so
        // the tv_unit check holds whichever of the two the screen displays.
        RcDesk.pick(desk, "箱");
        host.awaitReply(GROUP);
        Map<String, String> sent = host.gateway.getLastRequest(GROUP).params;
        assertEquals("u7", sent.get("unitUkid"));
        assertEquals("箱", sent.get("unitName"));

        // After the pick, SelectUnit is gone and SkuDetails is back on top.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SkuDetailsFragment);
        assertEquals("箱", ((TextView) desk.peekFragment().getView().findViewById(R.id.tv_unit)).getText().toString());
    }
}
