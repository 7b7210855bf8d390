/*
 * One Robolectric test opens AuthNotificationFragment by route, carrying a pushed notification
 * JSON in the bundle. It checks the summary text built from that JSON, then follows the
 * all-permissions button to the detail page. The DETAIL reply is scripted before routing so the
 * later tap can be answered, and the notification's processId has to come back as the detail
 * request's processId.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A distribution-result notice shows the outcome; "all permissions" loads that process's details. */
@RunWith(RobolectricTestRunner.class)
public class AuthNotificationFragmentTest {
    private static final String DETAIL = "cardAuth.getSuccessDetail";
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
    public void readDistributionNotice() throws Exception {
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"total\":0,\"list\":[]}}");
        Bundle push = new Bundle();
        // The payload is nested under "msg". businessName and auUserName make up the heading, and
        // authTotal 3 fills the count. With status 2 the test expects the line saying some
        // permissions were not assigned.
        push.putString("key_authority_notification", "{\"msg\":{\"auUserName\":\"王经理\",\"businessName\":\"东仓\",\"processId\":\"p-3\",\"status\":2,\"authTotal\":3}}");
        MainActivity desk = UcDesk.route(host, "/UserCenter/AuthNotificationFragment", push);
        List<String> shown = UcDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("东仓 王经理 要分配权限给你") && shown.contains("共3个权限, 部分权限未分配成功"));

        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_all_authority));
        host.awaitReply(DETAIL);
        assertTrue(desk.peekFragment() instanceof AuthorityDistributeAllAuthDetailPageFragment);
        // The detail request carries the processId "p-3" taken from the notification, not any id
        // from the detail reply.
        assertEquals("p-3", host.gateway.getLastRequest(DETAIL).params.get("processId"));
    }
}
