/*
 * Lists one canned allocation rule, opens it, renames it through the name screen and saves the
 * change. The check is that the new name reaches the update request's cfTaskAllocate JSON. Replies
 * for stocks, the rule list, the rule detail and the name check are all set before the function
 * opens, since each screen on the way makes its own request. The name check answers false, so the
 * new name is taken as free and the rule screen comes back.
 */
package com.synelio.resource_center.fragment.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The desk code MODIFY_ASSIGN_TASK_RULE opens EditTaskRule, which lists what the gateway returns for the card's
 * business unit; a listed rule opens EditSetRules, its name is changed on the name screen, and back on the rule a pull
 * shows Save, which updates the rule (taskAllocate.updateTaskAllocationRule).
 */
@RunWith(RobolectricTestRunner.class)
public class EditTaskRuleFragmentTest {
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
    public void listsAllocationRules() throws Exception {
        host.gateway.setReply("taskAllocate.getDistributableStocks", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"stockUkid\":\"s1\",\"stockName\":\"一号仓\"}]}}");
        host.gateway.setReply("taskAllocate.searchTaskAllocationRuleDesktop", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"ruleName\":\"夜班分配\",\"modifierName\":\"李四\",\"updateTime\":\"2026-12-01 10:00:00\","
                + "\"taskAllocationUkid\":\"r9\",\"belongBusinessUkid\":\"1001\"}]}}");
        // The detail gives the rule a stock, a task type and a tactic, so every section of the
        // rule screen has a value before the rename.
        host.gateway.setReply("taskAllocate.queryTaskAllocationRule", "{\"code\":\"0\",\"data\":{\"ruleName\":\"夜班分配\",\"belongBusinessUkid\":\"1001\","
                + "\"taskMaxNum\":3,\"allocateTacticsCode\":\"EVEN\",\"allocateTactics\":\"平均分配\",\"rules\":[{\"operator\":\"人\"}],"
                + "\"stockList\":[{\"stockUkid\":\"s1\",\"stockName\":\"一号仓\"}],\"taskTypes\":[{\"acitonUnitType\":\"PICK\",\"acitonUnitName\":\"拣货\"}]}}");
        // false means the name is not taken; a reply of true keeps the name screen up behind an
        // error dialog, as SetRulesFragmentTest shows.
        host.gateway.setReply("taskAllocate.ruleNameIsExist", "{\"code\":\"0\",\"data\":false}");
        MainActivity desk = RcDesk.function(host, "MODIFY_ASSIGN_TASK_RULE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof EditTaskRuleFragment);
        host.awaitReply("taskAllocate.searchTaskAllocationRuleDesktop");
        List<String> shown = RcDesk.shown(desk);
        // Only the date part of updateTime is checked, so the row may show it without the time.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("夜班分配", "李四", "2026-12-01")));
        RcDesk.whole(desk, "2026-12-01"); // a rule's last line is whole in its row

        RcDesk.tap(desk, "夜班分配");
        host.awaitReply("taskAllocate.queryTaskAllocationRule");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof EditSetRulesFragment);
        AppHost.tap(desk.findViewById(R.id.rl_rule_name));
        host.settle();
        ((EditText) desk.peekFragment().getView().findViewById(R.id.set_rule_name)).setText("早班分配");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.awaitReply("taskAllocate.ruleNameIsExist");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof EditSetRulesFragment);
        // The pull on the rule's scroll view brings up Save, and its confirm dialog must be
        // accepted before the update is sent.
        RcDesk.complete(desk, R.id.rule_scroll);
        RcDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        host.awaitReply("taskAllocate.updateTaskAllocationRule");
        // cfTaskAllocate is sent as a JSON object string, and only its ruleName is checked here.
        assertEquals("早班分配", JSON.parseObject(host.gateway.getLastRequest("taskAllocate.updateTaskAllocationRule").params.get("cfTaskAllocate")).getString("ruleName"));
    }
}
