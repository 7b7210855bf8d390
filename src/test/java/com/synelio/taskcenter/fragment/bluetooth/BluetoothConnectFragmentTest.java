/*
 * Robolectric test that walks a scan screen through ring pairing, with EventBus posts standing in
 * for BluetoothService. Permission is granted and the adapter is off when the desk opens
 * RECORD_STORAGE_IN, and the ring button pushes the pairing page. The posted events then move that
 * page from its Bluetooth-off view to its content view, raise a connecting dialog, and on success
 * return to the scan screen. The Orders subscriber, registered for the whole test, records the
 * disconnect order that the change-ring tap posts. A DisConnectedEvent then brings the pairing
 * page back, and TaskDesk.pause separates taps so none are dropped as fast clicks.
 */
package com.synelio.taskcenter.fragment.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BLEStateEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.ConnectingEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.eventbus_event.DisConnectedOrderEvent;
import com.synelio.common.service.BluetoothService;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_in.AreaRecordWarehouseInFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From a scan screen (RECORD_STORAGE_IN) the ring button shows a pairing QR and starts
 * BluetoothService; there is no ring hardware, so the test posts BluetoothService's events as the
 * service does: Bluetooth on, connecting, connected (screen closes), then change ring → re-pair.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectFragmentTest {
    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private AppHost host;
    /**
     * Registered in setUp and unregistered in tearDown, so the default bus keeps no subscriber
     * after the test.
     */
    private final Orders orders = new Orders();

    /** Receives what the screens order BluetoothService to do. */
    public static class Orders {
        /**
         * The message of each DisConnectedOrderEvent, kept in posting order.
         */
        final List<String> received = new ArrayList<>();

        /**
         * Greenrobot's EventBus finds this handler by its onEvent name and its parameter type.
         */
        public void onEvent(DisConnectedOrderEvent order) {
            received.add(order.getMsg());
        }
    }

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        EventBus.getDefault().register(orders);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(orders);
        host.stop();
    }

    @Test
    public void pairRingByQrThenChangeIt() throws Exception {
        // Location permission is granted up front. The adapter is disabled so the pairing page
        // first shows its Bluetooth-off view.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(((BluetoothManager) AppHost.app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        MainActivity desk = TaskDesk.open(host);
        // the gateway grants the user the scan screen (else its page shows "no data" over the screen)
        host.gateway.setReply("auth.checkAuthority", "{\"code\":\"0\",\"data\":true}");
        TaskDesk.openFunction(host, desk, "RECORD_STORAGE_IN");
        host.settle();
        AppHost.tap(desk.findViewById(R.id.btn_connect_bluetooth));
        host.settle();
        assertTrue(desk.peekFragment() instanceof BluetoothConnectFragment);
        View pair = desk.peekFragment().getView();
        String code = ((TextView) pair.findViewById(R.id.idBlueTopBarCodeTv)).getText().toString();
        // The pairing code shown in the top bar must be exactly ten digits.
        assertTrue(code, code.matches("\\d{10}"));
        // The code shown is the same value Common holds.
        assertEquals(code, Common.getInstance().getBluetoothConnectCode());
        // Opening the pairing page starts BluetoothService.
        assertEquals(BluetoothService.class.getName(), shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
        // With the adapter off, the Bluetooth-off view is the one showing.
        assertEquals(View.VISIBLE, pair.findViewById(R.id.idBlueConUnopenRl).getVisibility());

        // the user turns Bluetooth on: the adapter is on and the service reports it
        shadowOf(((BluetoothManager) AppHost.app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // No settle follows, so the next check relies on the page having switched views while the
        // event was posted.
        EventBus.getDefault().post(new BLEStateEvent("on"));
        assertEquals(View.VISIBLE, pair.findViewById(R.id.idBlueConContentRl).getVisibility());
        // The connecting event should bring up a dialog, and the latest one shown must be showing.
        EventBus.getDefault().post(new ConnectingEvent("connecting", "Ring-1"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Common's connection state is set the way the service does before the success event, so
        // screens that read it see the ring as connected.
        Common.getInstance().setBluetoothState(true, "Ring-1");
        EventBus.getDefault().post(new ConnectSuccessEvent("ConnectSuccess", "Ring-1"));
        host.settle();
        // Success pops the pairing page and leaves the scan screen on top.
        assertTrue(desk.peekFragment() instanceof AreaRecordWarehouseInFragment);
        // The toast is the device name followed by the connected string.
        assertEquals("Ring-1" + desk.getString(R.string.task_center_hasconnected), ShadowToast.getTextOfLatestToast());
        Button ring = (Button) desk.findViewById(R.id.btn_connect_bluetooth);
        // With a ring connected, the scan screen's button reads change-ring.
        assertEquals(desk.getString(R.string.task_center_change_ring), ring.getText().toString());

        // Waits past the fast-click window so the next tap is not dropped.
        TaskDesk.pause(host);
        AppHost.tap(ring);
        host.settle();
        // With a ring connected, the same button opens the connected page instead of pairing.
        assertTrue(desk.peekFragment() instanceof BluetoothConnectedFragment);
        assertEquals("Ring-1", ((TextView) desk.findViewById(R.id.idBlueConedDeviceNameTv)).getText().toString());
        TaskDesk.pause(host);
        AppHost.tap(desk.findViewById(R.id.idBlueConedChangeTv));
        // The change tap posted exactly one disconnect order.
        assertEquals(1, orders.received.size());
        // Stands in for the service's reply to that order.
        EventBus.getDefault().post(new DisConnectedEvent("DisConnected"));
        host.settle();
        assertTrue(desk.peekFragment() instanceof BluetoothConnectFragment);
        TaskDesk.pause(host);
        // The hint text on the pairing page opens the Bluetooth info page.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.idBlueConHintTv));
        assertTrue(desk.peekFragment() instanceof BluetoothInfoFragment);
    }
}
