/*
 * Checks the import action on the warehouse-code screen. pullUp drags the elastic scroll view
 * upward so the import button becomes visible. A tap before any warehouse is chosen only shows a
 * toast and sends no TO_PC request. After a warehouse is picked, the tap sends TO_PC with the
 * warehouse's id and name. The operationUkid in that reply is then passed on in the PC_INDEX
 * request, and the PC import screen ends up on top.
 */
package com.synelio.taskcenter.fragment.creater_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CREATE_STORAGE_CODE screen, pull up → "import" hands the warehouse's codes to the PC import task (needs a warehouse first). */
@RunWith(RobolectricTestRunner.class)
public class CreateWarehouseCodeImportTest {
    /**
     * Operation names used both to queue gateway replies and to read back the requests sent under
     * them.
     */
    private static final String STOCKS = "ImAbstractObject.selectImAbstractObjects";
    private static final String TO_PC = "CreateDataCode.gotoImportDataCodeIndex";
    private static final String PC_INDEX = "importCommon.gotoIndex";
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
     * All three events share the down time t: down at y 400, a move to y 100 at 50 ms and up at
     * 100 ms, which is a 300-pixel upward drag at x 50.
     */
    private static void pullUp(View scroll) {
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void handWarehouseCodeImportToPc() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        TaskDesk.openFunction(host, desk, "CREATE_STORAGE_CODE");
        host.settle();
        View screen = desk.peekFragment().getView();
        View importButton = screen.findViewById(R.id.bt_import);
        pullUp(screen.findViewById(R.id.esv_elastic));
        assertEquals(View.VISIBLE, importButton.getVisibility());
        AppHost.tap(importButton);
        assertEquals(desk.getString(R.string.please_select_warehouse), ShadowToast.getTextOfLatestToast());
        // An empty TO_PC list shows that the missing-warehouse check stops the tap before any
        // request.
        assertTrue(host.gateway.getRequests(TO_PC).isEmpty());

        // The single stock entry, ukid 77, becomes the stockId sent with TO_PC.
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"abstractObjectUkid\":77,\"name\":\"一号仓\"}]}}");
        AppHost.tap(screen.findViewById(R.id.rl_warehouse_name));
        host.awaitReply(STOCKS);
        TaskDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Both replies are queued before the tap; operationUkid 4242 from the TO_PC reply is the
        // value expected in the PC_INDEX request.
        host.gateway.setReply(TO_PC, "{\"code\":\"0\",\"data\":{\"operationUkid\":4242}}");
        host.gateway.setReply(PC_INDEX, "{\"code\":\"0\",\"data\":{\"url\":\"http://w3p.app.example/i/4242\"}}");
        AppHost.tap(importButton);
        host.awaitReply(TO_PC);
        assertEquals("77", host.gateway.getLastRequest(TO_PC).params.get("stockId"));
        assertEquals("一号仓", host.gateway.getLastRequest(TO_PC).params.get("warehouseName"));
        host.awaitReply(PC_INDEX);
        assertTrue(desk.peekFragment() instanceof PcImportUnifyFragment);
        assertEquals("4242", host.gateway.getLastRequest(PC_INDEX).params.get("operationUkid"));
    }
}
