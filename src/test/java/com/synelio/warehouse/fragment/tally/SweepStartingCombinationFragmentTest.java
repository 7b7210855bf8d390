/*
 * Drives the landscape goods-tidying flow through AppHost, setting the gateway reply for each
 * method before the step that calls it and waiting on that method's name before checking. Each
 * test opens the function or the task, scans a group code and then a goods code, and asserts on
 * the parameters the gateway received and on the fragment at the top of the stack. The goods-scan
 * chain is shared through scanGoods, which leaves the count page open so the caller can type and
 * confirm a count. The tests cover a refused group, the single-batch and two-batch quality
 * queries, and a confirm whose reply has no data.
 */
package com.synelio.warehouse.fragment.tally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fn GOODS_NEATEN (landscape) → scan the source group (location/container) → scan its goods → its amount, the chosen quality readable on its fill; the step's confirm (by its word) pulls the typed count off. */
@RunWith(RobolectricTestRunner.class)
public class SweepStartingCombinationFragmentTest {
    /**
     * Created fresh for each test in setUp and stopped in tearDown, so replies and recorded
     * requests do not carry over between tests.
     */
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
     * Gateway method name for the group scan, used both to set its reply and to look up the
     * request it received.
     */
    private static final String GROUP = "goodsNeaten.scanGroupCode";
    /**
     * Gateway method name for the quality query that follows the goods scan; several tests read
     * its parameters.
     */
    private static final String QUALITY = "goodsNeaten.queryFromItemQualityInGroup";

    @Test
    public void tallyPullOffScansSourceGroupThenGoods() throws Exception {
        // Opening the function sends the WhDesk.AUTH request first, and the first page is only
        // checked after that reply arrives.
        HorScreenActivity hor = WhDesk.horFunction(host, "GOODS_NEATEN");
        host.awaitReply(WhDesk.AUTH);
        assertTrue(hor.peekFragment() instanceof SweepStartingCombinationFragment);
        // The authorization request carries the function code as its operationType.
        assertEquals("GOODS_NEATEN", host.gateway.getLastRequest(WhDesk.AUTH).params.get("operationType"));

        // A non-zero code must put the reply's msg text on screen.
        host.gateway.setReply(GROUP, "{\"code\":\"3002\",\"msg\":\"组合不存在\"}");
        WhDesk.key(host, hor, "GP404");
        host.awaitReply(GROUP);
        assertTrue(WhDesk.texts(hor).contains("组合不存在"));

        host.gateway.setReply(GROUP, "{\"code\":\"0\",\"data\":{\"groupRelationUkid\":\"gr-1\"}}");
        // The scanned text contains a space, and the request below shows it arrives as GP01 with
        // the space removed.
        WhDesk.key(host, hor, "GP 01");
        host.awaitReply(GROUP);
        assertEquals("GP01", host.gateway.getLastRequest(GROUP).params.get("groupCode"));
        // The group scan is sent with opType set to from.
        assertEquals("from", host.gateway.getLastRequest(GROUP).params.get("opType"));
        assertTrue(hor.peekFragment() instanceof SweepGoodsFragment);
        // The groupRelationUkid from the reply becomes the goods page's taskUkid argument.
        assertEquals("gr-1", hor.peekFragment().getArguments().getString("taskUkid"));

        scanGoods(hor);
        assertTrue(hor.peekFragment() instanceof ConfirmAmountFragment);
        // The label shows the desc of the only quality in the QUALITY reply set by scanGoods.
        TextView quality = (TextView) hor.peekFragment().getView().findViewById(R.id.tv_quality);
        assertEquals("良品", quality.getText().toString());
        // Color.luminance returns relative luminance from 0 for black to 1 for white, for both the
        // text and the background fill.
        float text = Color.luminance(quality.getCurrentTextColor());
        float fill = Color.luminance(((GradientDrawable) quality.getBackground()).getColor().getDefaultColor());
        // Contrast ratio is (lighter + 0.05) / (darker + 0.05): white text (1.0) on a fill of 0.1
        // gives 1.05 / 0.15 = 7, which passes the 4.5 bound.
        assertTrue("contrast", (Math.max(text, fill) + 0.05f) / (Math.min(text, fill) + 0.05f) >= 4.5f);

        host.gateway.setReply("goodsNeaten.confirmPullOffNum", "{\"code\":\"0\",\"data\":\"op-2\"}");
        // The count is typed on the keypad before the confirm, and the confirm button is found by
        // the text of warehouse_tap_confirm_step.
        WhDesk.keypad("2");
        TaskDesk.click(hor.peekFragment().getView(), hor.getString(R.string.warehouse_tap_confirm_step));
        host.awaitReply("goodsNeaten.confirmPullOffNum");
        assertEquals("2", host.gateway.getLastRequest("goodsNeaten.confirmPullOffNum").params.get("qty"));
        // q-1 is the qualityUkid of the single entry in the QUALITY reply, so the quality found
        // after the goods scan reaches the confirm request.
        assertEquals("q-1", host.gateway.getLastRequest("goodsNeaten.confirmPullOffNum").params.get("qualityUkid"));
    }

