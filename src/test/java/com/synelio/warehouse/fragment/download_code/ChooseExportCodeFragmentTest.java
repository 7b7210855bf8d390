/*
 * Exercises DOWNLOAD_IDENTIFY_CODE from end to end: the code kinds load, one is ticked, a stock is
 * chosen, and a PC import task is created and opened. The ticked kind travels as a map in the
 * stock screen's "data" argument, then into the task's operationParamJsonString together with the
 * chosen stockUkid. The id that createTask returns becomes the operationUkid of the gotoIndex
 * request. One tap sends both TASK and PC, so both replies are queued before it.
 */
package com.synelio.warehouse.fragment.download_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Fn DOWNLOAD_IDENTIFY_CODE → the code kinds; tick one, choose the stock, and the PC task is
 * created. Each confirm starts disabled until its choice is made.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseExportCodeFragmentTest {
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
     * Four request names in the order the flow sends them: kinds, stocks, task creation, then
     * opening the PC page.
     */
    private static final String KINDS = "identifyCode.getConditionList";
    private static final String STOCKS = "imAbstractObject.getOrganizeList";
    private static final String TASK = "importCommon.createTask";
    private static final String PC = "importCommon.gotoIndex";

    @Test
    public void downloadCodesChoosesKindThenStock() throws Exception {
        // identifyType 3 is traced through three steps: the key of the "data" map, the task JSON,
        // and so the request.
        host.gateway.setReply(KINDS, "{\"code\":\"0\",\"data\":[{\"identifyType\":3,\"identifyTypeName\":\"库位码\"}]}");
        MainActivity desk = WhDesk.function(host, "DOWNLOAD_IDENTIFY_CODE");
        host.awaitReply(KINDS);
        assertTrue(desk.peekFragment() instanceof ChooseExportCodeFragment);
        assertTrue(WhDesk.texts(desk).contains("库位码"));

        View page = desk.peekFragment().getView();
        View sure = page.findViewById(R.id.load_code_sure_btn);
        // Confirm stays disabled until a kind is ticked.
        assertFalse(sure.isEnabled());
        ListView list = (ListView) page.findViewById(R.id.export_code_lv);
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.choose_export_code_item_lin));
        // The stock list is fetched only after confirm, so its reply is queued between the tick
        // and the confirm tap.
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":[{\"orgName\":\"华东区\",\"stockList\":[{\"stockUkid\":31,\"stockName\":\"一号仓\"}]}]}");
        AppHost.tap(sure);
        host.awaitReply(STOCKS);
        assertTrue(desk.peekFragment() instanceof ChooseHouseFragmnet);
        Bundle args = desk.peekFragment().getArguments();
        assertEquals(TaskDesk.BU, args.getString("ownerUkid"));
        // The map key is the Integer 3, so containsKey(3) matches only because the literal is
        // autoboxed to an Integer.
        assertTrue(((Map<?, ?>) args.getSerializable("data")).containsKey(3));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(STOCKS).params.get("ownerUkid"));

        page = desk.peekFragment().getView();
        View load = page.findViewById(R.id.pc_load_btn);
        // The load button is likewise disabled until a stock row is ticked.
        assertFalse(load.isEnabled());
        ListView stocks = (ListView) page.findViewById(R.id.choose_house_lv);
        AppHost.tap(AppHost.row(stocks, 1).findViewById(R.id.ll_apply)); // row 0 is the area header
        host.gateway.setReply(TASK, "{\"code\":\"0\",\"data\":\"op-77\"}");
        host.gateway.setReply(PC, "{\"code\":\"0\",\"data\":{\"url\":\"http://pc.example/t/1\"}}");
        // This single tap triggers both createTask and gotoIndex, awaited in that order.
        AppHost.tap(load);
        host.awaitReply(TASK);
        host.awaitReply(PC);
        String param = host.gateway.getLastRequest(TASK).params.get("operationParamJsonString");
        // The assertion depends on field order: the JSON has to open with stockUkid 31 followed by
        // a comma, for example {"stockUkid":31,...}, and must also contain "identifyType":3.
        assertTrue(param, param.startsWith("{\"stockUkid\":31,"));
        assertTrue(param, param.contains("\"identifyType\":3"));
        assertEquals("DOWNLOAD_IDENTIFY_CODE", host.gateway.getLastRequest(TASK).params.get("operationType"));
        assertTrue(desk.peekFragment() instanceof PcImportUnifyFragment);
        // "op-77" is the data that createTask returned, passed on as gotoIndex's operationUkid.
        assertEquals("op-77", host.gateway.getLastRequest(PC).params.get("operationUkid"));
    }
}
