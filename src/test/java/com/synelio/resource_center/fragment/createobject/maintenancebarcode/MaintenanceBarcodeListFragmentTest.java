package com.synelio.resource_center.fragment.createobject.maintenancebarcode;

import static org.junit.Assert.assertEquals;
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

/** RC-38: the desk code CREATE_MATERIAL_CODE opens MaintenanceBarcodeList, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceBarcodeListFragmentTest {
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
    public void listsGoodsForMaterialCodes() throws Exception {
        host.gateway.setReply("relation.getBrands", "{\"code\":\"0\",\"data\":[\"可口\"]}");
        host.gateway.setReply("CreateMaterialCode.getItemInfoByBrandAndUkidWithMaterialCodeList", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"雪碧\",\"identifyCodeList\":[\"690456\"],\"cmAttributeRelationList\":[{\"attributeValue\":\"柠檬\"},{\"attributeValue\":\"500ml\"}]}]}}");
        MainActivity desk = RcDesk.function(host, "CREATE_MATERIAL_CODE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof MaintenanceBarcodeListFragment);
        host.awaitReply("CreateMaterialCode.getItemInfoByBrandAndUkidWithMaterialCodeList");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("CreateMaterialCode.getItemInfoByBrandAndUkidWithMaterialCodeList").params.get("ownerUkid"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("雪碧", "条码：690456", "柠檬", "500ml")));
    }
}
