package com.synelio.resource_center.fragment.creategoodsinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RC-01 / RC-02: the task card CREATE_H_GOODS opens step 1 of a new goods item; its category row
 * walks the unit's category tree down to a last-level category, which step 1 then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionCommodityCategoriesFagmentTest {
    private static final String CATEGORIES = "category.selectCategory";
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
    public void picksGoodsCategory() throws Exception {
        host.gateway.setReply(CATEGORIES, "{\"code\":\"0\",\"data\":[{\"name\":\"食品\",\"level\":\"1\",\"leafNode\":\"0\",\"source\":\"0\","
                + "\"categoryUkid\":\"c1\",\"metaCategoryUkid\":\"m1\",\"categoryTreeUkid\":\"t1\"}]}");
        MainActivity desk = RcDesk.task(host, "CREATE_H_GOODS");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof StepsFirstToFillBasicInformationFragment);
        desk.findViewById(R.id.rl_category_of_goods).performClick();
        host.awaitReply(CATEGORIES);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SelectionCommodityCategoriesFagment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(CATEGORIES).params.get("businessId"));

        host.gateway.setReply(CATEGORIES, "{\"code\":\"0\",\"data\":[{\"name\":\"饼干\",\"level\":\"2\",\"leafNode\":\"1\",\"source\":\"0\","
                + "\"categoryUkid\":\"c22\",\"metaCategoryUkid\":\"m22\",\"categoryTreeUkid\":\"t1\"}]}");
        RcDesk.pause(host);
        RcDesk.tap(desk, "食品");
        host.awaitReply(CATEGORIES);
        assertEquals("m1", host.gateway.getLastRequest(CATEGORIES).params.get("parentMetaCategoryUkid"));
        RcDesk.tap(desk, "饼干");
        host.settle();

        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof StepsFirstToFillBasicInformationFragment);
        assertEquals("食品/饼干", ((TextView) desk.findViewById(R.id.text_category)).getText().toString());
    }
}
