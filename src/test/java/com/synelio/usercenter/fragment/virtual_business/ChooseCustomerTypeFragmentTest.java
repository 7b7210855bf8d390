/*
 * Walks the add-customer function from the offline-customer entry to adding an existing offline
 * unit. The unit list is requested with the desk's unit id and invite type CUSTOMER. Tapping a row
 * and confirming the dialog sends the desk unit as inviter and the chosen unit as invited, and a
 * success toast follows.
 */
package com.synelio.usercenter.fragment.virtual_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Desk ADD_BUSINESS_CUSTOMER → offline customer → choose an existing offline unit and add it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCustomerTypeFragmentTest {
    private static final String LIST = "businessRelation.getFictitiousBusinessUnits";
    private static final String ADD = "businessRelation.addOfflinePartner";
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
    public void addOfflineCustomer() throws Exception {
        // One offline unit, vb-1, which becomes the invited unit.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":[{\"businessUnitId\":\"vb-1\",\"businessUnitName\":\"小卖部\"}]}");
        MainActivity desk = UcDesk.function(host, "ADD_BUSINESS_CUSTOMER", "bu-1");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.rl_underline_customer));
        // Menu row 1 leads to choosing an existing offline unit, which fetches the list.
        UcDesk.menuRow(1);
        host.awaitReply(LIST);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(LIST);
        assertEquals("bu-1", asked.params.get("businessUnitId"));
        assertEquals("CUSTOMER", asked.params.get("inviteType"));

        ListView list = UcDesk.top(desk).findViewById(R.id.lv_content);
        // Row 1 holds the first unit, so row 0 is not a unit.
        View row = AppHost.row(list, 1);
        assertNotNull(CardDeskHost.withText(row, "小卖部"));
        AppHost.tap(row.findViewById(R.id.ll_root));
        // The add request is sent from the confirm button of the latest dialog.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_custom_confirm));
        host.awaitReply(ADD);
        assertEquals("bu-1", host.gateway.getLastRequest(ADD).params.get("inviteBuId"));
        assertEquals("vb-1", host.gateway.getLastRequest(ADD).params.get("invitedBuId"));
        // Success is checked against the string resource rather than literal text.
        assertEquals(desk.getString(R.string.user_center_virtual_business_add_offline_partner_success), ShadowToast.getTextOfLatestToast());
    }
}
