/*
 * Tests the GOODS_NEATEN put-on flow in the landscape activity: finish, then a group scan sent
 * with opType "to", then goods scans and a count page. putOnCount walks to the count page for
 * goods with no batches and no quality entries. The count tests check the quantity sent, that the
 * operation id survives a reply with no data, and that goods with no date attribute still show
 * their total. The last test picks a dated batch and then an undated one and expects the second
 * pick's requests to carry an empty batchTime.
 */
package com.synelio.warehouse.fragment.tally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import com.synelio.warehouse.fragment.tally.putaway.PutawayChooseBatchFragment;
import com.synelio.warehouse.fragment.tally.putaway.PutawayConfirmAmountFragment;
import com.synelio.warehouse.fragment.tally.putaway.PutawaySweepCombinationFragment;
import com.synelio.warehouse.fragment.tally.putaway.PutawaySweepGoodsFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Task GOODS_NEATEN (landscape) → "finish" → scan the group to put on → scan its goods. */
@RunWith(RobolectricTestRunner.class)
public class SelectingOperationFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String GROUP = "goodsNeaten.scanGroupCode";
    private static final String GOODS = "goodsNeaten.scanToGoodsCode";
    private static final String COUNT = "goodsNeaten.confirmPullOnNum";
    private static final String STORAGE = "goodsNeaten.checkStorageRule";
    private static final String QUALITY = "goodsNeaten.queryToItemQualityInGroup";

    @Test
    public void tallyPutOnScansGroupToPutOn() throws Exception {
        HorScreenActivity hor = WhDesk.horTask(host, "GOODS_NEATEN");
        assertTrue(hor.peekFragment() instanceof SelectingOperationFragment);
        // scan_finish opens the put-on path.
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.scan_finish));
        host.settle();
        assertTrue(hor.peekFragment() instanceof PutawaySweepCombinationFragment);

        host.gateway.setReply(GROUP, "{\"code\":\"0\",\"data\":{\"groupRelationUkid\":\"gr-2\"}}");
        WhDesk.key(host, hor, "GP02");
        host.awaitReply(GROUP);
        assertEquals("GP02", host.gateway.getLastRequest(GROUP).params.get("groupCode"));
        // The group scan is marked as the target with opType "to".
        assertEquals("to", host.gateway.getLastRequest(GROUP).params.get("opType"));
        assertTrue(hor.peekFragment() instanceof PutawaySweepGoodsFragment);
        // The group's groupRelationUkid is passed on as taskUkid.
        assertEquals("gr-2", hor.peekFragment().getArguments().getString("taskUkid"));
    }

    /** Put-on: finish → group GP02 → goods G1 (no batch, no quality) → its count page with the given item info. */
    private HorScreenActivity putOnCount(String itemInfo) throws Exception {
        HorScreenActivity hor = WhDesk.horTask(host, "GOODS_NEATEN");
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.scan_finish));
        host.settle();
        host.gateway.setReply(GROUP, "{\"code\":\"0\",\"data\":{\"groupRelationUkid\":\"gr-2\"}}");
        WhDesk.key(host, hor, "GP02");
        host.awaitReply(GROUP);
        assertTrue(hor.peekFragment() instanceof PutawaySweepGoodsFragment);

        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":[{\"abstractObjectUkid\":\"it-1\"}]}");
        // An empty batch list and an empty quality list, with the item info that follows, lead
        // straight to the count page.
        host.gateway.setReply("goodsNeaten.queryToSubItemInGroup", "{\"code\":\"0\",\"data\":{\"batch\":[]}}");
        host.gateway.setReply("goodsNeaten.queryToItemQualityInGroup", "{\"code\":\"0\",\"data\":[]}");
        host.gateway.setReply("goodsNeaten.showItemInfo", "{\"code\":\"0\",\"data\":" + itemInfo + "}");
        WhDesk.key(host, hor, "G1");
        host.awaitReply("goodsNeaten.showItemInfo");
        assertTrue(hor.peekFragment() instanceof PutawayConfirmAmountFragment);
        return hor;
    }

    /** A put-on count that the server takes without data keeps the task's operation for the next goods. */
    @Test
    public void putOnCountWithoutDataKeepsOperation() throws Exception {
        // Two attribute values: a batch and a date.
        HorScreenActivity hor = putOnCount("{\"name\":\"可乐\",\"qualityDesc\":\"良品\",\"totalQty\":9,\"unitName\":\"箱\","
                + "\"cmAttributeRelationList\":[{\"attributeValue\":\"B1\"},{\"attributeValue\":\"2024-01-01\"}]}");

        // Code "0" with no data field.
        host.gateway.setReply(COUNT, "{\"code\":\"0\"}");
        // Keypad digits become the quantity sent as qty.
        WhDesk.keypad("2");
        AppHost.tap(hor.peekFragment().getView().findViewById(com.synelio.common.R.id.base_hor_confirm));
        host.awaitReply(COUNT);
        assertEquals("2", host.gateway.getLastRequest(COUNT).params.get("qty"));
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(COUNT).params.get("operationUkid"));
        // After the count the flow returns to goods scanning.
        assertTrue(hor.peekFragment() instanceof PutawaySweepGoodsFragment);

        WhDesk.key(host, hor, "G2");
        host.awaitReply(GOODS);
        assertEquals("G2", host.gateway.getLastRequest(GOODS).params.get("goodsCode"));
        // The next goods scan must still carry WhDesk.CARD, so the empty count reply must not
        // clear the operation id.
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(GOODS).params.get("operationUkid"));
    }

    /** Goods with a batch but no production date attribute still get their count page and can be put on. */
    @Test
    public void putOnCountOfGoodsWithoutDate() throws Exception {
        // Only a batch attribute, no date.
        HorScreenActivity hor = putOnCount("{\"name\":\"可乐\",\"qualityDesc\":\"良品\",\"totalQty\":9,\"unitName\":\"箱\","
                + "\"cmAttributeRelationList\":[{\"attributeValue\":\"B1\"}]}");
        // totalQty 9 is shown after a slash, as "/9".
        assertTrue(WhDesk.texts(hor).contains("/9"));

        WhDesk.keypad("2");
        AppHost.tap(hor.peekFragment().getView().findViewById(com.synelio.common.R.id.base_hor_confirm));
        host.awaitReply(COUNT);
        assertEquals("2", host.gateway.getLastRequest(COUNT).params.get("qty"));
    }

    /** Of two batches, one picked after a batch with a production date is checked and queried without that date when it has none. */
    @Test
    public void putOnBatchWithoutDatesAfterDatedBatchSendsNoDate() throws Exception {
        HorScreenActivity hor = WhDesk.horTask(host, "GOODS_NEATEN");
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.scan_finish));
        host.settle();
        host.gateway.setReply(GROUP, "{\"code\":\"0\",\"data\":{\"groupRelationUkid\":\"gr-2\"}}");
        WhDesk.key(host, hor, "GP02");
        host.awaitReply(GROUP);
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":[{\"abstractObjectUkid\":\"it-1\"}]}");
        // B1 has one production date; B2 has no productionDates key at all.
        host.gateway.setReply("goodsNeaten.queryToSubItemInGroup", "{\"code\":\"0\",\"data\":{\"batch\":["
                + "{\"batchNo\":\"B1\",\"productionDates\":[{\"batchTime\":\"2024-01-01\"}]},{\"batchNo\":\"B2\"}]}}");
        host.gateway.setReply(STORAGE, "{\"code\":\"0\"}");
        // An empty quality list with a message; the flow still goes on.
        host.gateway.setReply(QUALITY, "{\"code\":\"0\",\"msg\":\"无可用质量\",\"data\":[]}");
        WhDesk.key(host, hor, "G1");
        host.awaitReply("goodsNeaten.queryToSubItemInGroup");
        assertTrue(hor.peekFragment() instanceof PutawayChooseBatchFragment);

        // container_one picks B1, which sends a storage check and a quality query.
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.container_one));
        host.awaitReply(STORAGE);
        host.awaitReply(QUALITY);
        // The quality query carries B1's first production date.
        assertEquals("2024-01-01", host.gateway.getLastRequest(QUALITY).params.get("batchTime"));
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.container_two));
        host.awaitReply(STORAGE);
        host.awaitReply(QUALITY);
        // Picking B2 after B1 must send an empty batchTime in both requests rather than B1's date.
        assertEquals("", host.gateway.getLastRequest(STORAGE).params.get("batchTime"));
        assertEquals("B2", host.gateway.getLastRequest(QUALITY).params.get("batchNo"));
        assertEquals("", host.gateway.getLastRequest(QUALITY).params.get("batchTime"));
    }
}
