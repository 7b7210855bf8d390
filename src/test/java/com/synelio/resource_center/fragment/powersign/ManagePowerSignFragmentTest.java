package com.synelio.resource_center.fragment.powersign;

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

import java.util.Arrays;
import java.util.List;

/** RC-28: the desk code AUTH_TAG_MANAGE opens ManagePowerSign, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class ManagePowerSignFragmentTest {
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
    public void listsAuthorityTags() throws Exception {
        host.gateway.setReply("tagManage.listTags", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"tagId\":\"t1\",\"tagName\":\"财务组\",\"relatedItems\":[{\"relaContentId\":\"a\",\"relaContentName\":\"付款\"}]}]}}");
        MainActivity desk = RcDesk.function(host, "AUTH_TAG_MANAGE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ManagePowerSignFragment);
        host.awaitReply("tagManage.listTags");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("tagManage.listTags").params.get("businessId"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("财务组", "1")));
    }
}
