/*
 * Tests the PRINT_RULE screen: the template list loads with its owners and stocks, a template
 * opens the editor with its ids as arguments, and saving posts those ids and returns to the list.
 * The single canned rule marks one owner and one stock as in use, and the save is expected to send
 * exactly those ids.
 */
package com.synelio.warehouse.fragment.rulescenter.print_rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import gateway.GatewayStandIn;

/** Fn PRINT_RULE → the print rules with their owners and stocks; a rule opens its editor, which saves it. */
@RunWith(RobolectricTestRunner.class)
public class PrintRuleFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String RULES = "printRule.getPrintRules";
    private static final String SAVE = "printRule.savePrintRule";

    @Test
    public void maintainPrintRuleSavesIt() throws Exception {
        // One template with one owner and one stock, each with use true.
        host.gateway.setReply(RULES, "{\"code\":\"0\",\"data\":[{\"templateId\":\"tp-1\",\"templateName\":\"出库单模板\",\"templateTypeId\":\"tt-1\",\"templateTypeName\":\"出库单\","
                + "\"itemOwners\":[{\"itemOwnerUkid\":\"ow-1\",\"itemOwnerName\":\"货主甲\",\"use\":true}],\"stocks\":[{\"stockOrganizerUkid\":\"st-1\",\"stockOrganizerName\":\"一号仓\",\"use\":true}]}]}");
        MainActivity desk = WhDesk.function(host, "PRINT_RULE");
        host.awaitReply(RULES);
        assertTrue(desk.peekFragment() instanceof PrintRuleFragment);
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(RULES).params.get("bussinessId"));
        assertTrue(WhDesk.texts(desk).contains("出库单模板"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.print_rule_lv);
        WhDesk.pause();
        // Rows are drawn asynchronously, so the test waits for more than one child before taking
        // child 1 directly.
        host.await(() -> list.getChildCount() > 1);
        AppHost.tap(list.getChildAt(1).findViewById(R.id.rl_print_rule)); // row 0 is the spacer
        host.settle();
        assertTrue(desk.peekFragment() instanceof EditPrintRuleFragment);
        assertEquals("tp-1", desk.peekFragment().getArguments().getString("templateId"));
        // Stocks are passed as a string list of stockOrganizerUkid values.
        assertTrue(desk.peekFragment().getArguments().getStringArrayList("stocks").contains("st-1"));

        // Saving without edits must send the preselected owners and stocks.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.awaitReply(SAVE);
        GatewayStandIn.Received save = host.gateway.getLastRequest(SAVE);
        assertEquals("tp-1", save.params.get("templateId"));
        assertEquals("tt-1", save.params.get("templateTypeId"));
        // Owners and stocks go out as JSON array strings holding the ids whose use was true.
        assertEquals("[\"ow-1\"]", save.params.get("itemOwners"));
        assertEquals("[\"st-1\"]", save.params.get("stocks"));
        assertTrue("saved: back to the rules", desk.peekFragment() instanceof PrintRuleFragment);
    }
}
