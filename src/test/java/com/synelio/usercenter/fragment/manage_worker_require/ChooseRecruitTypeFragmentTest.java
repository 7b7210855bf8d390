/*
 * Robolectric tests for the MANAGE_RECRUIT_DEMAND function card. They cover the received-demand
 * list and its detail, and the new-demand form. Its company and department pickers, company paging
 * after a failed page, and a duplicate-time warning that must survive a cancelled pick are each
 * checked. openNewDemand, demand, timeText and pick are shared steps. They reach the new-demand
 * form's first demand row, its time rows, and the time picker dialog.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Desk MANAGE_RECRUIT_DEMAND → received demands: the list shows a demand and opens its detail; a new
 * demand picks its service company and employing department from their lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseRecruitTypeFragmentTest {
    /**
     * Service names keying the canned replies and the recorded requests.
     */
    private static final String LIST = "labourService.getLabourList";
    private static final String DETAIL = "labourService.getLabourDetail";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // Every test gets a filter-condition reply with one status option; the received-demand
        // screen requests it on opening.
        host.gateway.setReply("pageFilterConditionService.getPageFilterCondition", "{\"code\":\"0\",\"data\":[{\"title\":\"状态\","
                + "\"list\":[{\"definedName\":\"待应聘\",\"definedCode\":\"10\"}]}]}");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The desk's MANAGE_RECRUIT_DEMAND card, its started demands, then a new demand. */
    private MainActivity openNewDemand() throws Exception {
        // Opens the started-demands list, waits for its list reply, then presses the bottom bar's
        // first button to open the new-demand form.
        MainActivity desk = UcDesk.function(host, "MANAGE_RECRUIT_DEMAND", "bu-1");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.rl_start_recruit_item));
        host.awaitReply(LIST);
        AppHost.tap(((BottomActionBar) UcDesk.top(desk).findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.settle();
        return desk;
    }

    @Test
    public void openReceivedDemand() throws Exception {
        // One received demand with contract id "lc-41"; its id must reach the detail request.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"list\":[{\"contractUkid\":\"lc-41\",\"contractName\":\"搬运工需求\","
                + "\"demanderBusinessName\":\"东仓\",\"typeNum\":1,\"totalNum\":5,\"status\":10}]}}");
        MainActivity desk = UcDesk.function(host, "MANAGE_RECRUIT_DEMAND", "bu-1");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.rl_receive_recruit_item));
        // Opening the received list sends both the filter-condition and the list request, and the
        // test waits for both.
        host.awaitReply("pageFilterConditionService.getPageFilterCondition");
        host.awaitReply(LIST);
        assertEquals("bu-1", host.gateway.getLastRequest(LIST).params.get("businessUnitId"));
        ListView list = UcDesk.top(desk).findViewById(R.id.detail_list);
        // Unlike the sign-in lists, this list has no header, so the demand is row 0.
        View row = AppHost.row(list, 0);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("搬运工需求"));

        // The tap goes to the row's inner rl_item view rather than to an item click on the list.
        AppHost.tap(row.findViewById(R.id.rl_item));
        host.awaitReply(DETAIL);
        assertTrue(desk.peekFragment() instanceof WorkRequireDetailFragment);
        assertEquals("lc-41", host.gateway.getLastRequest(DETAIL).params.get("contractUkid"));
    }

    @Test
    public void newDemandPicksCompanyAndDepartment() throws Exception {
        host.gateway.setReply("labourService.getBusinessUnitList", "{\"code\":\"0\",\"data\":{\"list\":[{\"businessUnitId\":\"sc-1\",\"businessUnitName\":\"快劳务\"}]}}");
        host.gateway.setReply("cmBusinessOrgService.getOrgsByBuId", "{\"code\":\"0\",\"data\":{\"list\":[{\"orgId\":\"o-2\",\"orgName\":\"装卸部\"}]}}");
        MainActivity desk = openNewDemand();
        assertTrue(desk.peekFragment() instanceof StartWorkerRequireFragment);

        AppHost.tap(UcDesk.top(desk).findViewById(R.id.rl_choose_com));
        host.awaitReply("labourService.getBusinessUnitList");
        AppHost.tapItem((ListView) UcDesk.top(desk).findViewById(R.id.lv_choose_com), 0);
        host.settle();
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.rl_choose_org));
        host.awaitReply("cmBusinessOrgService.getOrgsByBuId");
        // The department list is asked for with the desk's own unit "bu-1", not with the chosen
        // company "sc-1".
        assertEquals("bu-1", host.gateway.getLastRequest("cmBusinessOrgService.getOrgsByBuId").params.get("businessUnitId"));
        AppHost.tapItem((ListView) UcDesk.top(desk).findViewById(R.id.lv_choose_org), 0);
        host.settle();
        // Both pickers return to the form, which then shows the chosen company and department
        // names.
        assertTrue(desk.peekFragment() instanceof StartWorkerRequireFragment);
        assertTrue(UcDesk.shown(desk).toString(), UcDesk.shown(desk).contains("快劳务") && UcDesk.shown(desk).contains("装卸部"));
    }

    @Test
    public void companyListLoadsMoreAfterAFailedPage() throws Exception {
        String companies = "labourService.getBusinessUnitList";
        host.gateway.setReply(companies, "{\"code\":\"0\",\"data\":{\"list\":[{\"businessUnitId\":\"sc-1\",\"businessUnitName\":\"快劳务\"}]}}");
        MainActivity desk = openNewDemand();
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.rl_choose_com));
        host.awaitReply(companies);
        // From here the company service fails, so the next page load is answered with an error.
        host.gateway.setReply(companies, "{\"code\":\"1\",\"msg\":\"服务繁忙\"}");
        View refresh = UcDesk.top(desk).findViewById(R.id.cs_reflesh);
        // Request 1 loaded page 1. This pull-up makes request 2, which fails.
        CardDeskHost.pullUp(refresh);
        host.await(() -> host.gateway.getRequests(companies).size() == 2);
        host.settle();
        // The third request must still ask for page 2, so the failed load did not move the page
        // counter on.
        CardDeskHost.pullUp(refresh);
        host.await(() -> host.gateway.getRequests(companies).size() == 3);
        assertEquals("2", host.gateway.getLastRequest(companies).params.get("page"));
    }

    @Test
    public void cancelledPickKeepsADuplicateTimeFlagged() throws Exception {
        MainActivity desk = openNewDemand();
        // Adding a time makes the demand show time rows 0 and 1, which are picked below.
        AppHost.tap(demand(desk).findViewById(R.id.tv_add_time));
        // Both rows take the picker's first range (this minute to the next), so both picks fall in one minute.
        int second = Calendar.getInstance().get(Calendar.SECOND);
        // Past second 40, waits until second 1 of the next minute. For example, at second 45 it
        // sleeps (61 - 45) = 16 seconds, which leaves about 20 seconds for both picks within one
        // minute.
        if (second > 40) {
            Thread.sleep((61 - second) * 1000L);
        }
        // Confirming the same first range on both rows makes row 1 a duplicate. A toast appears
        // and row 1's time text turns to the warning colour.
        pick(desk, 0, R.string.widgets2_confirm);
        pick(desk, 1, R.string.widgets2_confirm);
        assertEquals(desk.getString(R.string.res_time_has_exist), ShadowToast.getTextOfLatestToast());
        int wrong = desk.getResources().getColor(R.color.common_color_c11_fe502e);
        assertEquals(wrong, timeText(desk, 1).getCurrentTextColor());

        // Cancelling the picker on the flagged row must not clear its flag.
        pick(desk, 1, R.string.widgets2_cancel);
        AppHost.tap(demand(desk).findViewById(R.id.tv_add_time)); // the time rows are drawn again
        // The warning colour survives the redraw, so the flag is kept with the row's data and not
        // only on the old view.
        assertEquals(wrong, timeText(desk, 1).getCurrentTextColor());
    }

    private static View demand(MainActivity desk) {
        // The first demand row of the new-demand form's list.
        return AppHost.row((ListView) UcDesk.top(desk).findViewById(R.id.lv_start_worker), 0);
    }

    private static TextView timeText(MainActivity desk, int row) {
        // The time text of one time row inside the first demand's time list.
        return AppHost.row((ListView) demand(desk).findViewById(R.id.clv_time), row).findViewById(R.id.tv_choose_timer);
    }

    /** Taps the time row, then the picker's button (confirm or cancel) as it first shows. */
    private void pick(MainActivity desk, int row, int button) {
        // Tapping the row's time area opens the picker dialog. Its button is then found by label
        // in the dialog's decor view, and settle lets the pick finish.
        AppHost.tap(AppHost.row((ListView) demand(desk).findViewById(R.id.clv_time), row).findViewById(R.id.rl_time));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppHost.tap(CardDeskHost.withText(picker, desk.getString(button)));
        host.settle();
    }
}
