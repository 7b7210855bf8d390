package com.synelio.resource_center.fragment.rules;

import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** RC-31: the desk code MODIFY_ASSIGN_TASK_RULE opens EditTaskRule, which lists what the gateway returns for the card's business unit. */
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
        host.gateway.setReply("taskAllocate.searchTaskAllocationRuleDesktop", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"ruleName\":\"夜班分配\",\"modifierName\":\"李四\",\"updateTime\":\"2026-12-01 10:00:00\"}]}}");
        MainActivity desk = RcDesk.function(host, "MODIFY_ASSIGN_TASK_RULE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof EditTaskRuleFragment);
        host.awaitReply("taskAllocate.searchTaskAllocationRuleDesktop");
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("夜班分配", "李四", "2026-12-01")));
    }
}
