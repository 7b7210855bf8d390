/*
 * Tests the SW_RULE operation-rules list and the rule editors it leads to. Whether the rule's
 * range is set decides the route: isConfigRange "1" opens the common rules screen and "0" opens
 * the range screen. Two tests toggle a rule off against a refusal that carries no message and
 * check that the switch stays on. The last test reloads the common rules with a different rule and
 * checks that no stale values stay in the reused row. openBatchRule gives the shared path into the
 * batch-save editor.
 */
package com.synelio.warehouse.fragment.rulescenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fn SW_RULE → the warehouse operation rules; a rule with its range set opens its common rules, one without asks for the range first. */
@RunWith(RobolectricTestRunner.class)
public class WareOperaRuleFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String RULES = "stockRule.getRuleInfoList";

    @Test
    public void configureRulesOpensRuleOrRangeFirst() throws Exception {
        // Rule key "1" has its range set and key "4" has not, so one list covers both routes.
        host.gateway.setReply(RULES, "{\"code\":\"0\",\"data\":{\"code\":\"3\",\"object\":[{\"key\":\"1\",\"value\":\"批次规则\",\"isConfigRange\":\"1\"},"
                + "{\"key\":\"4\",\"value\":\"保质期规则\",\"isConfigRange\":\"0\"}]}}");
        MainActivity desk = WhDesk.function(host, "SW_RULE");
        host.awaitReply(RULES);
        assertTrue(desk.peekFragment() instanceof WareOperaRuleFragment);
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(RULES).params.get("bussinessId"));
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("批次规则"));
        // A rule without a range shows the warehouse_set_period_rule_useful text.
        assertTrue(shown.contains(desk.getString(R.string.warehouse_set_period_rule_useful)));

        ListView rules = (ListView) desk.peekFragment().getView().findViewById(R.id.lv_ware_opera_rule);
        // This list has no spacer row, and the tap goes to the row's ll_item view.
        AppHost.tap(AppHost.row(rules, 0).findViewById(R.id.ll_item));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ComUsedRuleFragment);
        // The rule's key travels on as the "type" argument.
        assertEquals("1", desk.peekFragment().getArguments().getString("type"));
        // Back returns to the same list; the rules reference found earlier is used again, so that
        // list view must survive the round trip.
        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.common.R.id.base_fragment_back));
        host.settle();

        AppHost.tap(AppHost.row(rules, 1).findViewById(R.id.ll_item));
        host.settle();
        // isConfigRange "0" sends the rule to the range screen, still carrying its key as type.
        assertTrue(desk.peekFragment() instanceof EnSureApplyAreaFragment);
        assertEquals("4", desk.peekFragment().getArguments().getString("type"));
    }

    private static final String UPDATE = "addParamOfRule.upsertRuleParam";

    /** The batch-save rule (its range set) → its common rules, with the given rule list; then its first rule's editor. */
    private MainActivity openBatchRule(String ruleObjVos) throws Exception {
        host.gateway.setReply(RULES, "{\"code\":\"0\",\"data\":{\"code\":\"3\",\"object\":[{\"key\":\"3\",\"value\":\"批量存规则\",\"isConfigRange\":\"1\"}]}}");
        host.gateway.setReply("rulecenter.listRules", "{\"code\":\"0\",\"data\":{\"ruleObjVos\":" + ruleObjVos + "}}");
        // The value reply holds only state "1", so the editor opens with the rule on.
        host.gateway.setReply("rulecenter.getRuleValueList", "{\"code\":\"0\",\"data\":{\"state\":\"1\"}}");
        MainActivity desk = WhDesk.function(host, "SW_RULE");
        host.awaitReply(RULES);
        AppHost.tap(AppHost.row((ListView) desk.peekFragment().getView().findViewById(R.id.lv_ware_opera_rule), 0).findViewById(R.id.ll_item));
        host.awaitReply("rulecenter.listRules");
        WhDesk.pause();
        AppHost.tap(AppHost.row((ListView) desk.peekFragment().getView().findViewById(R.id.lv_quality_period), 0));
        host.awaitReply("rulecenter.getRuleValueList");
        assertTrue(desk.peekFragment() instanceof BatchSaveRuleEditFragment);
        return desk;
    }

    /** A batch rule that the server refuses to stop, without a message, stays on and says the change failed. */
    @Test
    public void refusedStopWithoutMessageKeepsBatchRuleOn() throws Exception {
        // A refusal with code "1" and no msg.
        host.gateway.setReply(UPDATE, "{\"code\":\"1\"}");
        MainActivity desk = openBatchRule("[{\"contractBussinessId\":\"3\",\"contractBussinessName\":\"入库\",\"state\":\"1\"}]");

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_toggle));
        host.awaitReply(UPDATE);
        // The first toggle asks to stop the rule with state "0".
        assertEquals("0", host.gateway.getLastRequest(UPDATE).params.get("state"));
        // With no message in the reply, the toast falls back to warehouse_updata_failure.
        assertEquals(desk.getString(R.string.warehouse_updata_failure), ShadowToast.getTextOfLatestToast());
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_toggle));
        host.awaitReply(UPDATE);
        // A second toggle again sends state "0", which holds only if the refused stop left the
        // switch on.
        assertEquals("0", host.gateway.getLastRequest(UPDATE).params.get("state"));
    }

    /** The same for the quality-save rule, which opens its own editor. */
    @Test
    public void refusedStopWithoutMessageKeepsQualitySaveRuleOn() throws Exception {
        // Key "4" with its range set goes straight to QualitySaveRuleEditFragment without any
        // rulecenter.listRules request, and this reply's inner code is "0".
        host.gateway.setReply(RULES, "{\"code\":\"0\",\"data\":{\"code\":\"0\",\"object\":[{\"key\":\"4\",\"value\":\"保质期规则\",\"isConfigRange\":\"1\"}]}}");
        host.gateway.setReply("rulecenter.getRuleValueList", "{\"code\":\"0\",\"data\":{\"state\":\"1\"}}");
        host.gateway.setReply(UPDATE, "{\"code\":\"1\"}");
        MainActivity desk = WhDesk.function(host, "SW_RULE");
        host.awaitReply(RULES);
        AppHost.tap(AppHost.row((ListView) desk.peekFragment().getView().findViewById(R.id.lv_ware_opera_rule), 0).findViewById(R.id.ll_item));
        host.awaitReply("rulecenter.getRuleValueList");
        assertTrue(desk.peekFragment() instanceof QualitySaveRuleEditFragment);

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_toggle));
        host.awaitReply(UPDATE);
        assertEquals("0", host.gateway.getLastRequest(UPDATE).params.get("state"));
        assertEquals(desk.getString(R.string.warehouse_updata_failure), ShadowToast.getTextOfLatestToast());
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_toggle));
        host.awaitReply(UPDATE);
        assertEquals("0", host.gateway.getLastRequest(UPDATE).params.get("state"));
    }

    /** A rule without charging values, reloaded into the row of one with values, shows no values. */
    @Test
    public void reloadedRuleWithoutValuesShowsNoOtherRulesValues() throws Exception {
        // The first rule carries a cNodesValues entry that its row displays.
        MainActivity desk = openBatchRule("[{\"contractBussinessId\":\"3\",\"contractBussinessName\":\"入库\",\"state\":\"1\",\"cNodesValues\":[\"值域10\"]}]");
        // The reply is swapped before going back, so the reload returns a different rule with no
        // cNodesValues, drawn into the same row.
        host.gateway.setReply("rulecenter.listRules", "{\"code\":\"0\",\"data\":{\"ruleObjVos\":[{\"contractBussinessId\":\"4\",\"contractBussinessName\":\"出库\",\"state\":\"1\"}]}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(com.synelio.common.R.id.base_fragment_back));
        host.awaitReply("rulecenter.listRules");
        assertTrue(desk.peekFragment() instanceof ComUsedRuleFragment);
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("出库"));
        // The earlier rule's value must not stay in the reused row.
        assertFalse(shown.toString(), shown.contains("值域10"));
    }
}
