/*
 * Runs the landscape DESIGNATE_STOCK_COUNT task against scripted count-service replies. The
 * operation reply gives the code to match and the group and operation ids handed on to later
 * pages, and the label before the code depends on the container type. A matching container scan
 * opens the goods page. There, a goods scan leads to requests for the goods, their batches, the
 * check and the item info before the quantity page opens, and the saved count carries the group
 * id. The last test checks which batch number the check request carries when batches exist and
 * when they don't.
 */
package com.synelio.warehouse.fragment.positioning_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Task DESIGNATE_STOCK_COUNT (landscape) → the container to count; scanning another is refused, scanning it opens the goods count; its count page shows the goods' name and unit whole, and a count typed on the keypad is saved by the confirm. */
@RunWith(RobolectricTestRunner.class)
public class TaskInventoryInformationFragmentTest {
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
     * Service keys for each step of the count; each is scripted before the step that needs it.
     */
    private static final String OPERATION = "designateStockCountService.getCheckOperation";
    private static final String SCAN = "designateStockCountService.scanGoods";
    private static final String BATCH = "designateStockCountService.getBatchByItemUkid";
    private static final String CHECK = "designateStockCountService.checkGoods";
    private static final String INFO = "designateStockCountService.showItemInfo";
    private static final String SAVE = "designateStockCountService.saveNumber";

    @Test
    public void countStockShowsContainerAndScansIt() throws Exception {
        // Container type 2 with code CT01; the page labels it with the fixed container-code
        // prefix.
        host.gateway.setReply(OPERATION, "{\"code\":\"0\",\"data\":{\"operationUkid\":\"op-7\",\"groupUkid\":\"g-1\",\"groupCode\":\"CT01\",\"containerType\":2}}");
        HorScreenActivity hor = WhDesk.horTask(host, "DESIGNATE_STOCK_COUNT");
        host.awaitReply(OPERATION);
        assertTrue(hor.peekFragment() instanceof TaskInventoryInformationFragment);
        // The desk's card id is sent as operationUkid when the operation is fetched.
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(OPERATION).params.get("operationUkid"));
        assertTrue(WhDesk.texts(hor).contains("容器码:CT01"));

        // Any code other than CT01 shows the container-code error and keeps the page.
        WhDesk.key(host, hor, "CT02");
        assertTrue(WhDesk.texts(hor).contains("容器码错误"));
        assertTrue(hor.peekFragment() instanceof TaskInventoryInformationFragment);

        WhDesk.key(host, hor, "CT01");
        // The goods page receives g-1 and op-7 from the operation reply as its group and operation
        // ids.
        assertTrue(hor.peekFragment() instanceof UnloadingInventoryOfGoodsFragment);
        assertEquals("g-1", hor.peekFragment().getArguments().getString("groupUkid"));
        assertEquals("op-7", hor.peekFragment().getArguments().getString("operationUkid"));

        // All replies for the goods flow are set before the scan. An empty batch list leaves no
        // batch to choose, and the save reply carries a new operation id.
        host.gateway.setReply(SCAN, "{\"code\":\"0\",\"data\":{\"objectInfoList\":[{\"itemUkid\":\"it-3\",\"ownerUkid\":\"ow-1\",\"goodsName\":\"可乐\"}]}}");
        host.gateway.setReply(BATCH, "{\"code\":\"0\",\"data\":{\"batch\":[]}}");
        host.gateway.setReply(INFO, "{\"code\":\"0\",\"data\":{\"goodsName\":\"可乐\",\"qty\":5,\"unitName\":\"箱\",\"mediaUrl\":\"file:///goods.png\",\"attributeList\":[]}}");
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"operationUkid\":\"op-8\"}}");
        WhDesk.key(host, hor, "G1");
        host.awaitReply(INFO);
        assertTrue(hor.peekFragment() instanceof UnloadingInventoryFillInQuantityFragment);
        // The check uses the itemUkid of the first scanned object.
        assertEquals("it-3", host.gateway.getLastRequest(CHECK).params.get("itemUkid"));
        View page = hor.peekFragment().getView();
        WhDesk.wholeGoods(page); // 可乐, 箱 and the picture
        // Tapping the quantity field opens the keypad; 3 is typed there and the header confirm
        // sends the save.
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.warehouse_edittext_view));
        WhDesk.keypad("3");
        AppHost.tap(hor.peekFragment().getView().findViewById(com.synelio.common.R.id.base_hor_confirm));
        host.awaitReply(SAVE);
        // The quantity is sent as the typed text, together with the group id from the first page.
        assertEquals("3", host.gateway.getLastRequest(SAVE).params.get("qty"));
        assertEquals("g-1", host.gateway.getLastRequest(SAVE).params.get("groupUkid"));
    }

    @Test
    public void storageLocationTaskShowsTheCodeToScan() throws Exception {
        // With containerType 3 the prefix is built from containerDes followed by 码 and a colon,
        // which gives the expected KW01 label; type 2 used the fixed container label instead.
        host.gateway.setReply(OPERATION, "{\"code\":\"0\",\"data\":{\"operationUkid\":\"op-7\",\"groupUkid\":\"g-2\",\"groupCode\":\"KW01\",\"areaCode\":\"A1\",\"containerType\":3,\"containerDes\":\"库位\"}}");
        HorScreenActivity hor = WhDesk.horTask(host, "DESIGNATE_STOCK_COUNT");
        host.awaitReply(OPERATION);
        assertTrue(WhDesk.texts(hor).toString(), WhDesk.texts(hor).contains("库位码:KW01"));
    }

    @Test
    public void goodsWithoutBatchesAreCheckedWithoutTheLastBatch() throws Exception {
        host.gateway.setReply(OPERATION, "{\"code\":\"0\",\"data\":{\"operationUkid\":\"op-7\",\"groupUkid\":\"g-1\",\"groupCode\":\"CT01\",\"containerType\":2}}");
        HorScreenActivity hor = WhDesk.horTask(host, "DESIGNATE_STOCK_COUNT");
        host.awaitReply(OPERATION);
        WhDesk.key(host, hor, "CT01");
        // The scanned goods have a single batch, B1, so the check is sent with B1.
        host.gateway.setReply(SCAN, "{\"code\":\"0\",\"data\":{\"objectInfoList\":[{\"itemUkid\":\"it-3\",\"ownerUkid\":\"ow-1\"}]}}");
        host.gateway.setReply(BATCH, "{\"code\":\"0\",\"data\":{\"batch\":[{\"batchNo\":\"B1\",\"productionDates\":[{\"batchTime\":\"2020-01-01\"}]}]}}");
        // The check is refused with a non-zero code, and the goods page stays on top.
        host.gateway.setReply(CHECK, "{\"code\":\"4010699\",\"msg\":\"批次不符\"}");
        WhDesk.key(host, hor, "G1");
        host.awaitReply(CHECK);
        assertEquals("B1", host.gateway.getLastRequest(CHECK).params.get("batchNo"));
        assertTrue(hor.peekFragment() instanceof UnloadingInventoryOfGoodsFragment);

        // For the next goods the batch list is empty, so the check must send an empty batchNo
        // rather than reuse B1 from the previous goods.
        host.gateway.setReply(BATCH, "{\"code\":\"0\",\"data\":{\"batch\":[]}}");
        WhDesk.key(host, hor, "G2");
        host.awaitReply(CHECK);
        assertEquals("", host.gateway.getLastRequest(CHECK).params.get("batchNo"));
    }
}
