/*
 * Covers the pick-up function's plate screen in three scenarios, each opening it with a scripted
 * handover-code reply. In the first, the typed plate is upper-cased, prefixed with the province
 * letter shown, and sent to fetch a code that the next screen receives. A reply that already holds
 * a plate opens with the field locked, and the code page's edit check leads back with the field
 * unlocked. An error reply leaves the plate screen open.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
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

/** Fn PICK_UP_GOODS → the driver keys the plate number → the pick-up (handover) QR code. */
@RunWith(RobolectricTestRunner.class)
public class DriverApplyFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String CODE = "handover.getHandoverCode";
    private static final String EDIT = "handover.editHandoverCodeCheck";

    @Test
    public void driverGetsPickUpCodeForPlateNumber() throws Exception {
        host.gateway.setReply(CODE, "{\"code\":\"0\",\"data\":{\"edit\":\"true\"}}");
        MainActivity desk = WhDesk.function(host, "PICK_UP_GOODS");
        host.awaitReply(CODE);
        assertTrue(desk.peekFragment() instanceof DriverApplyFragment);
        // Opening the function also sends the WhDesk.AUTH request, with the function name as
        // operationType.
        assertEquals("PICK_UP_GOODS", host.gateway.getLastRequest(WhDesk.AUTH).params.get("operationType"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(CODE).params.get("businessId"));

        View page = desk.peekFragment().getView();
        String letter = ((TextView) page.findViewById(R.id.tv_province_letter)).getText().toString();
        ((EditText) page.findViewById(R.id.edt_plate_number)).setText("a12345");
        host.gateway.setReply(CODE, "{\"code\":\"0\",\"data\":{\"handoverCode\":\"HC-9\"}}");
        AppHost.tap(page.findViewById(R.id.btn_confirm));
        host.awaitReply(CODE);
        // cardNo is the displayed province letter followed by the upper-cased plate, while the
        // number argument below leaves the letter out.
        assertEquals(letter + "A12345", host.gateway.getLastRequest(CODE).params.get("cardNo"));
        assertTrue(desk.peekFragment() instanceof DriverApplyCodeFragment);
        assertEquals("HC-9", desk.peekFragment().getArguments().getString("code"));
        assertEquals("A12345", desk.peekFragment().getArguments().getString("number"));
    }

    @Test
    public void editOnCodePageUnlocksStoredPlate() throws Exception {
        host.gateway.setReply(CODE, "{\"code\":\"0\",\"data\":{\"cardNo\":\"XA12345\",\"handoverCode\":\"HC-9\"}}");
        host.gateway.setReply(EDIT, "{\"code\":\"0\",\"data\":true}");
        MainActivity desk = WhDesk.function(host, "PICK_UP_GOODS");
        host.awaitReply(CODE);
        View page = desk.peekFragment().getView();
        EditText plate = (EditText) page.findViewById(R.id.edt_plate_number);
        // With a stored cardNo in the reply, the field opens locked: a null key listener refuses
        // typing.
        assertNull(plate.getKeyListener());
        AppHost.tap(page.findViewById(R.id.btn_confirm));
        host.awaitReply(CODE);
        // Confirming fetches the code and also runs the edit check, which replies true.
        host.awaitReply(EDIT);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_confirm));
        host.awaitReply(EDIT);
        assertTrue(desk.peekFragment() instanceof DriverApplyFragment);
        // The same EditText is checked again, so going back shows the original plate view, now
        // accepting typing.
        assertNotNull(plate.getKeyListener());
    }

    @Test
    public void plateLookupErrorKeepsScreenOpen() throws Exception {
        // A non-zero code on the opening request must not close or replace the plate screen.
        host.gateway.setReply(CODE, "{\"code\":\"2001\",\"msg\":\"无记录\"}");
        MainActivity desk = WhDesk.function(host, "PICK_UP_GOODS");
        host.awaitReply(CODE);
        assertTrue(desk.peekFragment() instanceof DriverApplyFragment);
    }
}
