package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UC-35: desk WH_SET_AUTH → grant: enterprises are listed; a ticked one moves on to choosing apps. */
@RunWith(RobolectricTestRunner.class)
public class OnfigureEnterprisePermissionsFragmentTest {
    private static final String ALL = "auth.listAllBusiness";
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
        UcDesk.top(desk).findViewById(R.id.user_distribution).performClick();
        host.awaitReply(ALL);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(ALL);
        assertEquals("bu-1", asked.params.get("activeBusinessUnitId"));
        assertEquals("AWARD", asked.params.get("queryType"));
        View page = UcDesk.top(desk);
        ListView list = page.findViewById(R.id.list_view);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("丙商行"));
        View sure = ((BottomActionBar) page.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0);
        assertFalse(sure.isEnabled());

        row.findViewById(R.id.rl_item).performClick();
        assertTrue(sure.isEnabled());
        sure.performClick();
        host.awaitReply("sys.listSystemApps");
        assertTrue(desk.peekFragment() instanceof OEPDistributionAppSelectFragment);
    }
}
