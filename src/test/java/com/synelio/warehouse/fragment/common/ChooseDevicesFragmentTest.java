/*
 * Checks the weighing-scale connection on ChooseDevicesFragment. Tapping the scale item starts the
 * Bluetooth scale service and the camera scanner. The scanned code is then looked up for a MAC,
 * and a MAC that is found gets posted as a ConnectWeighEvent. The nested Scale subscriber is
 * registered on the default EventBus in setUp and unregistered in tearDown, so it collects events
 * only while a test runs.
 */
package com.synelio.warehouse.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.CaptureActivity;
import com.synelio.common.eventbus_event.ConnectWeighEvent;
import com.synelio.common.eventbus_event.ScanResultWorkCodeEvent;
import com.synelio.common.service.BluetoothElectronicService;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Connect the weighing scale: scan its code, look up its MAC, ask the scale service to connect. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDevicesFragmentTest {
    /**
     * Gateway method that maps a scanned identify code to the scale's MAC.
     */
    private static final String MAC = "imNetworkItem.getMacByIdentifyCode";
    private AppHost host;
    private final Scale scale = new Scale();

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        EventBus.getDefault().register(scale);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(scale);
        host.stop();
    }

    @Test
    public void scaleCodeIsScannedAndItsMacConnected() throws Exception {
        MainActivity desk = WhDesk.open(host);
        desk.pushFragment(new ChooseDevicesFragment());
        host.settle();
        // The permissions are granted before the tap, because the started service and scanner are
        // checked right after it with no permission step in between.
        shadowOf(desk.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.tap(desk.findViewById(R.id.rl_weigh_device_item));
        assertEquals(BluetoothElectronicService.class.getName(), shadowOf(desk).getNextStartedService().getComponent().getClassName());
        Intent scan = shadowOf(desk).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // the scanner answers "EnterWorkCodeFragment" with the code it read; an unknown code has no MAC
        host.gateway.setReply(MAC, "{\"code\":\"0\",\"data\":{}}");
        EventBus.getDefault().post(new ScanResultWorkCodeEvent("SC-404"));
        host.awaitReply(MAC);
        // Data without a mac gives the can-not-connect toast and posts no ConnectWeighEvent; the
        // macs list checked at the end holds only the later MAC.
        assertEquals(desk.getString(R.string.res_can_not_connect), ShadowToast.getTextOfLatestToast());

        host.gateway.setReply(MAC, "{\"code\":\"0\",\"data\":{\"mac\":\"AA:BB:CC:DD:EE:FF\"}}");
        EventBus.getDefault().post(new ScanResultWorkCodeEvent("SC-01"));
        host.awaitReply(MAC);
        assertEquals("SC-01", host.gateway.getLastRequest(MAC).params.get("identifyCode"));
        // Exactly one MAC is collected, and it comes from the second scan.
        assertEquals("[AA:BB:CC:DD:EE:FF]", scale.macs.toString());
    }

    /** Stands where the scale service listens for the MAC to connect to. */
    public static class Scale {
        /**
         * Collects the message of each ConnectWeighEvent in the order the events were posted.
         */
        final List<String> macs = new ArrayList<>();

        /**
         * EventBus finds onEventMainThread by its name and calls it on the main thread for each
         * posted ConnectWeighEvent.
         */
        public void onEventMainThread(ConnectWeighEvent event) {
            macs.add(event.getMsg());
        }
    }
}
