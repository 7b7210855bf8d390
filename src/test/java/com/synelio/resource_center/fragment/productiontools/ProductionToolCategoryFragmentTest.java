/*
 * Covers the production-tool entry function. The new-tool path goes through the category chooser
 * to the general tool form or the access-control form. The existing-tool path goes through a
 * warehouse list to the tools in the chosen warehouse, and a last test retries a failed authority
 * check from the error page. categories() is the shared opening for the new-tool tests. Canned
 * replies are set inside each test before the screen that reads them opens.
 */
package com.synelio.resource_center.fragment.productiontools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;
import com.synelio.resource_center.fragment.productiontools.newequipment.ChooseNewCategroyFragment;
import com.synelio.resource_center.fragment.productiontools.newequipment.NewInputAccessControlToolFragment;
import com.synelio.resource_center.fragment.productiontools.newequipment.NewInputGenerationToolFragment;
import com.synelio.resource_center.fragment.productiontools.newequipment.SelectEquipUnitFragment;
import com.synelio.resource_center.fragment.productiontools.usedequipment.SelectToolsAddFragment;
import com.synelio.resource_center.fragment.productiontools.usedequipment.SelectWareHouseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * ENTER_PROD_TOOLS, "new tool": the unit's tool categories; a production
 * tool category opens the tool entry form, the gate category NT_ACS the access-control entry form;
 * "existing tool": the unit's warehouses, then the tools in the chosen one. The tool
 * form's unit row picks one of the unit's units.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductionToolCategoryFragmentTest {
    private static final String CATEGORIES = "category.selectToolCategory";
    private static final String UNITS = "CmUnit.selectUnitNames";
    private static final String STOCKS = "ImAbstractObject.selectImAbstractObjects";
    private static final String TOOLS = "imAbstractObject.queryToolsNameAndNumByCategoryAndStock";
    /**
     * The retry test counts requests to this method rather than awaiting a reply, because the
     * check is made more than once.
     */
    private static final String AUTH = "auth.checkAuthority";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Sets two categories, opens the function, taps "new tool" and returns the desk with the
     * category chooser on top, after checking that the request was scoped by businessId.
     */
    private MainActivity categories() throws Exception {
        // The second category has code NT_ACS, which leads to the access-control form; the first
        // leads to the general tool form.
        host.gateway.setReply(CATEGORIES, "{\"code\":\"0\",\"data\":[{\"name\":\"扳手\",\"categoryUkid\":\"c1\",\"code\":\"NT_WRENCH\"},"
                + "{\"name\":\"门禁机\",\"categoryUkid\":\"c2\",\"code\":\"NT_ACS\"}]}");
        MainActivity desk = RcDesk.function(host, "ENTER_PROD_TOOLS");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ProductionToolCategoryFragment);
        RcDesk.pause(host);
        AppHost.tap(desk.findViewById(R.id.ll_add_new_tool));
        host.awaitReply(CATEGORIES);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ChooseNewCategroyFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(CATEGORIES).params.get("businessId"));
        return desk;
    }

    @Test
    public void entersProductionToolOfCategory() throws Exception {
        // An empty relation list, so the form opens with no attribute rows.
        host.gateway.setReply("Relation.selectRelation", "{\"code\":\"0\",\"data\":[]}");
        MainActivity desk = categories();
        AppHost.tap(RcDesk.row(desk, "扳手"));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewInputGenerationToolFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("扳手"));

        // One unit; choosing it returns to the tool form with "台" in the unit field.
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"unitName\":\"台\",\"unitUkid\":\"u7\"}]}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.ll_department_unit));
        host.awaitReply(UNITS);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SelectEquipUnitFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(UNITS).params.get("ownerUkid"));
        RcDesk.pick(desk, "台");
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewInputGenerationToolFragment);
        assertEquals("台", ((TextView) desk.peekFragment().getView().findViewById(R.id.tv_unit)).getText().toString());
    }

    @Test
    public void entersGateDevice() throws Exception {
        // Only the routing is checked here: a tap on the NT_ACS category puts the access-control
        // form on top.
        MainActivity desk = categories();
        AppHost.tap(RcDesk.row(desk, "门禁机"));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewInputAccessControlToolFragment);
    }

    /** A gate category without attributes: a name and a warehouse are enough for Next. */
    @Test
    public void gateDeviceWithoutAttributesGoesOnWithNameAndWarehouse() throws Exception {
        // With no attributes, a name and a warehouse are the only inputs needed to enable Next.
        host.gateway.setReply("Relation.selectRelation", "{\"code\":\"0\",\"data\":[]}");
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"一号仓\",\"abstractObjectUkid\":\"s1\"}]}}");
        MainActivity desk = categories();
        AppHost.tap(RcDesk.row(desk, "门禁机"));
        // Waits for the attribute request so that the form is built before its fields are filled.
        host.awaitReply("Relation.selectRelation");
        View form = desk.peekFragment().getView();
        ((TextView) form.findViewById(R.id.cet_name)).setText("门禁A1");
        // The right part of the warehouse row opens a dialog listing the stock reply.
        AppHost.tap(form.findViewById(R.id.tt_warehouse).findViewById(R.id.ll_right));
        host.awaitReply(STOCKS);
        // Confirming the dialog with its single warehouse, together with the typed name, must be
        // enough to enable the Next button.
        RcDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(RcDesk.find(desk, "下一步").isEnabled());
    }

    @Test
    public void addsCodesToToolsInStock() throws Exception {
        // One warehouse, with ukid s1, which the tool query below must send as stockId.
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"一号仓\",\"abstractObjectUkid\":\"s1\"}]}}");
        MainActivity desk = RcDesk.function(host, "ENTER_PROD_TOOLS");
        RcDesk.pause(host);
        AppHost.tap(desk.findViewById(R.id.ll_have_tool));
        host.awaitReply(STOCKS);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SelectWareHouseFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(STOCKS).params.get("ownerUkid"));

        AppHost.tap(RcDesk.row(desk, "一号仓"));
        host.awaitReply(TOOLS);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SelectToolsAddFragment);
        assertEquals("s1", host.gateway.getLastRequest(TOOLS).params.get("stockId"));
    }

    /** The authority check fails; a tap on the error page asks it again, and the screen opens once it passes. */
    @Test
    public void retryAfterFailedAuthorityCheckAsksItAgain() throws Exception {
        // Opens the desk without a function, so the failing authority reply can be set before the
        // function is asked for.
        MainActivity desk = RcDesk.open(host);
        host.gateway.setReply(AUTH, "{\"code\":\"1\",\"msg\":\"系统繁忙\"}");
        // Records how many checks were already sent, so the waits below detect only new ones.
        final int asked = host.gateway.getRequests(AUTH).size();
        // Routes to the function directly, so its authority check meets the failing reply set
        // above.
        TaskRouterUtils.goFunction(desk, "ENTER_PROD_TOOLS", RcDesk.function("ENTER_PROD_TOOLS"));
        // Waits for the first check made after the count was taken.
        host.await(() -> host.gateway.getRequests(AUTH).size() > asked);
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ProductionToolCategoryFragment);
        // The base fragment's loading and error area; once the retry passes, it must be gone.
        View state = desk.peekFragment().getView().findViewById(com.synelio.common.R.id.base_fragment_loading);

        host.gateway.setReply(AUTH, "{\"code\":\"0\",\"data\":true}");
        // The error text's parent is the error page, and tapping it starts the retry.
        AppHost.tap((View) RcDesk.find(desk, "系统繁忙").getParent()); // the error page, which retries
        // asked + 1 means the retry is the second check since the count was taken.
        host.await(() -> host.gateway.getRequests(AUTH).size() > asked + 1);
        host.settle();
        assertEquals(View.GONE, state.getVisibility());
        // The "new tool" row being shown means the function's content has replaced the error page.
        assertTrue(desk.findViewById(R.id.ll_add_new_tool).isShown());
    }
}
