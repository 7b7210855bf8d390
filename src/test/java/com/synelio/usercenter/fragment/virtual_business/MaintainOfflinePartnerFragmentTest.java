package com.synelio.usercenter.fragment.virtual_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** UC-26: desk MAINTAIN_OFFLINE_PARTNER lists offline partners; "authorize" on one lists the permissions to grant it. */
@RunWith(RobolectricTestRunner.class)
public class MaintainOfflinePartnerFragmentTest {
    private static final String LIST = "businessRelation.getFictitiousBusinessUnits";
    private static final String AUTHS = "busiAuthority.listUnAuthority";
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
    public void authorizeOfflinePartner() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":[{\"businessUnitId\":\"vb-1\",\"businessUnitName\":\"小卖部\"}]}");
        MainActivity desk = UcDesk.function(host, "MAINTAIN_OFFLINE_PARTNER", "bu-1");
        host.awaitReply(LIST);
        assertEquals("bu-1", host.gateway.getLastRequest(LIST).params.get("businessUnitId"));
        ListView list = UcDesk.top(desk).findViewById(R.id.lv_content);
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_root).performClick();
        CardDeskHost.menuRow(1);
        host.awaitReply(AUTHS);
        assertTrue(desk.peekFragment() instanceof DistributeRevokePermissionListFragment);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(AUTHS);
        assertEquals("vb-1", asked.params.get("beBusinessUnitId"));
        assertEquals("bu-1", asked.params.get("businessUnitId"));
    }
}
