package com.synelio.resource_center.fragment.productiontools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;
import com.synelio.resource_center.fragment.productiontools.newequipment.ChooseNewCategroyFragment;
import com.synelio.resource_center.fragment.productiontools.newequipment.NewInputAccessControlToolFragment;
import com.synelio.resource_center.fragment.productiontools.newequipment.NewInputGenerationToolFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RC-39 / RC-40: ENTER_PROD_TOOLS, "new tool": the unit's tool categories; a production tool
 * category opens the tool entry form, the gate category NT_ACS the access-control entry form.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductionToolCategoryFragmentTest {
    private static final String CATEGORIES = "category.selectToolCategory";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private MainActivity categories() throws Exception {
        host.gateway.setReply(CATEGORIES, "{\"code\":\"0\",\"data\":[{\"name\":\"扳手\",\"categoryUkid\":\"c1\",\"code\":\"NT_WRENCH\"},"
                + "{\"name\":\"门禁机\",\"categoryUkid\":\"c2\",\"code\":\"NT_ACS\"}]}");
        MainActivity desk = RcDesk.function(host, "ENTER_PROD_TOOLS");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ProductionToolCategoryFragment);
        RcDesk.pause(host);
        desk.findViewById(R.id.ll_add_new_tool).performClick();
        host.awaitReply(CATEGORIES);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ChooseNewCategroyFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(CATEGORIES).params.get("businessId"));
        return desk;
    }

    @Test
    public void entersProductionToolOfCategory() throws Exception {
        MainActivity desk = categories();
        RcDesk.row(desk, "扳手").performClick();
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewInputGenerationToolFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("扳手"));
    }

    @Test
    public void entersGateDevice() throws Exception {
        MainActivity desk = categories();
        RcDesk.row(desk, "门禁机").performClick();
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewInputAccessControlToolFragment);
    }
}
