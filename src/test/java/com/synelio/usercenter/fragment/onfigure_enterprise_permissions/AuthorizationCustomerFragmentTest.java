/*
 * Robolectric tests for the WH_INFO_AUTH info card opened for business unit "bu-1". The customer
 * list is requested with query type INFO, and a tapped customer opens its granted-permission list
 * for that customer's id. A second test checks that retrying from the empty state after an empty
 * first page asks for page 1 again.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Info card WH_INFO_AUTH lists my customers; a tapped one lists the permissions granted to it. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationCustomerFragmentTest {
    /**
     * Service names keying the canned replies and the recorded requests.
     */
    private static final String ALL = "auth.listAllBusiness";
    private static final String GRANTED = "auth.listBusinessAuthorities";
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
    public void seeCustomerPermissions() throws Exception {
        host.gateway.setReply(ALL, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"businessUnitId\":\"12\",\"businessUnitName\":\"丙商行\"}]}}");
        // An empty granted list, so opening a customer still gets a reply to wait for.
        host.gateway.setReply(GRANTED, "{\"code\":\"0\",\"data\":{\"total\":0,\"list\":[]}}");
        MainActivity desk = UcDesk.info(host, "WH_INFO_AUTH", "bu-1");
        host.awaitReply(ALL);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(ALL);
        assertEquals("bu-1", asked.params.get("activeBusinessUnitId"));
        // This card lists customers with queryType "INFO"; the grant flow uses "AWARD" on the same
        // service.
        assertEquals("INFO", asked.params.get("queryType"));
        ListView list = UcDesk.top(desk).findViewById(R.id.list_view);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("丙商行"));

        // This list has no header, so the customer is item 0.
        AppHost.tapItem(list, 0);
        host.awaitReply(GRANTED);
        assertTrue(desk.peekFragment() instanceof AuthorizationCustomerPermissionsFragment);
        // The customer's businessUnitId "12" is sent as businessId, together with the active unit.
        assertEquals("12", host.gateway.getLastRequest(GRANTED).params.get("businessId"));
        assertEquals("bu-1", host.gateway.getLastRequest(GRANTED).params.get("activeBusinessUnitId"));
    }

    @Test
    public void retryAfterEmptyFirstPageAsksForPageOne() throws Exception {
        host.gateway.setReply(ALL, "{\"code\":\"0\",\"data\":{\"total\":0,\"list\":[]}}");
        MainActivity desk = UcDesk.info(host, "WH_INFO_AUTH", "bu-1");
        host.awaitReply(ALL);
        View page = UcDesk.top(desk);
        // The reply is swapped to one customer before the retry, so the retry gets data.
        host.gateway.setReply(ALL, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"businessUnitId\":\"12\",\"businessUnitName\":\"丙商行\"}]}}");
        // The empty-state text is found by its string, and its parent view takes the tap.
        AppHost.tap((View) CardDeskHost.withText(page, desk.getString(R.string.base_empty_data)).getParent());
        host.awaitReply(ALL);
        // After an empty first page, the retry asks for page "1" again rather than moving on to
        // page 2.
        assertEquals("1", host.gateway.getLastRequest(ALL).params.get("page"));
    }
}
