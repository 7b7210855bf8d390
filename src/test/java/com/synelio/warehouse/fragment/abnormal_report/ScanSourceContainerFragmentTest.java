/*
 * Drives the abnormal-report source-container screen by launching HorScreenActivity straight from
 * an Intent with the extras the report screen supplies. It then keys codes in through WhDesk.key
 * and checks both what the gateway received and what the screen shows. Each test gets its own
 * AppHost from setUp, which tearDown stops. The first test covers a refused scan followed by an
 * accepted one. The second goes through the source, the target and the goods scan up to the
 * abnormal-goods report.
 */
package com.synelio.warehouse.fragment.abnormal_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import gateway.GatewayStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The landscape route as the report test screen opens it (material error, no container) → scan the source container → asks for the target container; a refused code is shown. */
@RunWith(RobolectricTestRunner.class)
public class ScanSourceContainerFragmentTest {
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
     * Gateway method that answers both container scans, the source and the target.
     */
    private static final String SCAN = "reCheckService.scanErrorContainerCode";

    @Test
    public void reportExtraGoodsScansSourceThenAsksTarget() throws Exception {
        // Opens the logged-in desk with the authority check granted, so the landscape screen can
        // then be started from an Intent without going through a tile.
        WhDesk.open(host);
        // The card's businessId and taskTypeUkid come back in the scan request as businessUnitId
        // and operationUkid, as asserted further down.
        CardDeskFunctionResponseBean.TaskBean card = new CardDeskFunctionResponseBean.TaskBean();
        card.setBusinessId(TaskDesk.BU);
        card.setTaskTypeUkid("op-5");
        Bundle extras = new Bundle();
        extras.putSerializable("key_card_desk_function_details", card);
        extras.putString("jobPointUkid", "jp-1");
        // The material abnormal type with an empty containerCode is the case where no container is
        // known yet, so the screen opens on the source-container scan.
        extras.putString("abnormalType", "material");
        extras.putString("containerCode", "");
        // horScreenAroute names the fragment that HorScreenActivity shows, which the assertion
        // after the launch checks.
        extras.putString("horScreenAroute", "/WarehouseCenter/ScanSourceContainerFragment");
        HorScreenActivity hor = host.launch(new Intent(AppHost.app(), HorScreenActivity.class).putExtras(extras));
        host.settle();
        assertTrue(hor.peekFragment() instanceof ScanSourceContainerFragment);

        // A non-zero code with a msg is a refusal, and the test expects that msg on the screen.
        host.gateway.setReply(SCAN, "{\"code\":\"7001\",\"msg\":\"容器不存在\"}");
        WhDesk.key(host, hor, "CT404");
        host.awaitReply(SCAN);
        assertTrue(WhDesk.texts(hor).contains("容器不存在"));

        // Code 0 with empty data is enough for the screen to accept the source container.
        host.gateway.setReply(SCAN, "{\"code\":\"0\",\"data\":{}}");
        WhDesk.key(host, hor, "CT-SRC");
        host.awaitReply(SCAN);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(SCAN);
        assertEquals("CT-SRC", sent.params.get("containerCode"));
        // The material abnormal type is sent as errorType 1.
        assertEquals("1", sent.params.get("errorType"));
        assertEquals("op-5", sent.params.get("operationUkid"));
        assertEquals(TaskDesk.BU, sent.params.get("businessUnitId"));
        // Once the source is accepted, the prompt changes to the target-container string.
        assertTrue(WhDesk.texts(hor).contains(hor.getString(R.string.warehouse_scan_material_abnormal_target_container)));
    }

    @Test
    public void singleBatchWithoutDatesIsReported() throws Exception {
        WhDesk.open(host);
        CardDeskFunctionResponseBean.TaskBean card = new CardDeskFunctionResponseBean.TaskBean();
        card.setTaskTypeUkid("op-5");
        Bundle extras = new Bundle();
        extras.putSerializable("key_card_desk_function_details", card);
        extras.putString("abnormalType", "material");
        extras.putString("containerCode", "");
        extras.putString("horScreenAroute", "/WarehouseCenter/ScanSourceContainerFragment");
        HorScreenActivity hor = host.launch(new Intent(AppHost.app(), HorScreenActivity.class).putExtras(extras));
        host.settle();
        // This one reply answers both the CT-SRC and CT-TGT scans, since both go to the same
        // gateway method.
        host.gateway.setReply(SCAN, "{\"code\":\"0\",\"data\":{}}");
        WhDesk.key(host, hor, "CT-SRC");
        host.awaitReply(SCAN);
        WhDesk.key(host, hor, "CT-TGT");
        host.awaitReply(SCAN);
        // After the source and target are accepted, the flow moves to ScanImperfectionsFragment
        // for the goods scan.
        assertTrue(hor.peekFragment() instanceof ScanImperfectionsFragment);

        // With multiple set to 0, one goods entry, one batch and an empty productionDates list,
        // the report is expected to go out at once with that goods and batch, with no date to
        // choose.
        host.gateway.setReply("reCheckService.scanAbnormalGoodsCode", "{\"code\":\"0\",\"data\":{\"multiple\":\"0\","
                + "\"abstractObjectInfos\":[{\"abstractObjectUkid\":\"g-1\",\"batchList\":[{\"batchNo\":\"B1\",\"productionDates\":[]}]}]}}");
        WhDesk.key(host, hor, "G-01");
        // The wait is on the report method rather than the goods scan, so the test passes only if
        // the scan leads on to the report call.
        host.awaitReply("reCheckService.rePortAbnormalGoods");
        GatewayStandIn.Received report = host.gateway.getLastRequest("reCheckService.rePortAbnormalGoods");
        assertEquals("g-1", report.params.get("goodsUkid"));
        assertEquals("B1", report.params.get("batchNo"));
    }
}
