/*
 * Opens the network monitor info card with a scripted health reply and checks the counts shown for
 * the WAN, wired and wireless sections. It then follows the device row to the equipment list.
 */
package com.synelio.warehouse.fragment.internetmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Info card NET_WORK_MONIT → network health counts; the device row opens the device list. */
@RunWith(RobolectricTestRunner.class)
public class NetMsgMonitorFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String HEALTH = "unifi.listHealth";

    @Test
    public void monitorNetworkShowsHealthCounts() throws Exception {
        // The WAN pending count of 120 is above 99, so the page is expected to show 99+. The wired
        // and wireless fields show the userNum values, 7 and 9, not the active counts.
        host.gateway.setReply(HEALTH, "{\"code\":\"0\",\"data\":{\"health\":{\"wan\":{\"activeNum\":3,\"pendingNum\":120,\"disconnectedNum\":1},"
                + "\"lan\":{\"activeNum\":4,\"userNum\":7},\"wlan\":{\"activeNum\":2,\"userNum\":9}},\"deviceInventory\":[]}}");
        MainActivity desk = WhDesk.card(host, "NET_WORK_MONIT");
        host.awaitReply(HEALTH);
        View page = desk.peekFragment().getView();
        assertTrue(desk.peekFragment() instanceof NetMsgMonitorFragment);
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_wan_active)).getText().toString());
        assertEquals("99+", ((TextView) page.findViewById(R.id.tv_wan_ldle)).getText().toString());
        assertEquals("7", ((TextView) page.findViewById(R.id.tv_wired)).getText().toString());
        assertEquals("9", ((TextView) page.findViewById(R.id.tv_wireless)).getText().toString());

        WhDesk.pause();
        // The device row opens the equipment list even though the reply's device inventory is
        // empty.
        AppHost.tap(page.findViewById(R.id.ll_equipment));
        host.settle();
        assertTrue(desk.peekFragment() instanceof EquipListFragment);
    }
}
