/*
 * Walks the handover flow started with openTask for operation op-5. A work code matched as
 * STORAGE_HANDOVER opens ScanTemporaryAreaFragment, which loads the registration detail and sends
 * each scanned code to scanCode typed MAP_AREA with the record's storageUkid. Next reloads the
 * detail and opens ConnectContainerFragment, where scans are typed CONTAINER. Finishing after the
 * confirm dialog sends updateOrFinish with step D, and then HandOverResultFragment shows. Further
 * tests check that a failed detail load leads to no scanCode request and that the result page
 * repeats a failed load through its retry control.
 */
package com.synelio.taskcenter.fragment.warehouse_handover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** goTask STORAGE_HANDOVER → handover work code → temp-area codes → container codes → finish (step D). */
@RunWith(RobolectricTestRunner.class)
public class ScanTemporaryAreaFragmentTest {
    private static final String MATCH = "cfDataRelationService.matchCardUnitWithAuth";
    private static final String DETAIL = "storageRelation.getStorageRegistDetail";
    private static final String SCAN = "storageRelation.scanCode";
    private static final String FINISH = "storageRelation.updateOrFinish";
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
     * Types into cet_work_code of whichever fragment is on top, so the same helper serves the
     * work-code, area and container screens.
     */
    private static void scan(MainActivity desk, String code) {
        EditText field = (EditText) desk.peekFragment().getView().findViewById(R.id.cet_work_code);
        field.setText(code);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void handoverBindsAreaAndContainerCodesThenFinishes() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        TaskDesk.openTask(host, desk, "STORAGE_HANDOVER", "op-5");
        host.settle();
        // openTask makes no auth.checkAuthority request, unlike the openFunction path in the
        // entry-screen test.
        assertTrue(host.gateway.getRequests("auth.checkAuthority").isEmpty());
        host.gateway.setReply(MATCH, "{\"code\":\"0\",\"data\":{\"CARD_UNIT\":{\"actionUnitType\":\"STORAGE_HANDOVER\"}}}");
        // areaCount 0 keeps bt_next disabled; after one area scan tv_temp_num reads "1" and the
        // button is tapped.
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"storageUkid\":\"st-1\",\"operationUkid\":\"op-5\",\"carNo\":\"沪A12345\","
                + "\"qty\":\"3\",\"unitName\":\"箱\",\"areaCount\":0,\"containerCount\":0}}");
        scan(desk, "JP-1");
        host.awaitReply(MATCH);
        host.awaitReply(DETAIL);
        assertTrue(desk.peekFragment() instanceof ScanTemporaryAreaFragment);
        assertEquals("op-5", host.gateway.getLastRequest(DETAIL).params.get("operationUkid"));
        assertTrue(AppHost.texts(desk.getWindow().getDecorView()).contains("沪A12345"));
        assertFalse(desk.findViewById(R.id.bt_next).isEnabled());

        scan(desk, "TA-01");
        host.awaitReply(SCAN);
        GatewayStandIn.Received area = host.gateway.getLastRequest(SCAN);
        assertEquals("MAP_AREA", area.params.get("type"));
        assertEquals("st-1", area.params.get("storageUkid"));
        assertEquals("1", ((TextView) desk.findViewById(R.id.tv_temp_num)).getText().toString());
        // Leaving the area screen issues a fresh detail request, which is awaited before the
        // container screen is checked.
        AppHost.tap(desk.findViewById(R.id.bt_next));
        host.awaitReply(DETAIL);
        assertTrue(desk.peekFragment() instanceof ConnectContainerFragment);

        scan(desk, "CT-09");
        host.awaitReply(SCAN);
        assertEquals("CONTAINER", host.gateway.getLastRequest(SCAN).params.get("type"));
        assertEquals("CT-09", host.gateway.getLastRequest(SCAN).params.get("code"));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_finish));
        // bt_finish first raises a confirmation dialog; updateOrFinish is awaited only after its
        // confirm button is tapped.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_confirm));
        host.awaitReply(FINISH);
        assertEquals("D", host.gateway.getLastRequest(FINISH).params.get("step"));
        assertEquals("op-5", host.gateway.getLastRequest(FINISH).params.get("operationUkid"));
        assertTrue(desk.peekFragment() instanceof HandOverResultFragment);
    }

    @Test
    public void scanBeforeTheRecordLoadsSendsNothing() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        TaskDesk.openTask(host, desk, "STORAGE_HANDOVER", "op-5");
        host.settle();
        host.gateway.setReply(MATCH, "{\"code\":\"0\",\"data\":{\"CARD_UNIT\":{\"actionUnitType\":\"STORAGE_HANDOVER\"}}}");
        // A nonzero code makes the detail load fail, so the area screen opens with no record
        // loaded.
        host.gateway.setReply(DETAIL, "{\"code\":\"5010001\",\"msg\":\"登记单不存在\"}");
        scan(desk, "JP-1");
        host.awaitReply(MATCH);
        host.awaitReply(DETAIL);
        assertTrue(desk.peekFragment() instanceof ScanTemporaryAreaFragment);

        scan(desk, "TA-01");
        host.settle();
        // With no record loaded, the scan produces no scanCode request at all.
        assertTrue(host.gateway.getRequests(SCAN).isEmpty());
    }

    @Test
    public void failedResultLoadIsRetried() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        // An HTTP 500 with an empty text body makes the result page's first detail load fail.
        host.gateway.setReply(DETAIL, 500, new byte[0], "text/plain");
        Bundle args = new Bundle();
        args.putString("businessUkid", "bu-1");
        args.putString("operationUkid", "op-5");
        HandOverResultFragment result = new HandOverResultFragment();
        result.setArguments(args);
        // The result page is pushed directly with businessUkid and operationUkid arguments, and it
        // requests the detail as soon as it is shown.
        desk.pushFragment(result);
        host.awaitReply(DETAIL);

        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"carNo\":\"沪A12345\",\"qty\":\"3\",\"unitName\":\"箱\",\"hasNext\":\"0\"}}");
        // The retry control is found by its label text; tapping it repeats the detail request, and
        // this time the success reply fills the page.
        TaskDesk.click(result.getView(), desk.getString(R.string.widgets2_state_retry));
        host.awaitReply(DETAIL);
        assertTrue(AppHost.texts(result.getView()).contains("沪A12345"));
    }
}