    /** Scans goods G1 (no batches, one quality) in the group, which opens its count page. */
    private void scanGoods(HorScreenActivity hor) {
        // All four replies are set before the key is sent because only the last call,
        // showItemInfo, is awaited.
        host.gateway.setReply("goodsNeaten.scanFromGoodsCode", "{\"code\":\"0\",\"data\":[{\"abstractObjectUkid\":\"it-1\"}]}");
        // An empty batch list leads straight on without a batch page, as the ConfirmAmountFragment
        // checks after this helper show.
        host.gateway.setReply("goodsNeaten.queryFromSubItemInGroup", "{\"code\":\"0\",\"data\":{\"batch\":[]}}");
        // A single quality whose desc is the label the first test checks on the count page.
        host.gateway.setReply(QUALITY, "{\"code\":\"0\",\"data\":[{\"qualityUkid\":\"q-1\",\"desc\":\"良品\"}]}");
        host.gateway.setReply("goodsNeaten.showItemInfo", "{\"code\":\"0\",\"data\":{\"name\":\"可乐\",\"qualityDesc\":\"良品\",\"totalQty\":9,\"unitName\":\"箱\",\"cmAttributeRelationList\":[{\"attributeValue\":\"B1\"},{\"attributeValue\":\"2024-01-01\"}]}}");
        WhDesk.key(host, hor, "G1");
        host.awaitReply("goodsNeaten.showItemInfo");
    }

    /** A goods with one batch and no production dates goes on to the quality query with that batch. */
    @Test
    public void tallyBatchWithoutDatesQueriesQuality() throws Exception {
        HorScreenActivity hor = WhDesk.horFunction(host, "GOODS_NEATEN");
        host.awaitReply(WhDesk.AUTH);
        host.gateway.setReply(GROUP, "{\"code\":\"0\",\"data\":{\"groupRelationUkid\":\"gr-1\"}}");
        WhDesk.key(host, hor, "GP01");
        host.awaitReply(GROUP);
        host.gateway.setReply("goodsNeaten.scanFromGoodsCode", "{\"code\":\"0\",\"data\":[{\"abstractObjectUkid\":\"it-1\"}]}");
        // One batch with no productionDates, so the quality query is expected to carry its batchNo
        // without a batch page in between.
        host.gateway.setReply("goodsNeaten.queryFromSubItemInGroup", "{\"code\":\"0\",\"data\":{\"batch\":[{\"batchNo\":\"B1\"}]}}");
        // A failing quality reply ends the flow on its msg, which still lets the test read the
        // query's parameters.
        host.gateway.setReply(QUALITY, "{\"code\":\"3003\",\"msg\":\"无可用质量\"}");
        WhDesk.key(host, hor, "G1");
        host.awaitReply(QUALITY);
        assertEquals("B1", host.gateway.getLastRequest(QUALITY).params.get("batchNo"));
        assertTrue(WhDesk.texts(hor).contains("无可用质量"));
    }

