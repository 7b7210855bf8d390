/*
 * Walks the package-weighing flow with no scale hardware. enterPackageWeightWorkCode enters a work
 * code whose match reply names PACKAGE_WEIGHT, which starts the camera activity for the scale's
 * code. The test launches that intent, types the scale code, and checks the device lookup, the
 * started BluetoothElectronicService and the connect order caught by Orders. It then posts the
 * service's events itself (connected, a reading, a ring scan) and checks the saved weight. The
 * second test enters weighing by hand and expects a 14-character typed weight to show as 0g with
 * nothing saved.
 */
package com.synelio.taskcenter.fragment.handweighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.CaptureActivity;
import com.synelio.common.bean.bluetooth.WeightResultBean;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectWeighEvent;
import com.synelio.common.eventbus_event.ConnectWeightSuccessEvent;
import com.synelio.common.eventbus_event.ElectronicWeightResultEvent;
import com.synelio.common.service.BluetoothElectronicService;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A PACKAGE_WEIGHT work code → camera scan of the scale's code (CaptureActivity) → scale
 * looked up (PT_WEIGHING_MACHINE) and BluetoothElectronicService told its address; no scale
 * hardware, so the test posts the service's events (connected, a 1.25 kg reading) → the ring scans
 * a parcel → its weight is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class HandWeighingFragmentTest {
    /**
     * Operation names used to queue gateway replies and read back the requests sent under them.
     */
    private static final String MATCH = "cfDataRelationService.matchCardUnitWithAuth";
    private static final String DEVICE = "deviceService.getDeviceInfo";
    private static final String SAVE = "tsPackageService.saveItemWeightInfo";
    private AppHost host;
    /**
     * One receiver per test, registered on the default EventBus in setUp; its list is read after
     * the scale lookup.
     */
    private final Orders orders = new Orders();

    /** Receives the connect orders meant for BluetoothElectronicService. */
    public static class Orders {
        /**
         * Holds the message of each ConnectWeighEvent in posting order; the main test expects
         * exactly one, the mac from the device reply.
         */
        final List<String> connect = new ArrayList<>();

        /**
         * EventBus finds this handler by its public onEvent name and its parameter type, so
         * renaming it or changing the type stops delivery.
         */
        public void onEvent(ConnectWeighEvent order) {
            connect.add(order.getMsg());
        }
    }

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // Registered before any action so that the connect order posted during the scale lookup is
        // caught.
        EventBus.getDefault().register(orders);
    }

    @After
    public void tearDown() {
        // The default EventBus is a process-wide singleton, so unregistering keeps this receiver
        // from collecting events in later tests.
        EventBus.getDefault().unregister(orders);
        host.stop();
    }

    @Test
    public void weighParcelsOnBluetoothScale() throws Exception {
        MainActivity desk = enterPackageWeightWorkCode();

        // The work-code entry started the capture screen for a result; the test launches that same
        // intent itself so it can type into it.
        Intent camera = shadowOf(desk).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        Activity capture = host.launch(camera);
        // Queued before the confirm tap. Its mac is expected as the connect order and its
        // deviceName in the connected event below.
        host.gateway.setReply(DEVICE, "{\"code\":\"0\",\"data\":{\"mac\":\"CC:00:00:00:00:09\",\"deviceName\":\"Scale-9\"}}");
        ((EditText) capture.findViewById(R.id.et_capture_code)).setText("SCALE-9");
        AppHost.tap(capture.findViewById(R.id.btn_capture_confirm));
        host.awaitReply(DEVICE);
        assertTrue(desk.peekFragment() instanceof HandWeighingUnconnectedFragment);
        assertEquals("PT_WEIGHING_MACHINE", host.gateway.getLastRequest(DEVICE).params.get("devicetype"));
        assertEquals("SCALE-9", host.gateway.getLastRequest(DEVICE).params.get("identifyCode"));
        assertEquals(BluetoothElectronicService.class.getName(), shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
        // A list holding one string prints in brackets, so this asserts exactly one connect order
        // carrying the mac.
        assertEquals("[CC:00:00:00:00:09]", orders.connect.toString());

        EventBus.getDefault().post(new ConnectWeightSuccessEvent("ConnectSuccess", "Scale-9"));
        // idleFor advances the paused main looper by 3 seconds, running work posted with delays up
        // to then, before HandWeighingFragment is expected on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.settle();
        assertTrue(desk.peekFragment() instanceof HandWeighingFragment);
        WeightResultBean reading = new WeightResultBean();
        reading.setName("Scale-9");
        // Worked example: " 0001.25" with unit kg is expected to show as "1.25kg" and is saved as
        // itemWeight "1250". The padding and leading zeros are dropped and 1.25 kg becomes 1250 g.
        reading.setWeight(" 0001.25");
        reading.setUint("kg");
        EventBus.getDefault().post(new ElectronicWeightResultEvent(reading));
        assertEquals("1.25kg", ((TextView) desk.findViewById(R.id.tv_weight_code)).getText().toString());

        // A ring scan of the parcel id sends SAVE carrying the current reading.
        EventBus.getDefault().post(new BluetoothScanResultEvent("PKG-1"));
        host.awaitReply(SAVE);
        assertEquals("PKG-1", host.gateway.getLastRequest(SAVE).params.get("itemId"));
        assertEquals("1250", host.gateway.getLastRequest(SAVE).params.get("itemWeight"));
    }

    @Test
    public void overlongTypedWeightIsShownAsAbnormal() throws Exception {
        MainActivity desk = enterPackageWeightWorkCode();
        Activity capture = host.launch(shadowOf(desk).getNextStartedActivityForResult().intent);
        ((EditText) capture.findViewById(R.id.et_capture_code)).setText("SCALE-9");
        AppHost.tap(capture.findViewById(R.id.btn_capture_confirm));
        host.awaitReply(DEVICE);
        // hand_weight is tapped with no connected event posted, so the weighing screen is reached
        // without a scale.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.hand_weight));
        host.settle();
        assertTrue(desk.peekFragment() instanceof HandWeighingFragment);

        EditText field = (EditText) desk.peekFragment().getView().findViewById(R.id.cet_work_code);
        // The first Done enters the parcel id; the second Done, with 14 digits, is taken as a
        // typed weight.
        field.setText("PKG-1");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        field.setText("12345678901234");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The display is expected to stay at 0g and no SAVE to be sent for the overlong value.
        assertEquals("0g", ((TextView) desk.peekFragment().getView().findViewById(R.id.tv_weight_code)).getText().toString());
        assertEquals(0, host.gateway.getRequests(SAVE).size());
    }

    /** Grants camera and location, opens STORAGE_HANDOVER and enters the PACKAGE_WEIGHT work code JP-W. */
    private MainActivity enterPackageWeightWorkCode() throws Exception {
        // Both permissions are granted before the function opens, because the work-code path goes
        // on to start the camera activity checked by the callers.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity desk = TaskDesk.open(host);
        TaskDesk.openFunction(host, desk, "STORAGE_HANDOVER");
        host.settle();
        // The match reply is queued before Done is pressed; its actionUnitType PACKAGE_WEIGHT is
        // what the callers rely on to reach the camera step.
        host.gateway.setReply(MATCH, "{\"code\":\"0\",\"data\":{\"CARD_UNIT\":{\"actionUnitType\":\"PACKAGE_WEIGHT\"}}}");
        EditText workCode = (EditText) desk.findViewById(R.id.cet_work_code);
        workCode.setText("JP-W");
        workCode.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.awaitReply(MATCH);
        return desk;
    }
}
