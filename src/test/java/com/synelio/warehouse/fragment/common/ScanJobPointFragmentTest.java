/*
 * Checks the START_TO_WORK flow on the landscape screen. It covers the authority check with the
 * operation and card type C, the job-point scan, and which screen the match reply leads to. Codes
 * come in either through WhDesk.key or as a BluetoothScanResultEvent, the ring scanner's path. The
 * tests use the ring path after a retry and a back press to show that the scan screen still takes
 * codes.
 */
package com.synelio.warehouse.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.WhDesk;
import com.synelio.warehouse.fragment.transfer.ScanWaybillNumFragment;

import de.greenrobot.event.EventBus;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fn START_TO_WORK → check → scan the job point → the job point's task screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobPointFragmentTest {
    /**
     * Gateway method that resolves a scanned job-point code.
     */
    private static final String MATCH = "StartToWork.matchJobPoint";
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
    public void startWorkScansJobPointAndOpensItsTask() throws Exception {
        HorScreenActivity hor = WhDesk.horFunction(host, "START_TO_WORK");
        host.awaitReply("auth.checkAuthority");
        GatewayStandIn.Received check = host.gateway.getLastRequest("auth.checkAuthority");
        assertEquals("START_TO_WORK", check.params.get("operationType"));
        // A function tile checks authority with card type C.
        assertEquals("C", check.params.get("cardType"));
        assertTrue(hor.peekFragment() instanceof ScanJobPointFragment);

        // A code containing a space is refused before any request is sent, so no MATCH request
        // exists yet.
        WhDesk.key(host, hor, "JP 01");
        assertTrue(host.gateway.getRequests(MATCH).isEmpty());

        // A reply with an action unit of type STORAGE_HANDOVER leads to the waybill scan screen,
        // which receives jobPointUkid as an argument.
        host.gateway.setReply(MATCH, "{\"code\":\"0\",\"data\":{\"jobPointUkid\":\"jp-1\",\"actionUnitUkid\":\"au-1\",\"actionUnitType\":\"STORAGE_HANDOVER\"}}");
        WhDesk.key(host, hor, "JP-01");
        host.awaitReply(MATCH);
        assertEquals("JP-01", host.gateway.getLastRequest(MATCH).params.get("jobPointCode"));
        // The match request carries the code as keyed and the desk's business unit as businessId.
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(MATCH).params.get("businessId"));
        assertTrue(hor.peekFragment() instanceof ScanWaybillNumFragment);
        assertEquals("jp-1", hor.peekFragment().getArguments().getString("jobPointUkid"));
    }

    @Test
    public void ringScansAgainAfterABlockedScanIsRetried() throws Exception {
        HorScreenActivity hor = WhDesk.horFunction(host, "START_TO_WORK");
        host.awaitReply("auth.checkAuthority");
        // A non-zero code makes the match fail, and the screen then offers the retry text that is
        // tapped below once a good reply is set.
        host.gateway.setReply(MATCH, "{\"code\":\"4000001\",\"msg\":\"系统繁忙\"}");
        WhDesk.key(host, hor, "JP-01");
        host.awaitReply(MATCH);
        host.gateway.setReply(MATCH, "{\"code\":\"0\",\"data\":{\"jobPointUkid\":\"jp-1\",\"actionUnitUkid\":\"au-1\",\"actionUnitType\":\"STORAGE_HANDOVER\"}}");
        AppHost.tap(CardDeskHost.withText(hor.peekFragment().getView(), hor.getString(com.synelio.common.R.string.widgets2_state_retry)));
        host.awaitReply(MATCH);
        assertTrue(hor.peekFragment() instanceof ScanWaybillNumFragment);
        // Back returns to the job-point screen, which must still accept ring scans after going
        // through the retry.
        hor.onBackPressed();
        host.settle();
        assertTrue(hor.peekFragment() instanceof ScanJobPointFragment);

        // A new match request carrying JP-02 shows that the returned screen is listening for the
        // ring scanner again.
        EventBus.getDefault().post(new BluetoothScanResultEvent("JP-02"));
        host.awaitReply(MATCH);
        assertEquals("JP-02", host.gateway.getLastRequest(MATCH).params.get("jobPointCode"));
    }

    @Test
    public void stationTaskFoundByObjectGoesToStationScan() throws Exception {
        HorScreenActivity hor = WhDesk.horFunction(host, "START_TO_WORK");
        host.awaitReply("auth.checkAuthority");
        // A reply with only jobPointUkid and no action unit leads to the object scan instead.
        host.gateway.setReply(MATCH, "{\"code\":\"0\",\"data\":{\"jobPointUkid\":\"jp-1\"}}");
        WhDesk.key(host, hor, "JP-01");
        host.awaitReply(MATCH);
        assertTrue(hor.peekFragment() instanceof ScanObjectFragment);

        // An object-scan reply with actionUnitType PACKAGE opens the station scan and passes that
        // type as taskType.
        host.gateway.setReply("StartToWork.scanEveryCode", "{\"code\":\"0\",\"data\":{\"actionUnitType\":\"PACKAGE\"}}");
        WhDesk.key(host, hor, "OB-01");
        host.awaitReply("StartToWork.scanEveryCode");
        assertTrue(hor.peekFragment() instanceof ScanStationFragment);
        assertEquals("PACKAGE", hor.peekFragment().getArguments().getString("taskType"));
    }

    @Test
    public void stationScansAgainAfterFailedDevicesAreRetried() throws Exception {
        String station = "StartToWork.scanWorkStationCode";
        HorScreenActivity hor = WhDesk.horFunction(host, "START_TO_WORK");
        host.awaitReply("auth.checkAuthority");
        host.gateway.setReply(MATCH, "{\"code\":\"0\",\"data\":{\"jobPointUkid\":\"jp-1\",\"actionUnitUkid\":\"au-1\",\"actionUnitType\":\"PACKAGE\"}}");
        WhDesk.key(host, hor, "JP-01");
        host.awaitReply(MATCH);
        // The station reply lists failed devices (one printer type and device P1), which brings up
        // the page with the btn_try retry.
        host.gateway.setReply(station, "{\"code\":\"0\",\"data\":{\"failTypes\":{\"NT_PRINTER\":\"打印机\"},\"failDevices\":[{\"name\":\"P1\"}]}}");
        WhDesk.key(host, hor, "WS-01");
        host.awaitReply(station);
        // The retry is answered with no failed devices; back must then land on the station scan,
        // which still accepts ring scans.
        host.gateway.setReply(station, "{\"code\":\"0\",\"data\":{}}");
        AppHost.tap(hor.findViewById(com.synelio.warehouse.R.id.btn_try));
        host.awaitReply(station);
        hor.onBackPressed();
        host.settle();
        assertTrue(hor.peekFragment() instanceof ScanStationFragment);

        EventBus.getDefault().post(new BluetoothScanResultEvent("WS-02"));
        host.awaitReply(station);
        // The station request sends the scanned value as code.
        assertEquals("WS-02", host.gateway.getLastRequest(station).params.get("code"));
    }
}
