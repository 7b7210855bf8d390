/*
 * One Robolectric test routes AuthorityReciveFragment with scanned JSON under key_scan_authority.
 * It checks the heading and the permission count, then taps receive and expects a unified.c2cAuth
 * award request followed by AuthorityReceiveSuccessFragment. The scanned JSON carries the process
 * id, and the award request must return it as a string.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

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

import java.util.List;

/** A scanned permission QR shows who offers what; receiving it sends the member's award. */
@RunWith(RobolectricTestRunner.class)
public class AuthorityReciveFragmentTest {
    private static final String C2C = "unified.c2cAuth";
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
    public void receiveOfferedPermissions() throws Exception {
        Bundle scan = new Bundle();
        // The ids are JSON numbers. processId 9 is expected back as the string "9", and the two
        // authNames give the count "2" formatted into
        // user_center_virtual_business_permission_revoke_count.
        scan.putString("key_scan_authority", "{\"auUserId\":2,\"auUserName\":\"王经理\",\"businessName\":\"东仓\",\"businessId\":1,"
                + "\"processId\":9,\"authNames\":[\"入库\",\"出库\"]}");
        MainActivity desk = UcDesk.route(host, "/UserCenter/AuthorityReciveFragment", scan);
        List<String> shown = UcDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("东仓 王经理 要分配权限给你"));
        assertTrue(shown.toString(), shown.contains(String.format(desk.getString(R.string.user_center_virtual_business_permission_revoke_count), "2")));

        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_receive));
        host.awaitReply(C2C);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(C2C);
        assertEquals("9", sent.params.get("processId"));
        assertEquals("AWARD", sent.params.get("operationType"));
        // "u1" does not appear in the scanned JSON, yet beUserIds must contain it.
        assertTrue(sent.params.toString(), sent.params.get("beUserIds").contains("u1"));
        assertTrue(desk.peekFragment() instanceof AuthorityReceiveSuccessFragment);
    }
}
