/*
 * Drives the storage-unload function in a landscape screen against scripted gateway replies, in an
 * order the test depends on. A refused storage code keeps the order screen up with the server's
 * message. An accepted code, sent as a Bluetooth scan event, then opens the box scan screen. The
 * storage id from the check reply goes into the box-list request, whose one error code sets the
 * exception count shown after the menu's second entry is tapped. A scanned exception box then
 * raises that count from 1 to 2 on the same view.
 */
package com.synelio.warehouse.fragment.warehouseunloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import de.greenrobot.event.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Fn STORAGE_UNLOAD (landscape) → scan the inbound order's storage code → the box scanning
 * screen; a refused code is shown. The menu's exception handling shows how many boxes are
 * exceptions, and a scanned exception box adds to it.
 */
@RunWith(RobolectricTestRunner.class)
public class WarehouseOrderFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Gateway method keys; each setReply and getLastRequest below is matched by these exact
     * strings.
     */
    private static final String CHECK = "swStorageBoxService.checkStorageCode";
    private static final String BOXES = "swStorageBoxService.getBoxList";
    private static final String ABNORMAL = "swStorageBoxService.scanAbnormalCode";

    @Test
    public void unloadDeliveryScansStorageCodeAndOpensBoxScan() throws Exception {
        HorScreenActivity hor = WhDesk.horFunction(host, "STORAGE_UNLOAD");
        assertTrue(hor.peekFragment() instanceof WarehouseOrderFragment);

        // A non-zero code answers the first check, so the keyed RK404 must be refused with the
        // server's own message while the order fragment stays on top.
        host.gateway.setReply(CHECK, "{\"code\":\"4020015\",\"msg\":\"该进仓单不可卸货\"}");
        WhDesk.key(host, hor, "RK404");
        host.awaitReply(CHECK);
        assertTrue(WhDesk.texts(hor).contains("该进仓单不可卸货"));
        assertTrue(hor.peekFragment() instanceof WarehouseOrderFragment);

        // Setting the reply again under the same key makes the second check succeed; storageUkid
        // st-7 is what the box-list request must carry later.
        host.gateway.setReply(CHECK, "{\"code\":\"0\",\"data\":{\"storageCode\":\"RK001\",\"storageAmount\":\"5\","
                + "\"storageUkid\":\"st-7\",\"stockUkid\":77}}");
        // The one entry in errorCodeList, BX9, is what later shows as an exception count of 1.
        host.gateway.setReply(BOXES, "{\"code\":\"0\",\"data\":{\"normalAmount\":0,\"errorCodeList\":[\"BX9\"]}}");
        // The second code arrives as a posted scan event, not typed keys, and the test still waits
        // on the same check request.
        EventBus.getDefault().post(new BluetoothScanResultEvent("RK001"));
        host.awaitReply(CHECK);
        assertEquals("RK001", host.gateway.getLastRequest(CHECK).params.get("storageCode"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(CHECK).params.get("businessUkid"));
        assertTrue(hor.peekFragment() instanceof WarehouseScanFragment);
        assertEquals(TaskDesk.BU, hor.peekFragment().getArguments().getString("ownerUkid"));

        host.awaitReply(BOXES);
        assertEquals("st-7", host.gateway.getLastRequest(BOXES).params.get("storageUkid"));
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.base_hor_menu));
        GridView menu = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_contentView);
        // Runs pending main-thread work so the dialog's grid has its items before one is tapped.
        ShadowLooper.idleMainLooper();
        AppHost.tap(menu.getChildAt(1)); // exception handling
        host.settle();
        assertTrue(String.valueOf(hor.peekFragment()), hor.peekFragment() instanceof WarehouseComExecFragment);
        TextView count = (TextView) hor.peekFragment().getView().findViewById(R.id.idComExecTopTv);
        assertTrue(count.isShown());
        assertEquals(hor.getString(R.string.warehouse_com_exec_toptv, "1"), count.getText().toString());
        assertTrue(count.getText().toString(), count.getText().toString().contains("1"));

        // A codeType 1 reply for BX10 must add one exception, taking the count on the same
        // TextView from 1 to 2.
        host.gateway.setReply(ABNORMAL, "{\"code\":\"0\",\"data\":{\"codeType\":\"1\",\"boxCode\":\"BX10\"}}");
        WhDesk.key(host, hor, "BX10");
        host.awaitReply(ABNORMAL);
        assertEquals("BX10", host.gateway.getLastRequest(ABNORMAL).params.get("scanCode"));
        assertEquals(hor.getString(R.string.warehouse_com_exec_toptv, "2"), count.getText().toString());
        assertTrue(count.getText().toString(), count.getText().toString().contains("2"));
    }
}
