/*
 * Robolectric test of the BLE device list, pushed by its route on a freshly opened desk.
 * ScanEvents stand in for scan results. The Orders subscriber catches the ConnectEvent that a
 * tapped and confirmed row posts, and a ConnectSuccessEvent closes the list with a toast.
 */
package com.synelio.taskcenter.fragment.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.bean.BluetoothBean;
import com.synelio.common.eventbus_event.ConnectEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.ScanEvent;
import com.synelio.common.service.BluetoothService;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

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
 * /taskCenter/BluetoothFragment lists the BLE devices found (ScanEvent, posted here as a scan
 * would; no hardware), a tapped and confirmed row orders BluetoothService to connect that address
 * (ConnectEvent), and the service's ConnectSuccessEvent closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothFragmentTest {
    private AppHost host;
    /**
     * Registered in setUp and unregistered in tearDown.
     */
    private final Orders orders = new Orders();

    /** Receives the connect orders meant for BluetoothService. */
    public static class Orders {
        /**
         * The message of each ConnectEvent, which is expected to be the device's address.
         */
        final List<String> connect = new ArrayList<>();

        public void onEvent(ConnectEvent order) {
            connect.add(order.getMsg());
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

    /**
     * Builds a scan result with only its name and address set.
     */
    private static BluetoothBean device(String name, String address) {
        BluetoothBean bean = new BluetoothBean();
        bean.setName(name);
        bean.setAddress(address);
        return bean;
    }

    @Test
    public void connectDeviceFromScanList() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity desk = TaskDesk.open(host);
        desk.pushFragment("/taskCenter/BluetoothFragment", new Bundle());
        host.settle();
        assertTrue(desk.peekFragment() instanceof BluetoothFragment);
        // Pushing the list starts BluetoothService.
        assertEquals(BluetoothService.class.getName(), shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());

        EventBus.getDefault().post(new ScanEvent(device("Ring-A", "AA:00:00:00:00:01")));
        EventBus.getDefault().post(new ScanEvent(device("Ring-B", "AA:00:00:00:00:02")));
        // Ring-A is found again with the same address; the list must not grow for it.
        EventBus.getDefault().post(new ScanEvent(device("Ring-A", "AA:00:00:00:00:01")));
        RecyclerView list = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_blelist);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Three scan events with two distinct addresses give two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is Ring-B, so rows keep the order in which devices were first found.
        View second = AppHost.row(list, 1);
        assertEquals("Ring-B", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());

        AppHost.tap(second.findViewById(R.id.rel_item));
        // The row tap opens a confirm dialog, and confirming posts the connect order.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_confirm));
        // Only Ring-B's address is ordered, and only once.
        assertEquals("[AA:00:00:00:00:02]", orders.connect.toString());

        EventBus.getDefault().post(new ConnectSuccessEvent("ConnectSuccess", "Ring-B"));
        host.settle();
        // On success a connected toast shows.
        assertEquals(desk.getString(R.string.connected), ShadowToast.getTextOfLatestToast());
        // The list no longer sits on top.
        assertFalse(desk.peekFragment() instanceof BluetoothFragment);
    }
}
