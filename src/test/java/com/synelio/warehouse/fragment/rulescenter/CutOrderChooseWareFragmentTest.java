/*
 * Tests the cut-off path: the STOP_ORDER function lists the user's warehouses, a warehouse opens
 * its common rules, and a rule opens the cut-off time editor. Replies are canned per gateway
 * method before each step that requests them. openCutOffRule walks the shared path down to the
 * editor, and the two back tests check when leaving that editor asks for confirmation. One test
 * leaves when the value load has failed; the other leaves after a changed time whose save the
 * server refused.
 */
package com.synelio.warehouse.fragment.rulescenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fn STOP_ORDER → my warehouses; choosing one opens its cut-off rules. */
@RunWith(RobolectricTestRunner.class)
public class CutOrderChooseWareFragmentTest {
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
     * Warehouse list method; its reply nests the list under data.object beside an inner code of
     * "3".
     */
    private static final String STOCKS = "stockRule.getStockOrzList";

    @Test
    public void setCutOffChoosesWarehouseAndOpensRules() throws Exception {
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":{\"code\":\"3\",\"object\":{\"list\":[{\"orgId\":\"st-1\",\"orgName\":\"一号仓\",\"businessUnitId\":\"bu-1\"}]}}}");
        MainActivity desk = WhDesk.function(host, "STOP_ORDER");
        host.awaitReply(STOCKS);
        assertTrue(desk.peekFragment() instanceof CutOrderChooseWareFragment);
        // The business id is sent under the key "bussinessId" here, unlike the handover list's
        // "businessId"; the assertion pins the key as the screen sends it.
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(STOCKS).params.get("bussinessId"));
        assertTrue(WhDesk.texts(desk).contains("一号仓"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.lv_choose_ware);
        WhDesk.pause();
        AppHost.tap(AppHost.row(list, 1)); // row 0 is the spacer
        host.settle();
        assertTrue(desk.peekFragment() instanceof ComUsedRuleFragment);
        assertEquals("st-1", desk.peekFragment().getArguments().getString("stockId"));
        // This route passes type "8" to the common rules screen; the operation rules screen passes
        // the rule's own key instead.
        assertEquals("8", desk.peekFragment().getArguments().getString("type"));
    }

    /** Warehouse 一号仓 → its one cut-off rule; the caller sets the rule's value reply first. */
    private MainActivity openCutOffRule() throws Exception {
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":{\"code\":\"3\",\"object\":{\"list\":[{\"orgId\":\"st-1\",\"orgName\":\"一号仓\",\"businessUnitId\":\"bu-1\"}]}}}");
        // One cut-off rule with state "1"; the rule list uses no spacer, so row 0 of
        // lv_quality_period is this rule.
        host.gateway.setReply("rulecenter.listRules", "{\"code\":\"0\",\"data\":{\"ruleObjVos\":[{\"contractBussinessId\":\"3\",\"contractBussinessName\":\"截单时间\",\"state\":\"1\"}]}}");
        MainActivity desk = WhDesk.function(host, "STOP_ORDER");
        host.awaitReply(STOCKS);
        WhDesk.pause();
        AppHost.tap(AppHost.row((ListView) desk.peekFragment().getView().findViewById(R.id.lv_choose_ware), 1));
        host.awaitReply("rulecenter.listRules");
        WhDesk.pause();
        // Opening the rule requests its value list; the helper waits for that reply, so the
        // caller's canned value reply decides what the editor shows.
        AppHost.tap(AppHost.row((ListView) desk.peekFragment().getView().findViewById(R.id.lv_quality_period), 0));
        host.awaitReply("rulecenter.getRuleValueList");
        assertTrue(desk.peekFragment() instanceof CutOrderRuleEditFragment);
        return desk;
    }

    @Test
    public void backFromRuleWhoseLoadFailedReturnsToRules() throws Exception {
        // HTTP status 500 with an empty text body makes the value load fail; the helper still
        // expects the editor to be pushed.
        host.gateway.setReply("rulecenter.getRuleValueList", 500, new byte[0], "text/plain");
        MainActivity desk = openCutOffRule();
        // With nothing loaded there is no edit to lose, so back must pop straight to the rules
        // without a confirm dialog.
        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.common.R.id.base_fragment_back));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ComUsedRuleFragment);
    }

    /** A new cut-off time that the server refused to save is still an edit: back asks before dropping it. */
    @Test
    public void backAfterRefusedSaveStillAsks() throws Exception {
        host.gateway.setReply("rulecenter.getRuleValueList", "{\"code\":\"0\",\"data\":{\"state\":\"1\",\"paramList\":[{\"value\":\"18:00\"}]}}");
        // Inner code "1" with a message is the refusal reply for the save.
        host.gateway.setReply("addParamOfRule.upsertRuleParam", "{\"code\":\"1\",\"msg\":\"保存失败\"}");
        MainActivity desk = openCutOffRule();
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_time));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Setting the first NumberPicker to 20 and confirming changes the stored 18:00, and the
        // save must send "20:00" in its paramList, so that picker holds the hour.
        CardDeskHost.first(picker, NumberPicker.class).setValue(20);
        AppHost.tap(CardDeskHost.withText(picker, desk.getString(R.string.widgets2_confirm)));
        // Button 0 of the editor's action bar sends the save.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.awaitReply("addParamOfRule.upsertRuleParam");
        assertTrue(host.gateway.getLastRequest("addParamOfRule.upsertRuleParam").params.get("paramList").contains("20:00"));

        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.common.R.id.base_fragment_back));
        host.settle();
        // The refused save leaves the change unsaved, so back must stay on the editor and open the
        // release_batches_back_tips dialog.
        assertTrue(desk.peekFragment() instanceof CutOrderRuleEditFragment);
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(desk.getString(R.string.release_batches_back_tips)));
    }
}
