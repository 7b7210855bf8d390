/*
 * Checks the new-registration function. A delivery number that is not accepted makes no call. An
 * accepted one first calls page load for the job point, then the registration lookup with that job
 * point and the number. The lookup reply opens the registration form with the number as its
 * argument and the driver name shown.
 */
package com.synelio.warehouse.fragment.warehouseregistration.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import com.synelio.warehouse.fragment.warehouseregistration.RegistrationFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fn STORAGE_REGIST → scan the delivery number → the registration form for it. */
@RunWith(RobolectricTestRunner.class)
public class ScanRegistNumbersFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String PAGE = "swStorageEnregisterService.getPageLoad";
    private static final String GET = "swStorageEnregisterService.getSwStorageEnregister";

    @Test
    public void registerDeliveryScansNumberAndOpensRegistration() throws Exception {
        MainActivity desk = WhDesk.function(host, "STORAGE_REGIST");
        assertTrue(desk.peekFragment() instanceof ScanRegistNumbersFragment);
        // The replies are set only after the scan page is up, because here page load runs after a
        // number is accepted and not on open.
        host.gateway.setReply(PAGE, "{\"code\":\"0\",\"data\":{\"jobPointUkid\":\"jp-1\"}}");
        // The lookup reply nests the record under swStorageEnregister.
        host.gateway.setReply(GET, "{\"code\":\"0\",\"data\":{\"swStorageEnregister\":{\"billType\":\"0\",\"outOrderNo\":\"SO20240001\",\"driverName\":\"李四\"}}}");
        EditText number = (EditText) desk.findViewById(R.id.kbde_warehouse_input_number);
        // "SO-1" is refused with no request, which the empty page-load request list confirms.
        number.setText("SO-1");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
        assertTrue(host.gateway.getRequests(PAGE).isEmpty());

        number.setText("SO20240001");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Page load goes out first with the business unit, then the lookup uses its job point, so
        // the awaits follow that order.
        host.awaitReply(PAGE);
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(PAGE).params.get("businessUnitId"));
        host.awaitReply(GET);
        assertEquals("jp-1", host.gateway.getLastRequest(GET).params.get("jobPointUkid"));
        assertEquals("SO20240001", host.gateway.getLastRequest(GET).params.get("outOrderNo"));
        assertTrue(desk.peekFragment() instanceof RegistrationFragment);
        assertEquals("SO20240001", desk.peekFragment().getArguments().getString("outOrderNo"));
        // settle lets the form show the reply fields before its texts are read.
        host.settle();
        assertTrue(WhDesk.texts(desk).contains("李四"));
    }
}
