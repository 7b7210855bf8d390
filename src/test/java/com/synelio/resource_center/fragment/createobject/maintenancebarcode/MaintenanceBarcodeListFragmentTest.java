package com.synelio.resource_center.fragment.createobject.maintenancebarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** RC-38: CREATE_MATERIAL_CODE lists the unit's goods; typed material codes are registered for the tapped goods item. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceBarcodeListFragmentTest {
    private static final String GOODS = "CreateMaterialCode.getItemInfoByBrandAndUkidWithMaterialCodeList";
    private static final String CREATE = "CreateMaterialCode.createMaterialCodeList";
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
    public void registersTypedMaterialCodes() throws Exception {
        host.gateway.setReply("relation.getBrands", "{\"code\":\"0\",\"data\":[\"可口\"]}");
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"雪碧\",\"itemUkid\":\"71\",\"identifyCodeList\":[\"690456\"],"
                + "\"cmAttributeRelationList\":[{\"attributeValue\":\"柠檬\"},{\"attributeValue\":\"500ml\"}]}]}}");
        MainActivity desk = RcDesk.function(host, "CREATE_MATERIAL_CODE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof MaintenanceBarcodeListFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(GOODS).params.get("ownerUkid"));
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("雪碧", "条码：690456", "柠檬", "500ml")));

        RcDesk.tap(desk, "雪碧");
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BarCodeInputFragment);
        ViewGroup rows = (ViewGroup) desk.peekFragment().getView().findViewById(R.id.ll_content);
        for (String code : new String[]{"MC0001", "MC0002"}) { // a user types each code into the field in focus
            EditText field = rows.getChildAt(code.endsWith("1") ? 0 : 1).findViewById(R.id.goods_attribute);
            assertTrue(field.requestFocus());
            field.setText(code);
        }
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(1));
        host.awaitReply(CREATE);

        Map<String, String> sent = host.gateway.getLastRequest(CREATE).params;
        assertEquals("71", sent.get("itemUkid"));
        assertEquals(RcDesk.BU, sent.get("ownerUkid"));
        assertEquals("[\"MC0001\",\"MC0002\"]", sent.get("materialObjectCodeList"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BarCodeSuccessFragment);
    }
}