    /** Of two batches, one picked after a batch with a production date is queried without that date when it has none. */
    @Test
    public void tallyBatchWithoutDatesAfterDatedBatchSendsNoDate() throws Exception {
        HorScreenActivity hor = WhDesk.horFunction(host, "GOODS_NEATEN");
        host.awaitReply(WhDesk.AUTH);
        host.gateway.setReply(GROUP, "{\"code\":\"0\",\"data\":{\"groupRelationUkid\":\"gr-1\"}}");
        WhDesk.key(host, hor, "GP01");
        host.awaitReply(GROUP);
        host.gateway.setReply("goodsNeaten.scanFromGoodsCode", "{\"code\":\"0\",\"data\":[{\"abstractObjectUkid\":\"it-1\"}]}");
        // B1 has one production date and B2 has none; with two batches the batch page opens.
        host.gateway.setReply("goodsNeaten.queryFromSubItemInGroup", "{\"code\":\"0\",\"data\":{\"batch\":["
                + "{\"batchNo\":\"B1\",\"productionDates\":[{\"batchTime\":\"2024-01-01\"}]},{\"batchNo\":\"B2\"}]}}");
        host.gateway.setReply(QUALITY, "{\"code\":\"3003\",\"msg\":\"无可用质量\"}");
        WhDesk.key(host, hor, "G1");
        host.awaitReply("goodsNeaten.queryFromSubItemInGroup");
        assertTrue(hor.peekFragment() instanceof ChooseBatchFragment);

        // The first row picks B1, so the quality query carries B1's production date; the second
        // tap below still finds the batch page on top.
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.container_one));
        host.awaitReply(QUALITY);
        assertEquals("2024-01-01", host.gateway.getLastRequest(QUALITY).params.get("batchTime"));
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.container_two));
        host.awaitReply(QUALITY);
        assertEquals("B2", host.gateway.getLastRequest(QUALITY).params.get("batchNo"));
        // B2 has no date, so batchTime must be empty and not B1's date left over from the first
        // pick.
        assertEquals("", host.gateway.getLastRequest(QUALITY).params.get("batchTime"));
    }

    /** A pull-off count that the server takes without data keeps the task's operation for the put-on. */
    @Test
    public void pullOffCountWithoutDataKeepsOperation() throws Exception {
        // Opened as a task, the first page needs a tap on scan_next before a group can be scanned.
        HorScreenActivity hor = WhDesk.horTask(host, "GOODS_NEATEN");
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.scan_next));
        host.settle();
        host.gateway.setReply(GROUP, "{\"code\":\"0\",\"data\":{\"groupRelationUkid\":\"gr-1\"}}");
        WhDesk.key(host, hor, "GP01");
        host.awaitReply(GROUP);
        scanGoods(hor);
        assertTrue(hor.peekFragment() instanceof ConfirmAmountFragment);

        // The reply has code 0 but no data field.
        host.gateway.setReply("goodsNeaten.confirmPullOffNum", "{\"code\":\"0\"}");
        WhDesk.keypad("2");
        TaskDesk.click(hor.peekFragment().getView(), hor.getString(R.string.warehouse_tap_confirm_step));
        host.awaitReply("goodsNeaten.confirmPullOffNum");
        // With no data the flow still returns to the goods scan.
        assertTrue(hor.peekFragment() instanceof SweepGoodsFragment);
        // The operation id stays at the task's WhDesk.CARD value rather than being cleared, so the
        // put-on step can use it.
        assertEquals(WhDesk.CARD, ParameterBean.getsInstance().getOperationUkid());
    }
}
