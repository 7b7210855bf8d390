/*
 * Opens the delivery-confirmation task with a scripted details reply and checks that the task
 * card's id is sent and that the two totals fill the page. Confirming takes two taps: the page
 * button, then the dialog's confirm. Only after the second tap does performTask go out with the
 * task and business ids, and the success page replaces the form.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Task DELIVERY_CONFIRMATION → the handover totals; confirming it sends performTask and shows success. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryConfirmFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String DETAILS = "handover.getHadoverById";
    private static final String PERFORM = "handover.performTask";

    @Test
    public void confirmDeliveryShowsTotalsAndConfirms() throws Exception {
        // Set before the task opens, because the screen asks for the details as it appears.
        host.gateway.setReply(DETAILS, "{\"code\":\"0\",\"data\":{\"totalGroupItems\":3,\"totalItems\":12}}");
        MainActivity desk = WhDesk.task(host, "DELIVERY_CONFIRMATION");
        host.awaitReply(DETAILS);
        assertTrue(desk.peekFragment() instanceof DeliveryConfirmFragment);
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(DETAILS).params.get("taskUkid"));
        View page = desk.peekFragment().getView();
        // totalGroupItems 3 goes to the left number and totalItems 12 to the right.
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_delivery_confirm_number_l)).getText().toString());
        assertEquals("12", ((TextView) page.findViewById(R.id.tv_delivery_confirm_number_r)).getText().toString());

        AppHost.tap(page.findViewById(R.id.btn_confirm));
        // The first tap only opens a confirmation dialog; this tap on its confirm button is what
        // sends performTask.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_custom_confirm));
        host.awaitReply(PERFORM);
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(PERFORM).params.get("taskUkid"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(PERFORM).params.get("businessId"));
        assertTrue(desk.peekFragment() instanceof DeliveryConfirmSuccessFragment);
    }
}
