package com.synelio.warehouse.fragment.warehouseunloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.GridView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.R;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.warehouse.WhDesk;
import com.synelio.warehouse.fragment.common.ScanJobPointFragment;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** WH-02: landscape menu item 0 → the ring's pairing QR; the service reports the ring connected. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseBlueFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void pairRingShowsQrCodeAndClosesWhenConnected() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HorScreenActivity hor = WhDesk.horFunction(host, "START_TO_WORK");
        host.awaitReply("auth.checkAuthority");
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.base_hor_menu));
        GridView menu = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_contentView);
        AppHost.tap(AppHost.row(menu, 0));
        host.settle();
        assertTrue(hor.peekFragment() instanceof WarehouseBlueFragment);
        View page = hor.peekFragment().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.idBlueConll).getVisibility());
        assertEquals(10, Common.getInstance().getBluetoothConnectCode().length());

        EventBus.getDefault().post(new ConnectSuccessEvent("ConnectSuccess", "Ring-7"));
        host.settle();
        assertTrue(hor.peekFragment() instanceof ScanJobPointFragment);
        assertEquals("Ring-7" + hor.getString(R.string.warehouse_blue_coned), ShadowToast.getTextOfLatestToast());
    }
}
