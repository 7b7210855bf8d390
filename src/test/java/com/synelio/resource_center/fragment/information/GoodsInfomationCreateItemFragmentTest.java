/*
 * Opens the resource summary from its card code and checks the combined list. The gateway's one
 * scripted row, a goods item, must show both its name and its type name once the list reply
 * arrives.
 */
package com.synelio.resource_center.fragment.information;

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

/** The desk code RESOURCE_SUMMARY opens GoodsInfomationCreateItem, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class GoodsInfomationCreateItemFragmentTest {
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
    public void listsItemsAndResources() throws Exception {
        host.gateway.setReply("resource.paginationItemOrResource", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"东北大米\",\"typeName\":\"商品\",\"type\":\"H_GOODS\"}]}}");
        // Opened through RcDesk.card rather than RcDesk.function.
        MainActivity desk = RcDesk.card(host, "RESOURCE_SUMMARY");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof GoodsInfomationCreateItemFragment);
        host.awaitReply("resource.paginationItemOrResource");
        List<String> shown = RcDesk.shown(desk);
        // Both the item's name and its typeName appear among the shown texts.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("东北大米", "商品")));
    }
}
