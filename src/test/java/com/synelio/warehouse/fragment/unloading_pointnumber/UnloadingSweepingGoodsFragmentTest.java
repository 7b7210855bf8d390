/*
 * Checks the landscape unload counting task: opening it loads the unload info for the task's
 * operation and shows its quality, and a goods scan sends that info's owner, bill type and storage
 * with the code. Scanning a goods code with an empty batch list opens the quantity page, whose
 * goods details and number field must be fully shown. The second test checks that under hand
 * counting a repeated scan does not save, and only the confirm sends the typed count.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import gateway.GatewayStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Task UNLOAD_COUNTING (landscape) → the unload's quality is shown; scanning a goods code with no batch asks for the quantity, its name, unit and number field whole. */
@RunWith(RobolectricTestRunner.class)
public class UnloadingSweepingGoodsFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String INFO = "unLoadCountingService.getUnLoadInfoByOperation";
    private static final String GOODS = "unLoadCountingService.scanGoods";
    private static final String CONFIG = "unLoadCountingService.getUserConfig";
    private static final String SAVE = "unLoadCountingService.savePointNumber";

    @Test
    public void countUnloadScansGoodsAndAsksQuantity() throws Exception {
        // These fields are read back later: goodsOwnerId, billType and storageUkid are expected in
        // the goods scan request.
        host.gateway.setReply(INFO, "{\"code\":\"0\",\"data\":{\"operationUkid\":1001,\"relationUkid\":\"r-1\",\"qualityName\":\"良品\","
                + "\"goodsOwnerId\":\"ow-1\",\"billType\":\"PURCHASE\",\"storageUkid\":\"st-1\",\"containerCode\":\"C1\"}}");
        // The user config picks the counting mode; this test uses MANUAL_COUNTING.
        host.gateway.setReply(CONFIG, "{\"code\":\"0\",\"data\":{\"operationType\":\"MANUAL_COUNTING\"}}");
        HorScreenActivity hor = WhDesk.horTask(host, "UNLOAD_COUNTING");
        host.awaitReply(INFO);
        assertTrue(hor.peekFragment() instanceof UnloadingSweepingGoodsFragment);
        // The info request is keyed by the task's WhDesk.CARD as operationUkid.
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(INFO).params.get("operationUkid"));
        // The page title joins the unload's qualityName with the counting word.
        assertTrue(WhDesk.texts(hor).contains("良品点数"));

        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"goodsCode\":\"690001\",\"batchList\":[],"
                + "\"objectInfoList\":[{\"goodsName\":\"可乐\",\"unitName\":\"箱\",\"mediaUrl\":\"file:///goods.png\",\"itemUkid\":\"it-1\",\"goodsCode\":\"690001\"}]}}");
        WhDesk.key(host, hor, "690001");
        host.awaitReply(GOODS);
        // The goods scan carries fields from the unload info, so it must follow the INFO reply.
        GatewayStandIn.Received sent = host.gateway.getLastRequest(GOODS);
        assertEquals("690001", sent.params.get("goodsCode"));
        assertEquals("ow-1", sent.params.get("goodsOwnerId"));
        assertEquals("PURCHASE", sent.params.get("billType"));
        assertEquals("st-1", sent.params.get("storageUkid"));
        assertTrue(hor.peekFragment() instanceof UnloadingFillInQuantityFragment);
        View page = hor.peekFragment().getView();
        // WhDesk.wholeGoods checks the goods name, unit and picture on the page, and AppHost.whole
        // checks the number field.
        WhDesk.wholeGoods(page); // 可乐, 箱 and the picture
        AppHost.whole(page.findViewById(R.id.warehouse_edittext_view));
    }

    /** Hand counting: a goods code scanned after the typed count saves nothing by itself; confirm saves the typed count. */
    @Test
    public void handCountKeepsTypedCountWhenGoodsScanned() throws Exception {
        // This info reply has no owner, bill type or storage, which the hand counting path does
        // not need.
        host.gateway.setReply(INFO, "{\"code\":\"0\",\"data\":{\"operationUkid\":1001,\"qualityName\":\"良品\"}}");
        // HAND_COUNTING switches the mode so that a goods scan alone does not save a count.
        host.gateway.setReply(CONFIG, "{\"code\":\"0\",\"data\":{\"operationType\":\"HAND_COUNTING\"}}");
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"batchList\":[],\"objectInfoList\":[{\"goodsName\":\"可乐\",\"itemUkid\":\"it-1\"}]}}");
        HorScreenActivity hor = WhDesk.horTask(host, "UNLOAD_COUNTING");
        host.awaitReply(INFO);
        WhDesk.key(host, hor, "690001");
        host.awaitReply(GOODS);
        // The config is fetched after the first goods scan, so it is awaited before typing.
        host.awaitReply(CONFIG);
        WhDesk.keypad("3");
        // Scanning the same code again after typing 3 must not send SAVE.
        WhDesk.key(host, hor, "690001");
        host.awaitReply(GOODS);
        // getLastRequest gives null when no save request was received.
        assertNull(host.gateway.getLastRequest(SAVE));
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"operationUkid\":1001,\"relationUkid\":\"r-2\"}}");
        TaskDesk.click(hor.peekFragment().getView(), hor.getString(R.string.warehouse_tap_confirm_step));
        host.awaitReply(SAVE);
        // The typed count, not the number of scans, is what the confirm saves.
        assertEquals("3", host.gateway.getLastRequest(SAVE).params.get("qty"));
    }
}
