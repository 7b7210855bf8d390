package com.synelio.warehouse.fragment.warehouseunloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.WhDesk;
import de.greenrobot.event.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WH-07: fn STORAGE_UNLOAD (landscape) → scan the inbound order's storage code → the box scanning screen; a refused code is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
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

    private static final String CHECK = "swStorageBoxService.checkStorageCode";

    @Test
    public void unloadDeliveryScansStorageCodeAndOpensBoxScan() throws Exception {
        HorScreenActivity hor = WhDesk.horFunction(host, "STORAGE_UNLOAD");
        assertTrue(hor.peekFragment() instanceof WarehouseOrderFragment);

        host.gateway.setReply(CHECK, "{\"code\":\"4020015\",\"msg\":\"该进仓单不可卸货\"}");
        WhDesk.key(host, hor, "RK404");
        host.awaitReply(CHECK);
        assertTrue(WhDesk.texts(hor).contains("该进仓单不可卸货"));
        assertTrue(hor.peekFragment() instanceof WarehouseOrderFragment);

        host.gateway.setReply(CHECK, "{\"code\":\"0\",\"data\":{\"storageCode\":\"RK001\",\"storageAmount\":\"5\"}}");
        EventBus.getDefault().post(new BluetoothScanResultEvent("RK001"));
        host.awaitReply(CHECK);
        assertEquals("RK001", host.gateway.getLastRequest(CHECK).params.get("storageCode"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(CHECK).params.get("businessUkid"));
        assertTrue(hor.peekFragment() instanceof WarehouseScanFragment);
        assertEquals(TaskDesk.BU, hor.peekFragment().getArguments().getString("ownerUkid"));
    }
}
