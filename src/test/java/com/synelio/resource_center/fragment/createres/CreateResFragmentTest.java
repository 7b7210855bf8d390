/*
 * Creates a sale resource through CREATE_H_SALE: the name page, description page, one attribute
 * and one label fill the form, then "complete" sends resource.saveResource. The test then reads
 * the operation ukid from the request and the rest from its rsDefined JSON.
 */
package com.synelio.resource_center.fragment.createres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.Map;

/**
 * The desk code CREATE_H_SALE opens CreateRes (category fixed to sale); its name row takes a
 * name on ResAddName, a description, an attribute and a label follow, and "complete" saves the
 * resource (resource.saveResource).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateResFragmentTest {
    /**
     * Gateway method of the resource save.
     */
    private static final String SAVE = "resource.saveResource";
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
    public void savesResource() throws Exception {
        MainActivity desk = RcDesk.task(host, "CREATE_H_SALE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateResFragment);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rel_name));
        host.settle();
        // The name row opens ResAddNameFragment, not the tool or warehouse name page.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ResAddNameFragment);
        ((EditText) desk.peekFragment().getView().findViewById(R.id.set_rule_name)).setText("冷链配送");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();

        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateResFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("冷链配送"));

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rel_describe));
        host.settle();
        ((EditText) desk.peekFragment().getView().findViewById(R.id.goods_descrip)).setText("全程冷链");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
        RcDesk.attribute(host, desk, "温度", "4");
        RcDesk.label(host, desk, "冷链");
        RcDesk.complete(desk, R.id.goods_scroll);
        host.awaitReply(SAVE);
        Map<String, String> sent = host.gateway.getLastRequest(SAVE).params;
        // The card is sent as operationUkid at the top level, outside rsDefined.
        assertEquals(RcDesk.CARD, sent.get("operationUkid"));
        JSONObject res = JSON.parseObject(sent.get("rsDefined"));
        // The typed name is saved as definedName, and the unit as definerId.
        assertEquals("冷链配送", res.getString("definedName"));
        assertEquals("全程冷链", res.getString("introduction"));
        assertEquals(RcDesk.BU, res.getString("definerId"));
        assertEquals("4", res.getJSONArray("attributeList").getJSONObject(0).getString("attributeValue"));
        assertEquals("lb1", res.getJSONArray("labelList").getJSONObject(0).getString("labelUkid"));
    }
}
