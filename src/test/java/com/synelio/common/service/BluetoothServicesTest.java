/*
 * Robolectric tests of the three Bluetooth LE services. Without the LE feature, each service shows
 * a toast and stops itself. With the feature, the code-scanner service starts an LE scan. After a
 * ConnectEvent, it holds a GATT connection in its static bluetoothGatt field and turns a notified
 * frame into a BluetoothScanResultEvent. The scanner test must start the service before posting
 * the ConnectEvent, and must register its subscriber before it feeds the frame.
 */
package com.synelio.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The Bluetooth LE services (code scanner, scale, printer) as the task and warehouse
 * screens start them. Robolectric's device has no Bluetooth LE unless the test gives it one.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServicesTest {
    /**
     * The service a test leaves started; tearDown destroys it so it cannot outlive the test.
     */
    private ServiceController<? extends Service> running;

    /** The scanner's answers, as the screens receive them. */
    public static class Scans {
        /**
         * Null until an event arrives; each later event overwrites it.
         */
        String last;

        public void onEventMainThread(BluetoothScanResultEvent event) {
            last = event.getMsg();
        }
    }

    /**
     * The first test destroys its own services, so this only matters when a test set running.
     */
    @After
    public void tearDown() {
        if (running != null) {
            running.destroy();
        }
    }

    @Test
    public void withoutBluetoothLeEachServiceSaysSoAndStops() {
        // Each of the three service classes goes through the same create path.
        for (Class<? extends Service> type : new Class[]{BluetoothService.class, BluetoothElectronicService.class,
                BluetoothPrinterService.class}) {
            ServiceController<? extends Service> service = Robolectric.buildService(type).create();
            // The class's simple name is the assertion message, so a failure names the service
            // that broke.
            assertEquals(type.getSimpleName(), "本设备不支持蓝牙", ShadowToast.getTextOfLatestToast());
            // isStoppedBySelf means the service called stopSelf, not that the test stopped it.
            assertTrue(type.getSimpleName(), shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
        }
    }

    @Test
    public void scannerScansConnectsAndPostsTheScannedCode() {
        // Enabling the feature lets create() pass its LE check; without this line the service
        // would toast and stop as in the first test.
        shadowOf(AppHost.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        running = Robolectric.buildService(BluetoothService.class).create().startCommand(0, 1);
        BluetoothManager manager = (BluetoothManager) AppHost.app().getSystemService(Context.BLUETOOTH_SERVICE);
        assertTrue(manager.getAdapter().isEnabled());
        // Exactly one registered scan callback means the scan was started once.
        assertEquals(1, shadowOf(manager.getAdapter().getBluetoothLeScanner()).getScanCallbacks().size());

        // a screen asks for the paired scanner; the device then sends one frame with a code
        EventBus.getDefault().post(new ConnectEvent("00:11:22:33:44:55"));
        // The static field is read right after the post, so this relies on the ConnectEvent being
        // handled during post itself.
        BluetoothDevice device = BluetoothService.bluetoothGatt.getDevice();
        assertEquals("00:11:22:33:44:55", device.getAddress());
        Scans scans = new Scans();
        EventBus.getDefault().register(scans);
        try {
            // Six header bytes, then the ASCII code with a trailing carriage return; the expected
            // event carries only the code, without header or carriage return.
            BluetoothGattCharacteristic frame = new BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0);
            byte[] header = {1, 2, 1, 1, 0, 0};
            byte[] code = "6901234567892\r".getBytes(StandardCharsets.US_ASCII);
            byte[] bytes = new byte[header.length + code.length];
            System.arraycopy(header, 0, bytes, 0, header.length);
            System.arraycopy(code, 0, bytes, header.length, code.length);
            frame.setValue(bytes);
            // Calls the callback the service gave the GATT connection, as if the device had
            // notified a change. EventBus calls onEventMainThread directly when posting from the
            // main thread, so scans.last is set before the assert.
            shadowOf(BluetoothService.bluetoothGatt).getGattCallback().onCharacteristicChanged(BluetoothService.bluetoothGatt, frame);
            assertEquals("6901234567892", scans.last);
        } finally {
            // Unregistering in finally keeps a failed assert from leaving this subscriber on the
            // shared default bus.
            EventBus.getDefault().unregister(scans);
        }
    }
}
