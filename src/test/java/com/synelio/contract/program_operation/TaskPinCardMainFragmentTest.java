/*
 * Exercises the business-plan screens in two ways. As a task card it opens TaskPinCardMainFragment
 * to draft a new plan. As a function it opens isFunctionPinCardMainFragment, loaded with an
 * earlier plan. Drafting goes through sub-pages pushed over the main page: modules(...) scripts
 * the chooseModule reply for one kind of module, then shareOnSeekBars or pickFirst drives the page
 * that reply fills. One service name serves every picker, so each reply is set just before the tap
 * that opens its page.
 */
package com.synelio.contract.program_operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

/** The business plan from its task card (first-run guide, empty plan; a plan drawn up by finger) and from the function (earlier plan loaded). */
@RunWith(RobolectricTestRunner.class)
public class TaskPinCardMainFragmentTest {
    /**
     * This single module-choice service stands behind every picker, and its reply is replaced
     * before each picker opens.
     */
    private static final String CHOOSE = "usercenter.planning.chooseModule";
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
    public void draftBusinessPlanStartsWithGuideAndPrompts() throws Exception {
        MainActivity desk = ContractDesk.open(host);
        // The task card "card-8" is opened with the guide flag unset, so the guide activity must
        // be the next activity started.
        ContractDesk.task(host, desk, "CREATE_BUSINESS_PLANNING", "card-8");
        assertTrue(desk.peekFragment() instanceof TaskPinCardMainFragment);
        assertEquals(ContractGuidePageActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        List<String> shown = ContractDesk.shown(desk);
        // With an empty plan, the main page shows the client-type prompt and the supplier-choice
        // prompt.
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.contract_string_client_type)));
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.choose_supply_title)));
    }

    /**
     * A plan drawn up by finger: customers and suppliers share 100% on their seek-bar pages, one resource and
     * one owned and one needed resource factor are ticked on their grids; both relationship entries then enable, a
     * resource is linked to a customer, and after a pull the title's confirm saves the plan.
     */
    @Test
    public void draftBusinessPlanWithCustomersAndSuppliers() throws Exception {
        // Setting the guide flag means opening the task starts no guide activity over the
        // fragment.
        BaseApplication.sp.putBooleanValue("sp_key_program_poeration_guide", true); // the guide was seen before
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.task(host, desk, "CREATE_BUSINESS_PLANNING", "card-8");
        View main = desk.peekFragment().getView();

        // Six customer types C1..C6 are offered, none selected, and only the first two bars are
        // tapped on the seek-bar page.
        host.gateway.setReply(CHOOSE, modules("C", 6, 0));
        ContractDesk.tapRow(host, main, R.id.client_lv, 0);
        // This shares customers between C1 and C2 at 50% each and returns to the main page.
        shareOnSeekBars(desk);
        // Resources R1 and R2 are offered. pickFirst ticks R1, the resource later linked to a
        // customer.
        host.gateway.setReply(CHOOSE, modules("R", 2, 0));
        ContractDesk.tapRow(host, main, R.id.resource_lv, 0);
        pickFirst(desk);
        // The resource-factor row opens a page with separate owned and needed add buttons, and
        // each of their pickers takes its own reply.
        ContractDesk.tapRow(host, main, R.id.resource_factor_lv, 0);
        host.gateway.setReply(CHOOSE, modules("H", 2, 0));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.have_add_iv));
        pickFirst(desk);
        host.gateway.setReply(CHOOSE, modules("N", 2, 0));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.need_add_iv));
        pickFirst(desk);
        // Confirming the factor page returns to the main page.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
        host.gateway.setReply(CHOOSE, modules("P", 6, 0));
        ContractDesk.tapRow(host, main, R.id.supplier_lv, 0);
        shareOnSeekBars(desk);
        // The supplier picker's request, the last one recorded, carries sourceModule "PROVIDER".
        assertEquals("PROVIDER", host.gateway.getLastRequest(CHOOSE).params.get("sourceModule"));
        // Once customers, suppliers, a resource and factors are set, both relationship entries are
        // enabled.
        assertTrue(main.findViewById(R.id.resource_ship_layout).isEnabled());
        assertTrue(main.findViewById(R.id.resource_factor_ship_layout).isEnabled());

        AppHost.tap(main.findViewById(R.id.resource_ship_layout));
        host.settle();
        // This links a resource to the first customer: row 0 of the relationship list, then the
        // tv1 view, then confirm.
        ContractDesk.tapRow(host, desk.peekFragment().getView(), R.id.resource_ship_lv, 0);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.tv1));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
        // After the second confirm a popup tip must exist. Otherwise getLatestPopupWindow returns
        // null and the next line fails.
        PopupWindow tip = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
        AppHost.tap(tip.getContentView().findViewById(R.id.tv_know));

        // The save reply is set before the title's confirm is tapped.
        host.gateway.setReply("usercenter.planning.saveModules", "{\"code\":\"0\",\"data\":{\"cardCount\":5}}");
        // the taps above left the title's confirm hidden, so one pull shows it
        CardDeskHost.pullDown(main.findViewById(R.id.ecl_custom));
        // The title's confirm sits on the activity, so it is found from desk rather than from the
        // fragment.
        AppHost.tap(desk.findViewById(R.id.base_title_bt1));
        host.awaitReply("usercenter.planning.saveModules");
        String sent = host.gateway.getLastRequest("usercenter.planning.saveModules").params.toString();
        // The saved params are checked as text. They must carry the customers (C1, C2), the
        // providers (P1, P2) and the customer-resource link (R1).
        assertTrue(sent, sent.contains("customerMap") && sent.contains("C1") && sent.contains("C2"));
        assertTrue(sent, sent.contains("providerMap") && sent.contains("P1") && sent.contains("P2"));
        assertTrue(sent, sent.contains("customerAndResourceMap") && sent.contains("R1"));
    }

    /** A plan with two customer types: the page shows two bars, the user shares them by finger and confirms; both come back to the plan at 50%. */
    @Test
    public void draftBusinessPlanWithTwoCustomerTypes() throws Exception {
        // The guide is marked as seen, as in the previous test.
        BaseApplication.sp.putBooleanValue("sp_key_program_poeration_guide", true);
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.task(host, desk, "CREATE_BUSINESS_PLANNING", "card-8");
        // With two customer types, the seek-bar page has exactly the two bars that shareOnSeekBars
        // taps.
        host.gateway.setReply(CHOOSE, modules("C", 2, 0));
        ContractDesk.tapRow(host, desk.peekFragment().getView(), R.id.client_lv, 0);
        shareOnSeekBars(desk);
        assertTrue(desk.peekFragment() instanceof TaskPinCardMainFragment);
        List<String> shown = ContractDesk.shown(desk);
        // Two halfway taps give 50% each, 100% in total, shown alongside C1 and C2.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("C1", "C2", "50%")));
    }

    /** A seek-bar page: the user taps the first two bars halfway, which shares 100%, and confirms. */
    private void shareOnSeekBars(MainActivity desk) {
        // The page is read only after its module reply has come back.
        host.awaitReply(CHOOSE);
        View page = desk.peekFragment().getView();
        // A tap on each bar sets it halfway, so two bars add up to 100%.
        AppHost.tap(page.findViewById(R.id.seekbarlayout1).findViewById(R.id.custom_rangebar));
        AppHost.tap(page.findViewById(R.id.seekbarlayout2).findViewById(R.id.custom_rangebar));
        AppHost.tap(page.findViewById(R.id.confirm_btn));
        host.settle();
    }

    /** A picker's grid page: the user ticks the first module and confirms. */
    private void pickFirst(MainActivity desk) {
        // The grid is read only after its module reply, which fills it.
        host.awaitReply(CHOOSE);
        GridView grid = (GridView) ContractDesk.shownView(desk.peekFragment().getView(), R.id.grid_view);
        // The first module is ticked through its content_layout view.
        AppHost.tap(AppHost.row(grid, 0).findViewById(R.id.content_layout));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
    }

    /**
     * Builds a chooseModule reply of count modules, coded and named code1..codeN, each with the
     * given selected flag and empty image URLs. For example, modules("C", 2, 0) gives the entries
     * C1 and C2, both with selected 0, and total and size 2.
     */
    private static String modules(String code, int count, int selected) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // Every entry after the first gets a leading comma so the JSON array stays valid. A
            // count of 0 gives an empty list.
            list.append(i > 1 ? "," : "").append("{\"code\":\"").append(code).append(i).append("\",\"name\":\"").append(code).append(i)
                    .append("\",\"selected\":").append(selected).append(",\"imageUrl\":{\"defaultUrl\":\"\",\"selectedUrl\":\"\"}}");
        }
        return "{\"code\":\"0\",\"data\":{\"moduleList\":{\"total\":" + count + ",\"size\":" + count + ",\"list\":[" + list + "]}}}";
    }

    @Test
    public void reviseBusinessPlanShowsEarlierPlan() throws Exception {
        // The earlier plan has a card count of 12 and one industry, I01, at value 100.
        host.gateway.setReply("usercenter.planning.getBusinessModule", "{\"code\":\"0\",\"data\":{\"cardCount\":12,"
                + "\"INDUSTRY\":[{\"code\":\"I01\",\"name\":\"食品批发\",\"value\":\"100\",\"imageUrl\":{\"defaultUrl\":\"\",\"selectedUrl\":\"\"}}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_BUSINESS_PLANNING");
        host.awaitReply("usercenter.planning.getBusinessModule");
        // As a function, the page opens as isFunctionPinCardMainFragment, loaded from
        // getBusinessModule rather than empty.
        assertTrue(desk.peekFragment() instanceof isFunctionPinCardMainFragment);
        List<String> shown = ContractDesk.shown(desk);
        // The card count is shown as the number followed by the cards label, here "12" plus that
        // string.
        assertTrue(shown.toString(), shown.contains("12" + desk.getString(R.string.contract_string_num_cards)));
        assertTrue(shown.toString(), shown.contains("食品批发"));

        // the industry picker: a second industry is picked and the bar's confirm, tapped by its word, hands both back
        host.gateway.setReply("usercenter.planning.chooseModule", "{\"code\":\"0\",\"data\":{\"moduleList\":{\"total\":2,\"size\":2,\"list\":["
                + "{\"code\":\"I01\",\"name\":\"食品批发\",\"selected\":1},{\"code\":\"I02\",\"name\":\"粮油零售\",\"selected\":0}]}}}");
        // The picker's reply marks I01 selected and I02 not, so one tap on row 1 brings the
        // selection to two.
        AppHost.tap(desk.findViewById(R.id.indus_layout));
        host.awaitReply("usercenter.planning.chooseModule");
        ContractDesk.tapRow(host, desk.peekFragment().getView(), R.id.gridview, 1);
        // The confirm control is found by its word, R.string.sure.
        ContractDesk.click(desk.peekFragment().getView(), desk.getString(R.string.sure));
        host.settle();
        assertTrue(desk.peekFragment() instanceof isFunctionPinCardMainFragment);
        // Two picked industries show as "2" followed by the works label.
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("2" + desk.getString(R.string.contract_string_num_works)));

    }

    /** An earlier plan with one needed and one owned resource factor: the needed one stays marked once the lists take their height. */
    @Test
    public void revisedPlanMarksTheNeededResourceFactor() throws Exception {
        // The earlier plan has one needed factor (N1) and one owned factor (H1), and the list
        // shows the needed one in row 0.
        host.gateway.setReply("usercenter.planning.getBusinessModule", "{\"code\":\"0\",\"data\":{\"cardCount\":3,"
                + "\"NEED_RESOURCE_FACTORS\":[{\"code\":\"N1\",\"name\":\"冷链车\",\"imageUrl\":{\"defaultUrl\":\"\",\"selectedUrl\":\"\"}}],"
                + "\"HAVE_RESOURCE_FACTORS\":[{\"code\":\"H1\",\"name\":\"常温库\",\"imageUrl\":{\"defaultUrl\":\"\",\"selectedUrl\":\"\"}}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_BUSINESS_PLANNING");
        host.awaitReply("usercenter.planning.getBusinessModule");
        assertTrue(desk.peekFragment() instanceof isFunctionPinCardMainFragment);
        ListView factors = desk.peekFragment().getView().findViewById(R.id.resource_factor_lv);
        assertEquals("冷链车", ((TextView) AppHost.row(factors, 0).findViewById(R.id.client_tv)).getText().toString());
        // Row 0, the needed factor, must be marked, and row 1, the owned factor, must not.
        assertTrue("the needed factor is marked", marked(AppHost.row(factors, 0)));
        assertFalse("the owned factor is not", marked(AppHost.row(factors, 1)));
    }

    /**
     * A row counts as marked only when its pin_card_item_bg view has a background created from
     * rescource_factor_background. A null background counts as unmarked.
     */
    private static boolean marked(View row) {
        Drawable background = row.findViewById(R.id.pin_card_item_bg).getBackground();
        return background != null && Shadows.shadowOf(background).getCreatedFromResId() == R.drawable.rescource_factor_background;
    }
}
