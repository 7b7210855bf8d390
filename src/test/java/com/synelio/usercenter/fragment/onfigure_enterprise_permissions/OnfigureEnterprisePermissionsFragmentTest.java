/*
 * Robolectric tests for the WH_SET_AUTH function card's grant and revoke flows, and for filtering
 * by industry tag. Both flows end by calling the same grant service. Granting goes from
 * enterprises to apps to permissions. Revoking goes from apps to permissions to enterprises, and
 * then to a review list from which enterprises can be removed. Canned replies are set before the
 * tap that sends each request, and the recorded parameters are checked.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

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
import org.robolectric.Shadows;

/**
 * Desk WH_SET_AUTH → grant: enterprises are listed; a ticked one moves on to choosing apps, an app lists its
 * permissions, and the ticked permission is granted to the enterprise.
 */
@RunWith(RobolectricTestRunner.class)
public class OnfigureEnterprisePermissionsFragmentTest {
    /**
     * Service names keying the canned replies and the recorded requests; granting and revoking
     * both send GRANT.
     */
    private static final String ALL = "auth.listAllBusiness";
    private static final String AUTHORITIES = "auth.listAllAuthorities";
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
    public void chooseEnterpriseToGrant() throws Exception {
        host.gateway.setReply(ALL, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"businessUnitId\":\"12\",\"businessUnitName\":\"丙商行\",\"isFirstCreated\":1}]}}");
        MainActivity desk = UcDesk.function(host, "WH_SET_AUTH", "bu-1");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.user_distribution));
        host.awaitReply(ALL);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(ALL);
        assertEquals("bu-1", asked.params.get("activeBusinessUnitId"));
        // The grant flow lists enterprises with queryType "AWARD".
        assertEquals("AWARD", asked.params.get("queryType"));
        View page = UcDesk.top(desk);
        ListView list = page.findViewById(R.id.list_view);
        View row = AppHost.row(list, 0);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("丙商行"));
        View sure = ((BottomActionBar) page.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0);
        // The confirm button stays disabled until an enterprise is ticked.
        assertFalse(sure.isEnabled());

        AppHost.tap(row.findViewById(R.id.rl_item));
        assertTrue(sure.isEnabled());
        // The apps reply is set before confirming, because confirming requests the system apps.
        host.gateway.setReply("sys.listSystemApps", "{\"code\":\"0\",\"data\":[{\"code\":\"wms\",\"name\":\"仓储\"}]}");
        AppHost.tap(sure);
        host.awaitReply("sys.listSystemApps");
        assertTrue(desk.peekFragment() instanceof OEPDistributionAppSelectFragment);

        host.gateway.setReply(AUTHORITIES, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"cardId\":\"c-8\",\"cardName\":\"出库登记\"}],"
                + "\"tagList\":[],\"versionList\":[]}}");
        // Tapping the app sends its code "wms" as appId for the permission list.
        AppHost.tap(AppHost.row((ListView) UcDesk.top(desk).findViewById(R.id.list_view), 0).findViewById(R.id.rl_item));
        host.awaitReply(AUTHORITIES);
        assertEquals("wms", host.gateway.getLastRequest(AUTHORITIES).params.get("appId"));
        page = UcDesk.top(desk);
        ListView permissions = page.findViewById(R.id.list_view);
        AppHost.tap(AppHost.row(permissions, 0).findViewById(R.id.rl_item));
        AppHost.row(permissions, 0); // the list binds its reused row again
        host.gateway.setReply(GRANT, "{\"code\":\"0\"}");
        AppHost.tap(((BottomActionBar) page.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.awaitReply(GRANT);
        GatewayStandIn.Received granted = host.gateway.getLastRequest(GRANT);
        // The ticked card "c-8" and the ticked enterprise "12" both appear in the list-valued
        // parameters.
        assertTrue(granted.params.toString(), granted.params.get("relaContentIds").contains("c-8") && granted.params.get("beBusinessIds").contains("12"));
        assertTrue(desk.peekFragment() instanceof OEPDistributionFinishFragment);
    }

    @Test
    public void revokeLeavesOutEnterpriseRemovedFromSelection() throws Exception {
        // In the revoke flow, apps are listed first, then permissions, then enterprises, so all
        // three replies are set before the desk opens.
        host.gateway.setReply("sys.listSystemApps", "{\"code\":\"0\",\"data\":[{\"code\":\"wms\",\"name\":\"仓储\"}]}");
        host.gateway.setReply(AUTHORITIES, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"cardId\":\"c-8\",\"cardName\":\"出库登记\"}],\"tagList\":[]}}");
        host.gateway.setReply(ALL, "{\"code\":\"0\",\"data\":{\"total\":2,\"list\":[{\"businessUnitId\":\"12\",\"businessUnitName\":\"丙商行\"},"
                + "{\"businessUnitId\":\"13\",\"businessUnitName\":\"丁商行\"}]}}");
        MainActivity desk = UcDesk.function(host, "WH_SET_AUTH", "bu-1");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.ucenter_recycle));
        host.awaitReply("sys.listSystemApps");
        // The first app, then the first permission, lead to the enterprise list.
        AppHost.tapItem((ListView) UcDesk.top(desk).findViewById(R.id.list_view), 0);
        host.awaitReply(AUTHORITIES);
        AppHost.tapItem((ListView) UcDesk.top(desk).findViewById(R.id.list_view), 0);
        host.awaitReply(ALL);
        ListView enterprises = UcDesk.top(desk).findViewById(R.id.list_view);
        // Both enterprises, "12" and "13", are ticked.
        AppHost.tap(AppHost.row(enterprises, 0).findViewById(R.id.rl_item));
        AppHost.tap(AppHost.row(enterprises, 1).findViewById(R.id.rl_item));
        // The bar's first child moves on to the review list of selected enterprises.
        AppHost.tap(((BottomActionBar) UcDesk.top(desk).findViewById(R.id.base_fragment_bottom_action_bar)).getChildAt(0));
        assertTrue(desk.peekFragment() instanceof OEPRevokeEnterpriseSelectedFragment);

        View page = UcDesk.top(desk);
        // A long click on row 1, enterprise "13", opens a popup whose delete entry removes it from
        // the selection.
        AppHost.row((ListView) page.findViewById(R.id.list_view), 1).findViewById(R.id.rl_item).performLongClick();
        AppHost.tap(Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_layout));
        host.gateway.setReply(GRANT, "{\"code\":\"0\"}");
        AppHost.tap(((BottomActionBar) page.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.awaitReply(GRANT);
        GatewayStandIn.Received revoked = host.gateway.getLastRequest(GRANT);
        assertEquals("WITHDRAW", revoked.params.get("operationType"));
        // The revoke sends operationType "WITHDRAW" with only "12". Ticking "12" and "13" and then
        // removing "13" leaves ["12"].
        assertEquals("[\"12\"]", revoked.params.get("beBusinessIds"));
    }

    @Test
    public void filtersGrantListByIndustryTag() throws Exception {
        // The list reply also carries one industry tag, id "t7", which fills the filter drawer.
        host.gateway.setReply(ALL, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"businessUnitId\":\"12\",\"businessUnitName\":\"丙商行\"}],"
                + "\"tagList\":[{\"id\":\"t7\",\"name\":\"零售\"}]}}");
        MainActivity desk = UcDesk.function(host, "WH_SET_AUTH", "bu-1");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.user_distribution));
        host.awaitReply(ALL);

        // The drawer lists the industry tags under their title; the ticked tag filters the list.
        CardDeskHost.filterByTag(desk, UcDesk.top(desk).findViewById(R.id.base_fragment_filter), "零售");
        host.awaitReply(ALL);
        // The ticked tag is sent by id as a JSON array in industryTag on the reload.
        assertEquals("[\"t7\"]", host.gateway.getLastRequest(ALL).params.get("industryTag"));
    }
}
