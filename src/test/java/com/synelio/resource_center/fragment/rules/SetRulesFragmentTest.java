/*
 * Builds a new allocation rule step by step. The name screen checks the name with the gateway,
 * then a stock, a task type and a tactic are each chosen on their own screen and returned to the
 * rule form, and the completed form is saved. The name check runs twice: a reply of true keeps the
 * name screen up behind an "exists" dialog, and false returns to the form. In the final request,
 * lists arrive as JSON array strings and the rule itself as a JSON object string.
 */
package com.synelio.resource_center.fragment.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.AdderSubtractorView;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/**
 * ADD_ASSIGN_TASK_RULE opens SetRules for the unit's stocks; a rule name is checked with the
 * gateway and shown on the form; a stock, a task type and a tactic with its task limit follow, and
 * "complete" (confirmed) saves the rule (taskAllocate.addTaskAllocationRule).
 */
@RunWith(RobolectricTestRunner.class)
public class SetRulesFragmentTest {
    /**
     * This method is called both when the function opens and when the stock chooser opens, so one
     * reply serves both.
     */
    private static final String STOCKS = "taskAllocate.getDistributableStocks";
    private static final String NAME_CHECK = "taskAllocate.ruleNameIsExist";
    private static final String UNITS = "taskAllocate.getDistributableUnits";
    private static final String TACTICS = "taskAllocate.getAllocateTactics";
    private static final String SAVE = "taskAllocate.addTaskAllocationRule";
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
    public void savesAllocationRule() throws Exception {
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"stockUkid\":\"s1\",\"stockName\":\"一号仓\"}]}}");
        // true means the name already exists, so the first attempt is expected to be refused.
        host.gateway.setReply(NAME_CHECK, "{\"code\":\"0\",\"data\":true}");
        MainActivity desk = RcDesk.function(host, "ADD_ASSIGN_TASK_RULE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SetRulesFragment);
        // The opening stock query sends the business unit list as a JSON array holding one id.
        assertEquals("[\"1001\"]", host.gateway.getLastRequest(STOCKS).params.get("businessIdList"));

        AppHost.tap(desk.findViewById(R.id.rl_rule_name));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SetRuleNameFragment);
        ((EditText) desk.peekFragment().getView().findViewById(R.id.set_rule_name)).setText("夜班拣货");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.awaitReply(NAME_CHECK);
        assertEquals("夜班拣货", host.gateway.getLastRequest(NAME_CHECK).params.get("ruleName"));
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(NAME_CHECK).params.get("businessId"));
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(desk.getString(R.string.resource_center_rule_name_already_exists)));
        // Dismissing the dialog leaves the name screen up, with the same text, for another try.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(desk.peekFragment() instanceof SetRuleNameFragment);

        // The reply changes to false before the second tap, so the same name now passes.
        host.gateway.setReply(NAME_CHECK, "{\"code\":\"0\",\"data\":false}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.awaitReply(NAME_CHECK);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SetRulesFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("夜班拣货"));

        AppHost.tap(desk.findViewById(R.id.rl_rule_object));
        host.awaitReply(STOCKS);
        RcDesk.tap(desk, "一号仓");
        // mConfirmBtn accepts the stock rows marked by the tap above.
        AppHost.tap(((SelectObjectFragment) desk.peekFragment()).mConfirmBtn);
        host.settle();
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"acitonUnitType\":\"PICK\",\"acitonUnitName\":\"拣货\"}]}}");
        AppHost.tap(desk.findViewById(R.id.rl_task));
        host.awaitReply(UNITS);
        host.settle();
        RcDesk.tap(desk, "拣货");
        AppHost.tap(((SelectTaskParentFragment) desk.peekFragment()).mConfirmBtn);
        host.settle();
        host.gateway.setReply(TACTICS, "{\"code\":\"0\",\"data\":[{\"code\":\"EVEN\",\"name\":\"平均分配\"}]}");
        AppHost.tap(desk.findViewById(R.id.rl_allocation));
        host.awaitReply(TACTICS);
        RcDesk.tap(desk, "平均分配");
        ((AdderSubtractorView) desk.peekFragment().getView().findViewById(R.id.task_number)).getEditText().setText("2");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
        // The form joins the tactic name and the limit as name、饱和度≤N, so a limit of 2 shows as
        // 平均分配、饱和度≤2.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("一号仓", "平均分配、饱和度≤2")));

        RcDesk.complete(desk, R.id.rule_scroll);
        RcDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        host.awaitReply(SAVE);
        Map<String, String> sent = host.gateway.getLastRequest(SAVE).params;
        // applyBusinessList carries the chosen stock's ukid s1, and taskTypes carries the task
        // type's code PICK, not its name.
        assertEquals("[\"s1\"]", sent.get("applyBusinessList"));
        assertEquals("[\"PICK\"]", sent.get("taskTypes"));
        JSONObject rule = JSON.parseObject(sent.get("cfTaskAllocate"));
        assertEquals("夜班拣货", rule.getString("ruleName"));
        // The tactic is sent by its code EVEN, not its name, and maxTaskNum is the limit typed
        // above.
        assertEquals("EVEN", rule.getString("allocateTactics"));
        assertEquals("2", rule.getString("maxTaskNum"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ConfigurationSuccessFragment);
    }
}
