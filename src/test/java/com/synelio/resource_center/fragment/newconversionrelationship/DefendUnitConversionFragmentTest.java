/*
 * Covers the unit conversion group list: deleting a group from its row popup, and the network
 * notice when a page load or a delete fails. Replies are scripted per call, and a failure is a 502
 * reply with an empty plain-text body. Deleting takes two steps: the row's remove icon opens a
 * popup window, and its delete entry sends the call with the group's id.
 */
package com.synelio.resource_center.fragment.newconversionrelationship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
    /**
     * GROUPS loads the list pages, and DELETE removes one group by its ukid.
     */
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
        // Both the group name and its basic unit name are shown on the row.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("啤酒组", "瓶")));

        AppHost.tap(RcDesk.row(desk, "啤酒组").findViewById(R.id.iv_remove));
        // The delete entry lives in the latest popup window shown by the app, not in the
        // activity's views.
        AppHost.tap(Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        host.awaitReply(DELETE);
        // The numeric unitGroupUkid 123 is sent as the string "123".
        assertEquals("123", host.gateway.getLastRequest(DELETE).params.get("unitGroupUkid"));
    }

    @Test
    public void pageThatFailsToLoadKeepsItsNetworkNotice() throws Exception {
        StringBuilder groups = new StringBuilder();
        // Builds seven rows with ukids 100 to 106, joined with commas but with no leading comma.
        for (int i = 0; i < 7; i++) {
            groups.append(i == 0 ? "" : ",").append("{\"unitGroupName\":\"组").append(i).append("\",\"basicUnitName\":\"瓶\",\"unitGroupUkid\":").append(100 + i).append("}");
        }
        // With total 21 and seven rows per reply, there are three pages' worth, so a third page
        // exists to turn to.
        host.gateway.setReply(GROUPS, "{\"code\":\"0\",\"data\":{\"total\":21,\"list\":[" + groups + "]}}");
        MainActivity desk = RcDesk.function(host, "UPDATE_UNIT_CONVERSION_RELATION");
        // Re-scripted only after the first page has loaded, so only the later page load meets the
        // 502 failure.
        host.gateway.setReply(GROUPS, 502, new byte[0], "text/plain");
        View third = host.turnTo(desk.peekFragment(), 3);
        // The failed third page shows the network state text among its texts.
        assertTrue(AppHost.texts(third).toString(), AppHost.texts(third).contains(desk.getString(R.string.widgets2_state_network)));
    }

    @Test
    public void failedDeleteKeepsItsNetworkNotice() throws Exception {
        host.gateway.setReply(GROUPS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"unitGroupName\":\"啤酒组\",\"basicUnitName\":\"瓶\",\"unitGroupUkid\":123}]}}");
        // The delete fails from the start, while the list reply stays good.
        host.gateway.setReply(DELETE, 502, new byte[0], "text/plain");
        MainActivity desk = RcDesk.function(host, "UPDATE_UNIT_CONVERSION_RELATION");
        AppHost.tap(RcDesk.row(desk, "啤酒组").findViewById(R.id.iv_remove));
        AppHost.tap(Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        host.awaitReply(DELETE);
        // After the failed delete, the network notice is on screen.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains(desk.getString(R.string.widgets2_state_network)));
    }
}
