/*
 * Tests the customer file check opened from the info card CUSTOMER_PROFILE for unit bu-1. The list
 * request asks for CUSTOMER relations across the user's units, and its reply fills a RecyclerView.
 * Tapping the first card requests details by relation and unit id and pushes the detail fragment,
 * which shows the unit name.
 */
package com.synelio.usercenter.fragment.business_relationship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Info card CUSTOMER_PROFILE lists my units' customer files; a tapped file shows its details. */
@RunWith(RobolectricTestRunner.class)
public class BRCustomerFileCheckFragmentTest {
    private static final String LIST = "businessRelation.getRelationBusinessUnitListByInfo";
    private static final String DETAIL = "businessRelation.getRelationDetailedInfo";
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
    public void viewCustomerFile() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"size\":9,\"businessList\":[{\"relationUkid\":\"r-2\",\"buId\":\"bu-8\",\"viewBuName\":\"丁超市\",\"tags\":[],\"salesMans\":[]}]}}");
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"buId\":\"bu-8\",\"buName\":\"丁超市\",\"buContact\":\"057188886666\",\"tags\":[],\"salesMans\":[],\"otherSalesManNames\":[]}}");
        MainActivity desk = UcDesk.info(host, "CUSTOMER_PROFILE", "bu-1");
        host.awaitReply(LIST);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(LIST);
        assertEquals("CUSTOMER", asked.params.get("relationType"));
        // buIds is checked for containing bu-1 rather than equality, and the params are printed on
        // failure.
        assertTrue(asked.params.toString(), asked.params.get("buIds").contains("bu-1"));
        RecyclerView files = UcDesk.top(desk).findViewById(R.id.rv);
        assertTrue(AppHost.texts(files).toString(), AppHost.texts(files).contains("丁超市"));

        // The tapped card is the only entry in the list reply.
        AppHost.tap(AppHost.row(files, 0).findViewById(R.id.card_rl));
        host.awaitReply(DETAIL);
        assertTrue(desk.peekFragment() instanceof BRCustomerFileCheckDetailFragment);
        // relationUkid r-2 and buId bu-8 both come from the tapped list entry.
        assertEquals("r-2", host.gateway.getLastRequest(DETAIL).params.get("relationUkid"));
        assertEquals("bu-8", host.gateway.getLastRequest(DETAIL).params.get("buId"));
        assertTrue(UcDesk.shown(desk).contains("丁超市"));
    }
}
