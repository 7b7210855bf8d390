package com.synelio.resource_center.fragment.newconversionrelationship;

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
import org.robolectric.Shadows;

import java.util.Arrays;

/** UPDATE_UNIT_CONVERSION_RELATION lists the unit's conversion groups; one is deleted from its row menu. */
@RunWith(RobolectricTestRunner.class)
public class DefendUnitConversionFragmentTest {
    private static final String GROUPS = "CmUnitGroup.selectUnitGroups";
    private static final String DELETE = "CmUnitGroup.deleteUnitGroup";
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
    public void deletesConversionGroup() throws Exception {
        host.gateway.setReply(GROUPS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"unitGroupName\":\"啤酒组\",\"basicUnitName\":\"瓶\",\"unitGroupUkid\":123}]}}");
        MainActivity desk = RcDesk.function(host, "UPDATE_UNIT_CONVERSION_RELATION");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof DefendUnitConversionFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(GROUPS).params.get("ownerUkid"));
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("啤酒组", "瓶")));

        AppHost.tap(RcDesk.row(desk, "啤酒组").findViewById(R.id.iv_remove));
        AppHost.tap(Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        host.awaitReply(DELETE);
        assertEquals("123", host.gateway.getLastRequest(DELETE).params.get("unitGroupUkid"));
    }
}
