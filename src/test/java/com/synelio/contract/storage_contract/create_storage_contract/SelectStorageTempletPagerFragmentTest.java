/*
 * Covers drafting a new storage contract from a template. BUILD_WH_CONTRACT lists the templates
 * for the user's unit, and a tapped template loads its detail and opens DrawUpContractFragment.
 * draftContractFromTemplate fills every required field (name, both dates, a customer partner and
 * one priced service), then checks each value of the saveContract request and the move to
 * DrawUpContractSuccessFragment. setCheckNumbersOfTemplateKpis follows the KPI row down to the
 * check-number page and back. Each test has its own AppHost, and each gateway reply is set before
 * the step that requests it.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** BUILD_WH_CONTRACT lists storage templates; the picked one starts a contract draft with its KPIs and pay terms, which is saved once it has a name, dates, a partner and priced services. */
@RunWith(RobolectricTestRunner.class)
public class SelectStorageTempletPagerFragmentTest {
    /**
     * Template detail method; its reply sets the KPIs, pay terms and services the form starts
     * with.
     */
    private static final String DETAIL = "pbWhTemplateService.getWhTemplateDetail";
    /**
     * Partner list method, requested only when the partner row is tapped.
     */
    private static final String PARTNERS = "businessRelation.getRelationBusinessUnitList";
    private static final String SAVE = "warehouseContract.saveContract";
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
    public void draftContractFromTemplate() throws Exception {
        // One template, ukid 70, which both the detail request and the save must carry.
        host.gateway.setReply("pbWhTemplateService.getWhTemplate", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"whTemplateUkid\":70,"
                + "\"name\":\"冷链仓模板\",\"calls\":3}]}}");
        // Two KPIs and pay terms of 30 and 5: the form should show the KPI count 2 and a pay text
        // built from these two numbers.
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"accountPeriod\":30,\"paymentDeadline\":5,"
                + "\"pbWhKpis\":[{\"kpiName\":\"准时率\"},{\"kpiName\":\"破损率\"}],\"pbWhRsdetails\":[{\"rsName\":\"入库\",\"rsDefinedUkid\":\"rs-1\",\"rsUnit\":\"吨\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "BUILD_WH_CONTRACT");
        host.awaitReply("pbWhTemplateService.getWhTemplate");
        // The template list is requested for unit bu-1, the same id the save later sends as
        // supplierBusinessId.
        assertEquals("bu-1", host.gateway.getLastRequest("pbWhTemplateService.getWhTemplate").params.get("buId"));
        host.settle();
        // The shown texts are the failure message, so a miss prints what the desk did display.
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("冷链仓模板"));

        RecyclerView rows = (RecyclerView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.rv_content);
        AppHost.tap(AppHost.row(rows, 0).findViewById(R.id.rl_item));
        host.awaitReply(DETAIL);
        // 70 is the ukid of the tapped row; String.valueOf accepts it as a number or as text.
        assertEquals("70", String.valueOf(host.gateway.getLastRequest(DETAIL).params.get("whTemplateUkid")));
        assertTrue(desk.peekFragment() instanceof DrawUpContractFragment);
        View form = desk.peekFragment().getView();
        List<String> shown = AppHost.texts(form);
        // The KPI count is shown as the number joined directly to the contract_target string, here
        // 2 from the two template KPIs.
        assertTrue(shown.toString(), shown.contains("2" + desk.getString(R.string.contract_target)));
        // contract_pay_method is a format string filled with the account period 30 and the payment
        // deadline 5, the same way the form renders it.
        assertTrue(shown.toString(), shown.contains(String.format(desk.getString(R.string.contract_pay_method), 30, 5)));
        // Right after loading, with no name, partner, dates or services yet, the submit button is
        // disabled.
        assertFalse("partner, dates and services still missing", form.findViewById(R.id.bt_submit_contract).isEnabled());

