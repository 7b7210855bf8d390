/*
 * Opens the CONFIG_PARTNER_AUTH desk for bu-1 and checks the partner list request, then the first
 * partner row. Tapping that row opens PermissionOperateFragment, which asks for the permissions
 * the partner lacks. The second test picks a card, then changes the tag filter so the reloaded
 * list no longer holds that card. It then checks that the grant request still sends only the
 * earlier pick. Replies for MISSING are replaced between steps, so each reload returns different
 * cards.
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Desk CONFIG_PARTNER_AUTH lists partner companies; a chosen one lists the permissions it lacks. */
@RunWith(RobolectricTestRunner.class)
public class SelSettingCompFragmentTest {
    /**
     * Partner list request. It is sent with the desk's unit id and type "0".
     */
    private static final String UNITS = "busiAuthority.listAuthorizeBusinessUnit";
    /**
     * Lacking-permissions request. It is sent with the chosen partner's id as beBusinessUnitId.
     */
    private static final String MISSING = "busiAuthority.listUnAuthority";
    /**
     * Grant request. Its relaContentIds is a JSON array of the picked card ids.
     */
    private static final String GRANT = "unified.b2bAuth";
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
    public void choosePartnerToGrant() throws Exception {
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":{\"list\":[{\"businessUnitId\":\"12\",\"businessUnitName\":\"丙商行\",\"authoritiesCount\":\"3\"}]}}");
        MainActivity desk = UcDesk.function(host, "CONFIG_PARTNER_AUTH", "bu-1");
        host.awaitReply(UNITS);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(UNITS);
        assertEquals("bu-1", asked.params.get("businessUnitId"));
        assertEquals("0", asked.params.get("type"));
        ListView list = UcDesk.top(desk).findViewById(R.id.lv_unit);
        // The partner rows sit in a RecyclerView inside row 1 of lv_unit, not directly in lv_unit.
        RecyclerView units = AppHost.row(list, 1).findViewById(R.id.idSelSetRv);
        View row = AppHost.row(units, 0);
        assertEquals("丙商行", ((TextView) row.findViewById(R.id.idSelSetItemNameTv)).getText().toString());

        AppHost.tap(row.findViewById(R.id.idSelSetItemRl));
        host.awaitReply(MISSING);
        assertTrue(desk.peekFragment() instanceof PermissionOperateFragment);
        // The partner's businessUnitId "12" from the list reply is passed on as beBusinessUnitId.
        assertEquals("12", host.gateway.getLastRequest(MISSING).params.get("beBusinessUnitId"));
    }

    @Test
    public void cardPickedUnderOneFilterStaysGrantableAfterClearingAnother() throws Exception {
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":{\"list\":[{\"businessUnitId\":\"12\",\"businessUnitName\":\"丙商行\"}]}}");
        // The first reply carries card c-1 and tag 冷链, which is the tag filtered on later.
        host.gateway.setReply(MISSING, "{\"code\":\"0\",\"data\":{\"list\":[{\"cardId\":\"c-1\",\"cardName\":\"入库登记\"}],"
                + "\"tagList\":[{\"tagUkid\":\"t-1\",\"tagName\":\"冷链\"}]}}");
        MainActivity desk = UcDesk.function(host, "CONFIG_PARTNER_AUTH", "bu-1");
        host.awaitReply(UNITS);
        RecyclerView units = AppHost.row((ListView) UcDesk.top(desk).findViewById(R.id.lv_unit), 1).findViewById(R.id.idSelSetRv);
        AppHost.tap(AppHost.row(units, 0).findViewById(R.id.idSelSetItemRl));
        host.awaitReply(MISSING);
        View page = UcDesk.top(desk);
        // Row 1 of lv_goods is tapped to pick a card. The grant at the end expects c-1 to be the
        // only pick.
        AppHost.tap(AppHost.row((ListView) page.findViewById(R.id.lv_goods), 1).findViewById(R.id.rl_item));

        // Replaced before filtering, so the filtered reload lists only c-3 and c-1 is no longer
        // visible.
        host.gateway.setReply(MISSING, "{\"code\":\"0\",\"data\":{\"list\":[{\"cardId\":\"c-3\",\"cardName\":\"出库登记\"}]}}");
        CardDeskHost.filterByTag(desk, page.findViewById(R.id.base_fragment_filter), "冷链");
        host.awaitReply(MISSING);
        BottomActionBar bar = page.findViewById(R.id.base_fragment_bottom_action_bar);
        // The bar's first child is tapped twice before the grant button is checked. The grant must
        // still be enabled and carry c-1.
        AppHost.tap(bar.getChildAt(0));
        AppHost.tap(bar.getChildAt(0));
        assertTrue(bar.getBtn(0).isEnabled());
        host.gateway.setReply(GRANT, "{\"code\":\"0\"}");
        AppHost.tap(bar.getBtn(0));
        host.awaitReply(GRANT);
        // The expected value is exactly ["c-1"]: the earlier pick survives the reload, and c-3,
        // which was listed but never tapped, is not added.
        assertEquals("[\"c-1\"]", host.gateway.getLastRequest(GRANT).params.get("relaContentIds"));
    }
}
