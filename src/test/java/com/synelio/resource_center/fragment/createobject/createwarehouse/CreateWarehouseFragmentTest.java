/*
 * Opens the warehouse form by route with an empty Bundle and fills name, map address, description,
 * one attribute and one label through their sub-pages. It then taps "complete" and reads the save
 * request's imAbstractObject JSON back. Unlike the tool test, no category is chosen and no gateway
 * reply is scripted before saving.
 */
package com.synelio.resource_center.fragment.createobject.createwarehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
 * The route /ResourceCenter/CreateWarehouseFragment (no desk code) opens the old warehouse
 * form; name, address (map), description, an attribute and a label fill it, and "complete" saves
 * the warehouse (item.saveAbstractObject, type H_STOCK).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateWarehouseFragmentTest {
    /**
     * Gateway method that carries the save; the test reads its last request.
     */
    private static final String SAVE = "item.saveAbstractObject";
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
    public void savesWarehouse() throws Exception {
        MainActivity desk = RcDesk.open(host);
        // The route pushes the form directly, without a desk code.
        desk.pushFragment("/ResourceCenter/CreateWarehouseFragment", new Bundle(), true);
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateWarehouseFragment);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rel_name));
        host.settle();
        // The name row opens WarehouseAddNameFragment; its confirm must pop back to the form with
        // the name shown.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof WarehouseAddNameFragment);
        ((EditText) desk.peekFragment().getView().findViewById(R.id.set_rule_name)).setText("北区冷库");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateWarehouseFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("北区冷库"));

        // RcDesk.address goes through the map step with a city and a street; only the city is
        // checked in the saved cmAddress.
        RcDesk.address(host, desk, "广州市", "北环路8号");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rel_describe));
        host.settle();
        ((EditText) desk.peekFragment().getView().findViewById(R.id.goods_descrip)).setText("零下十八度");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
        RcDesk.attribute(host, desk, "库容", "500");
        RcDesk.label(host, desk, "冷库");
        RcDesk.complete(desk, R.id.goods_scroll);
        host.awaitReply(SAVE);
        JSONObject stock = JSON.parseObject(host.gateway.getLastRequest(SAVE).params.get("imAbstractObject"));
        // The type saved is CREATE_H_STOCK, the value this assertion requires.
        assertEquals("CREATE_H_STOCK", stock.getString("type"));
        assertEquals("北区冷库", stock.getString("name"));
        // The description page's text is saved as introduction.
        assertEquals("零下十八度", stock.getString("introduction"));
        assertEquals("广州市", stock.getJSONObject("cmAddress").getString("city"));
        assertEquals("500", stock.getJSONArray("attributeList").getJSONObject(0).getString("attributeValue"));
        assertEquals("lb1", stock.getJSONArray("labelList").getJSONObject(0).getString("labelUkid"));
    }
}
