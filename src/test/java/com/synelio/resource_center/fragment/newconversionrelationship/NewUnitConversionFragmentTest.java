/*
 * Drives the unit-conversion creation flow against canned gateway replies. It opens the function
 * by its code, names the group and picks the base unit and the conversion units on their chooser
 * screens. It then types rates on the detail screen and checks the save request's parameters. Each
 * test starts its own host in setUp and stops it in tearDown, so replies set in one test don't
 * carry into the next. The second test checks that rates typed after a row is deleted are sent
 * against the rows that remain.
 */
package com.synelio.resource_center.fragment.newconversionrelationship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

/** CREATE_UNIT_CONVERSION_RELATION opens NewUnitConversion; the base unit is picked from the unit's units. */
@RunWith(RobolectricTestRunner.class)
public class NewUnitConversionFragmentTest {
    /**
     * Both the base-unit chooser and the conversion-unit chooser call this method, so each test
     * resets its reply before it opens the second chooser.
     */
    private static final String UNITS = "CmUnit.selectUnitNames";
    private static final String SAVE = "CmUnitConversionRelation.save";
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
    public void savesConversionGroup() throws Exception {
        // Two units are offered; picking the one with ukid 11 makes it the basicUnitUkid expected
        // in the save request.
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":{\"total\":2,\"list\":[{\"unitName\":\"瓶\",\"unitUkid\":\"11\"},{\"unitName\":\"箱\",\"unitUkid\":\"12\"}]}}");
        MainActivity desk = RcDesk.function(host, "CREATE_UNIT_CONVERSION_RELATION");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewUnitConversionFragment);
        ((EditText) desk.findViewById(R.id.cet_input_unit_name)).setText("啤酒组");

        // The base-unit row opens the single-choice chooser, and the awaited UNITS reply is the
        // list that chooser shows.
        AppHost.tap(desk.findViewById(R.id.rl_min_unit));
        host.awaitReply(UNITS);
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ChooseMinUnitFragment);
        // The unit lookup is scoped by the business unit, sent as ownerUkid.
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(UNITS).params.get("ownerUkid"));
        RcDesk.pick(desk, "瓶");
        host.settle();

        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewUnitConversionFragment);
        assertEquals("瓶", ((android.widget.TextView) desk.findViewById(R.id.tv_min_unit)).getText().toString());

        // The reply is narrowed to the remaining unit before the conversion chooser opens, so that
        // chooser lists only ukid 12.
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"unitName\":\"箱\",\"unitUkid\":\"12\"}]}}");
        AppHost.tap(desk.findViewById(R.id.rl_conversion_unit));
        host.awaitReply(UNITS);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ChooseConversionAfterUnitFragment);
        // Tapping a row only marks it in this multi-choice list; the form is filled when the
        // confirm button is tapped below.
        RcDesk.tap(desk, "箱");
        host.settle();
        AppHost.tap(((ChooseConversionAfterUnitFragment) desk.peekFragment()).getConfirmBtn());
        host.settle();
        assertEquals("箱", ((android.widget.TextView) desk.findViewById(R.id.tv_conversion_unit)).getText().toString());

        AppHost.tap(desk.findViewById(R.id.bt_create_conversion_rule));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewUnitConversionDetailFragment);
        ((EditText) desk.peekFragment().getView().findViewById(R.id.cet_num1)).setText("12");
        RcDesk.pause(host);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_finish));
        host.awaitReply(SAVE);
        Map<String, String> sent = host.gateway.getLastRequest(SAVE).params;
        assertEquals("11", sent.get("basicUnitUkid"));
        assertEquals("啤酒组", sent.get("unitGroupName"));
        // unitRelationList arrives as a JSON array string, and entry 0 is the single conversion
        // row; its two "12"s come from different places: the rate typed into cet_num1 and the ukid
        // of the unit chosen in the conversion chooser.
        JSONObject ratio = JSON.parseArray(sent.get("unitRelationList")).getJSONObject(0);
        assertEquals("12", ratio.getString("basicUnitConversionRate"));
        assertEquals("12", ratio.getString("unitUkid"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewUnitConversionSuccessFragment);
    }

    @Test
    public void savesRateOfRowBelowDeletedRow() throws Exception {
        // Only one unit is offered here, since this test is about the conversion rows, not the
        // base unit.
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"unitName\":\"瓶\",\"unitUkid\":\"11\"}]}}");
        MainActivity desk = RcDesk.function(host, "CREATE_UNIT_CONVERSION_RELATION");
        ((EditText) desk.findViewById(R.id.cet_input_unit_name)).setText("啤酒组");
        AppHost.tap(desk.findViewById(R.id.rl_min_unit));
        host.awaitReply(UNITS);
        RcDesk.pick(desk, "瓶");
        host.settle();

        // Four conversion units give the detail screen four rows, and the assertion below relies
        // on row 4 being the last tapped unit, with ukid 15.
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":{\"total\":4,\"list\":[{\"unitName\":\"箱\",\"unitUkid\":\"12\"},{\"unitName\":\"盒\",\"unitUkid\":\"13\"},{\"unitName\":\"袋\",\"unitUkid\":\"14\"},{\"unitName\":\"件\",\"unitUkid\":\"15\"}]}}");
        AppHost.tap(desk.findViewById(R.id.rl_conversion_unit));
        host.awaitReply(UNITS);
        for (String unit : new String[] {"箱", "盒", "袋", "件"}) {
            RcDesk.tap(desk, unit);
        }
        host.settle();
        AppHost.tap(((ChooseConversionAfterUnitFragment) desk.peekFragment()).getConfirmBtn());
        host.settle();
        AppHost.tap(desk.findViewById(R.id.bt_create_conversion_rule));
        host.settle();

        // Rows 1, 2 and 4 stay after row 3 is deleted; the third relation is row 4's.
        View detail = desk.peekFragment().getView();
        // Deleting row 3 (ukid 14) leaves the ids of the other rows' inputs as they were, which is
        // why row 4 is still filled through cet_num4.
        AppHost.tap(detail.findViewById(R.id.iv_delete3));
        ((EditText) detail.findViewById(R.id.cet_num1)).setText("6");
        ((EditText) detail.findViewById(R.id.cet_num2)).setText("12");
        ((EditText) detail.findViewById(R.id.cet_num4)).setText("24");
        RcDesk.pause(host);
        AppHost.tap(detail.findViewById(R.id.bt_finish));
        host.awaitReply(SAVE);
        // With row 3 gone the list holds three entries, so index 2 must carry row 4's rate 24 and
        // ukid 15, not the deleted row's values.
        JSONObject third = JSON.parseArray(host.gateway.getLastRequest(SAVE).params.get("unitRelationList")).getJSONObject(2);
        assertEquals("24", third.getString("basicUnitConversionRate"));
        assertEquals("15", third.getString("unitUkid"));
    }
}