        ((EditText) form.findViewById(R.id.cet_contract_name)).setText("东仓冷链合约");
        // Each date row opens a picker dialog, and confirming it with its preset value fills the
        // date without typing.
        AppHost.tap(form.findViewById(R.id.rl_contract_useful_time));
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.widgets2_confirm));
        AppHost.tap(form.findViewById(R.id.rl_contract_end_time));
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.widgets2_confirm));
        // The shown start date is read back because it depends on what the picker offered; the
        // save is checked against it.
        String start = ((TextView) form.findViewById(R.id.tv_contract_useful_time)).getText().toString();

        // The partner reply is set just before the tap that requests it.
        host.gateway.setReply(PARTNERS, "{\"code\":\"0\",\"data\":{\"total\":1,\"businessList\":[{\"buId\":\"41\",\"buName\":\"南门超市\"}]}}");
        AppHost.tap(form.findViewById(R.id.rl_contract_jia));
        host.awaitReply(PARTNERS);
        // Partners are requested as customers of the unit.
        assertEquals("CUSTOMER", host.gateway.getLastRequest(PARTNERS).params.get("relationType"));
        // Picking partner row 0 returns to the same form instance, so the form view held from
        // before shows the picked name.
        ContractDesk.tapRow(host, desk.peekFragment().getView(), R.id.lv_design_parter, 0);
        assertTrue(desk.peekFragment() instanceof DrawUpContractFragment);
        assertTrue(AppHost.texts(form).contains("南门超市"));

        // Reuses the shared pricing steps; afterwards the form must be complete and its button
        // enabled.
        DrawUpContractFragmentTest.priceFirstService(host, desk, form, "12.5");
        assertTrue(desk.peekFragment() instanceof DrawUpContractFragment);
        assertTrue(form.findViewById(R.id.bt_submit_contract).isEnabled());

        // The save is answered with a success code so that the flow can reach the success page.
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":\"c-1\"}");
        AppHost.tap(form.findViewById(R.id.bt_submit_contract));
        host.awaitReply(SAVE);
        GatewayStandIn.Received save = host.gateway.getLastRequest(SAVE);
        assertEquals("东仓冷链合约", save.params.get("contractName"));
        assertEquals("41", save.params.get("demanderBusinessId"));
        assertEquals("bu-1", save.params.get("supplierBusinessId"));
        assertEquals("70", String.valueOf(save.params.get("whTemplateUkid")));
        // The save sends the picked start date joined with a midnight time, so it is built from
        // the date text the form showed.
        assertEquals(start + " 00:00:00", save.params.get("startValidTime"));
        String items = save.params.get("wareHouseContractItems");
        // The serialized service list must carry both the template's service id rs-1 and the typed
        // price.
        assertTrue(items, items.contains("rs-1") && items.contains("12.5"));
        assertTrue(desk.peekFragment() instanceof DrawUpContractSuccessFragment);
    }

    @Test
    public void setCheckNumbersOfTemplateKpis() throws Exception {
        host.gateway.setReply("pbWhTemplateService.getWhTemplate", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"whTemplateUkid\":70,"
                + "\"name\":\"冷链仓模板\",\"calls\":3}]}}");
        // These KPIs have a name but no kpiId, the case the check-number page has to handle.
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"accountPeriod\":30,\"paymentDeadline\":5,"
                + "\"pbWhKpis\":[{\"name\":\"准时率\"},{\"name\":\"破损率\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "BUILD_WH_CONTRACT");
        host.awaitReply("pbWhTemplateService.getWhTemplate");
        host.settle();
        RecyclerView rows = (RecyclerView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.rv_content);
        AppHost.tap(AppHost.row(rows, 0).findViewById(R.id.rl_item));
        host.awaitReply(DETAIL);
        // The KPI row opens SetKPICheckFragment for this draft.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_contract_kpi));
        host.settle();
        assertTrue(desk.peekFragment() instanceof SetKPICheckFragment);
        View kpi = desk.peekFragment().getView();
        // The check-number row opens the page of two rows of three number fields.
        AppHost.tap(kpi.findViewById(R.id.rl_set_check_num));
        host.settle();
        assertTrue(desk.peekFragment() instanceof SetCheckNumFragment);

        // The template's KPIs carry no kpiId and nothing was set before: confirm saves both rows.
        View numbers = desk.peekFragment().getView();
        // Three fields per row, one row for each of the two template KPIs; each gets 90.
        int[] fields = {R.id.cet_set_check1_1, R.id.cet_set_check1_2, R.id.cet_set_check1_3,
                R.id.cet_set_check2_1, R.id.cet_set_check2_2, R.id.cet_set_check2_3};
        for (int field : fields) {
            ((EditText) numbers.findViewById(field)).setText("90");
        }
        // Confirming returns to the KPI page, which then marks the check numbers as set.
        AppHost.tap(numbers.findViewById(R.id.bt_set_check_confirm));
        host.settle();
        assertTrue(desk.peekFragment() instanceof SetKPICheckFragment);
        // kpi is the view captured before leaving the page, so this checks that the same page
        // instance was updated.
        assertTrue(AppHost.texts(kpi).contains(desk.getString(R.string.contract_already_set)));
    }
}
