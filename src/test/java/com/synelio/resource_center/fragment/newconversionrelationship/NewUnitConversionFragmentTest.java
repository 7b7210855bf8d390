package com.synelio.resource_center.fragment.newconversionrelationship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RC-20: CREATE_UNIT_CONVERSION_RELATION opens NewUnitConversion; the base unit is picked from the unit's units. */
@RunWith(RobolectricTestRunner.class)
public class NewUnitConversionFragmentTest {
    private static final String UNITS = "CmUnit.selectUnitNames";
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
    public void picksBaseUnit() throws Exception {
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":{\"total\":2,\"list\":[{\"unitName\":\"瓶\",\"unitUkid\":\"11\"},{\"unitName\":\"箱\",\"unitUkid\":\"12\"}]}}");
        MainActivity desk = RcDesk.function(host, "CREATE_UNIT_CONVERSION_RELATION");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewUnitConversionFragment);
        ((EditText) desk.findViewById(R.id.cet_input_unit_name)).setText("啤酒组");

        desk.findViewById(R.id.rl_min_unit).performClick();
        host.awaitReply(UNITS);
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ChooseMinUnitFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(UNITS).params.get("ownerUkid"));
        RcDesk.pick(desk, "瓶");
        host.settle();

        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewUnitConversionFragment);
        assertEquals("瓶", ((android.widget.TextView) desk.findViewById(R.id.tv_min_unit)).getText().toString());
    }
}
