/*
 * Walks the organisation flow opened by UPDATE_H_STOCK: the unit's organisations are listed, and
 * picking one loads its detail page with the principal and warehouses. From there a new warehouse
 * is created with a name and a map place under the organisation, after which the warehouse list is
 * fetched again. Finally the current user, read from the values stored at the start, is made
 * principal. The user's name and id must be in shared preferences before the desk opens, since
 * "choose self" sends that id.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.map.NearAddressBean;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/**
 * UPDATE_H_STOCK lists the unit's organisations; a tapped one shows its warehouses, gets a new warehouse (its
 * "add warehouse" row: name and a place on the map, createStock.createStock) and the user as its new principal.
 */
@RunWith(RobolectricTestRunner.class)
public class EditOrganizationListFragmentTest {
    /**
     * Organisations of a business unit.
     */
    private static final String ORGS = "createStock.queryOrgByBuId";
    /**
     * Warehouses of one organisation; requested on entering the detail page and again after a
     * create.
     */
    private static final String STOCKS = "imAbstractObject.queryStockList";
    private static final String PRINCIPAL = "cmBusinessOrg.updateOrgPrincipal";
    private static final String CREATE = "createStock.createStock";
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
     * The stored user id u-5 is what "choose self" must send as principal later.
     */
    @Test
    public void addsWarehouseAndChangesPrincipal() throws Exception {
        BaseApplication.sp.putValue("sp_person_name", "王五");
        BaseApplication.sp.putValue("sp_user_id", "u-5");
        // One organisation, o1, with 张三 (u-3) as its principal before the change.
        host.gateway.setReply(ORGS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"orgName\":\"东区仓储\",\"orgId\":\"o1\",\"orgPrincipalName\":\"张三\",\"orgPrincipal\":\"u-3\"}]}}");
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":[{\"name\":\"一号仓\",\"introduction\":\"冷库\"}]}");
        MainActivity desk = RcDesk.function(host, "UPDATE_H_STOCK");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof EditOrganizationListFragment);
        host.awaitReply(ORGS);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(ORGS).params.get("businessUnitId"));

        RcDesk.pick(desk, "东区仓储");
        host.awaitReply(STOCKS);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof EditOrganizationDetailFragment);
        assertEquals("o1", host.gateway.getLastRequest(STOCKS).params.get("orgId"));
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("张三", "一号仓", "冷库")));

        // The new-warehouse page asks for an attribute list first, so an empty one is scripted;
        // the create answers with the new id w9.
        host.gateway.setReply("createStock.getAttributeList", "{\"code\":\"0\",\"data\":[]}");
        host.gateway.setReply(CREATE, "{\"code\":\"0\",\"data\":\"w9\"}");
        RcDesk.tap(desk, desk.getString(R.string.rc_finger_add_warehouse));
        host.awaitReply("createStock.getAttributeList");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewCreateWarehouseFragment);
        // The name field is found by its label text rather than by id.
        RcDesk.field(desk, desk.getString(R.string.rc_finger_warehouse_name)).setText("二号仓");
        RcDesk.tap(desk, desk.getString(R.string.rc_tap_address));
        // Tapping the address starts the map activity for a result; its answer is given by hand as
        // a NearAddressBean under address_bean.
        ShadowActivity.IntentForResult map = shadowOf(desk).getNextStartedActivityForResult();
        NearAddressBean place = new NearAddressBean();
        place.setProvince("广东省");
        place.setCity("深圳市");
        place.setCounty("南山区");
        place.setAddress("科技园2号");
        shadowOf(desk).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("address_bean", place));
        // Button 0 of the bar saves the new warehouse; the create carries the organisation id o1.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.bac)).getBtn(0));
        host.awaitReply(CREATE);
        assertEquals("o1", host.gateway.getLastRequest(CREATE).params.get("orgId"));
        assertEquals("二号仓", JSON.parseObject(host.gateway.getLastRequest(CREATE).params.get("imAbstractObject")).getString("name"));
        // After the create, the warehouse list is asked for again and the detail page is back on
        // top.
        host.awaitReply(STOCKS);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof EditOrganizationDetailFragment);

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_org_ruler));
        // The principal row opens a dialog; choosing self takes the stored user, and button 0 of
        // the same bar then sends the change.
        RcDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.resource_choose_self));
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.bac)).getBtn(0));
        host.awaitReply(PRINCIPAL);
        Map<String, String> sent = host.gateway.getLastRequest(PRINCIPAL).params;
        assertEquals("o1", sent.get("orgId"));
        // The principal sent is u-5, the id stored at the start, replacing u-3.
        assertEquals("u-5", sent.get("orgPrincipal"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof EditOrgSuccessFragment);
    }
}
