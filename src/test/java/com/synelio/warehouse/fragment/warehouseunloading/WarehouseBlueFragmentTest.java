/*
 * Checks the ring page reached from the menu of the START_TO_WORK scan page, in three Bluetooth
 * states set on the Robolectric adapter shadow and in Common. With Bluetooth on and no ring, the
 * page shows a ten-character pairing code with its image and help. A ConnectSuccessEvent posted on
 * EventBus then moves to the job point scan with a toast naming the ring. With a ring marked
 * connected in Common, its name is shown and unpair posts one DisConnectedOrderEvent, counted by
 * Orders. With Bluetooth off, only the off message is shown. openRingPage does the shared
 * navigation and asserts the page it reaches.
 */
package com.synelio.warehouse.fragment.warehouseunloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.R;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedOrderEvent;
import com.synelio.warehouse.WhDesk;
import com.synelio.warehouse.fragment.common.ScanJobPointFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Landscape menu item 0 → the ring page: its pairing QR and help with Bluetooth on, the
 * connected ring's name and unpair with a ring connected, a word with Bluetooth off.
 */
@RunWith(RobolectricTestRunner.class)
public class WarehouseBlueFragmentTest {
    private AppHost host;

    /** Receives the page's orders to BluetoothService. */
    public static class Orders {
        /**
         * Number of DisConnectedOrderEvent posts seen while registered.
         */
        int unpair;

        /**
         * EventBus calls public onEvent methods by the type of their parameter.
         */
        public void onEvent(DisConnectedOrderEvent order) {
            unpair++;
        }
    }

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void pairRingShowsQrCodeAndHelpAndClosesWhenConnected() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HorScreenActivity hor = openRingPage();
        View page = hor.peekFragment().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.idBlueConll).getVisibility());
        // The connect code held in Common must be ten characters long while the pairing view
        // shows.
        assertEquals(10, Common.getInstance().getBluetoothConnectCode().length());
        AppHost.whole(page.findViewById(R.id.idBlueConIv));
        AppHost.whole(page.findViewById(R.id.idBlueConTsTv));
        // The help text opens the info page, and back must return to the ring page itself.
        AppHost.tap(page.findViewById(R.id.idBlueConTsTv));
        host.settle();
        assertTrue(hor.peekFragment() instanceof WarehouseBlueInfoFragment);
        hor.onBackPressed();
        host.settle();
        assertTrue(hor.peekFragment() instanceof WarehouseBlueFragment);

        // A connect success naming "Ring-7" leaves the ring page, and the toast is the name
        // followed by the connected string.
        EventBus.getDefault().post(new ConnectSuccessEvent("ConnectSuccess", "Ring-7"));
        host.settle();
        assertTrue(hor.peekFragment() instanceof ScanJobPointFragment);
        assertEquals("Ring-7" + hor.getString(R.string.warehouse_blue_coned), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectedRingShowsItsNameAndUnpairs() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Common holds the connection state the page reads as it opens, so it is set before
        // openRingPage; the finally block unregisters Orders and resets it, so the state does not
        // reach later tests.
        Common.getInstance().setBluetoothState(true, "Ring-A7");
        Orders orders = new Orders();
        EventBus.getDefault().register(orders);
        try {
            HorScreenActivity hor = openRingPage();
            View page = hor.peekFragment().getView();
            TextView name = (TextView) page.findViewById(R.id.idBlueSucTv);
            AppHost.whole(name);
            assertEquals("Ring-A7", name.getText().toString());
            assertFalse(page.findViewById(R.id.idBlueConIv).isShown());
            AppHost.tap(page.findViewById(R.id.idBlueUnConTv));
            // One tap on unpair must post exactly one order.
            assertEquals(1, orders.unpair);
        } finally {
            EventBus.getDefault().unregister(orders);
            Common.getInstance().setBluetoothState(false, null);
        }
    }

    @Test
    public void bluetoothOffSaysSo() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        HorScreenActivity hor = openRingPage();
        View page = hor.peekFragment().getView();
        ArrayList<View> word = new ArrayList<>();
        // findViewsWithText matches by text; exactly one view must carry the off title, and on
        // failure the message lists every text on the page.
        page.findViewsWithText(word, hor.getString(R.string.task_center_blue_unopen_title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(AppHost.texts(page).toString(), 1, word.size());
        AppHost.whole(word.get(0));
        assertFalse(page.findViewById(R.id.idBlueConIv).isShown());
        // The ring help text must not be shown while Bluetooth is off.
        assertFalse(AppHost.texts(page).contains(hor.getString(R.string.warehouse_finger_blue_tips)));
    }

    /** As a user opens the ring page: START_TO_WORK's scan page, its menu, item 0. */
    private HorScreenActivity openRingPage() throws Exception {
        HorScreenActivity hor = WhDesk.horFunction(host, "START_TO_WORK");
        // The menu is tapped only after the authority check reply has come back.
        host.awaitReply("auth.checkAuthority");
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.base_hor_menu));
        // Row index 0 of the menu dialog's grid is the ring item.
        AppHost.tap(AppHost.row((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_contentView), 0));
        host.settle();
        assertTrue(hor.peekFragment() instanceof WarehouseBlueFragment);
        return hor;
    }
}
