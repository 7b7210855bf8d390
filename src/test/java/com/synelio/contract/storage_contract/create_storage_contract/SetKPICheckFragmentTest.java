/*
 * Checks the KPI assessment of an existing storage contract. After the change flow opens contract
 * 601, a tap on the KPI row requests getExamineKPI for that contract and shows SetKPICheckFragment
 * with its check numbers already marked as set. The award/penalty score page and the money page
 * are each filled and confirmed back onto that same page, which only then enables its confirm
 * button. Confirming returns to DrawUpContractFragment, and the contract save must carry both the
 * loaded check values and the typed money in whExamineKPI.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The KPI row of a storage contract loads its assessment, and confirming posts the KPIs back to the contract. */
@RunWith(RobolectricTestRunner.class)
public class SetKPICheckFragmentTest {
    /**
     * Assessment method, requested when the KPI row of a loaded contract is tapped.
     */
    private static final String KPI = "warehouseContract.getExamineKPI";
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
    public void setKpiAssessment() throws Exception {
        host.gateway.setReply("warehouseContract.getContractList", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":601,"
                + "\"whTemplateUkid\":70,\"contractName\":\"东仓合约\",\"demanderBusinessId\":\"41\"}]}}");
        host.gateway.setReply("warehouseContract.getContractInfo", "{\"code\":\"0\",\"data\":{\"contractName\":\"东仓合约\",\"whTemplateUkid\":70,"
                + "\"startValidTime\":\"2027-01-01 00:00:00\",\"endValidTime\":\"2027-12-31 23:59:59\",\"demanderBusinessName\":\"南门超市\","
                + "\"demanderBusinessId\":\"41\",\"whServiceContentCount\":2,\"kpiCount\":1}}");
        // One KPI with warning, standard and challenge values, the challenge 99 being searched for
        // in the save; the empty reward lists leave the award/penalty sections unset.
        host.gateway.setReply(KPI, "{\"code\":\"0\",\"data\":{\"examineValues\":[{\"typeFirst\":\"准时率\","
                + "\"propValue\":{\"warningValue\":\"90\",\"standardValue\":\"95\",\"challengeValue\":\"99\"}}],"
                + "\"rewardScores\":[],\"rewardMoneys\":[],\"rewardExtras\":[]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "MODIFY_WH_CONTRACT");
        host.awaitReply("warehouseContract.getContractList");
        host.settle();
        RecyclerView rows = (RecyclerView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.rv_content);
        AppHost.tap(AppHost.row(rows, 0).findViewById(R.id.rl_item));
        host.awaitReply("warehouseContract.getContractInfo");

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_contract_kpi));
        host.awaitReply(KPI);
        assertEquals("601", String.valueOf(host.gateway.getLastRequest(KPI).params.get("contractUkid")));
        assertTrue(desk.peekFragment() instanceof SetKPICheckFragment);
        View page = desk.peekFragment().getView();
        assertTrue(AppHost.texts(page).contains(desk.getString(R.string.contract_already_set)));
        // With only the check numbers loaded, the confirm button stays disabled.
        assertFalse("award/penalty sections still to set", page.findViewById(R.id.bt_kpi_confirm).isEnabled());

        AppHost.tap(page.findViewById(R.id.rl_set_award_punish_num));
        host.settle();
        assertTrue(desk.peekFragment() instanceof SetAwardPunishNumFragment);
        View scores = desk.peekFragment().getView();
        ((EditText) scores.findViewById(R.id.cet_award_punish_num1)).setText("5");
        // One score field is filled and then confirmed back to the KPI page.
        AppHost.tap(scores.findViewById(R.id.bt_set_award_punish_confirm));
        host.settle();
        AppHost.tap(page.findViewById(R.id.rl_set_award_punish_money));
        host.settle();
        assertTrue(desk.peekFragment() instanceof SetAwardPunishMoneyFragment);
        View money = desk.peekFragment().getView();
        AppHost.tap(money.findViewById(R.id.bt_award1));
        ((EditText) money.findViewById(R.id.et_award_punish11)).setText("1");
        ((EditText) money.findViewById(R.id.et_award_punish12)).setText("5");
        ((EditText) money.findViewById(R.id.et_award_punish13)).setText("10");
        // The third amount, 10, is the value later found in the save as servicePercent.
        AppHost.tap(money.findViewById(R.id.bt_award_punish_confirm));
        host.settle();
        assertTrue(desk.peekFragment() instanceof SetKPICheckFragment);

        AppHost.tap(page.findViewById(R.id.bt_kpi_confirm));
        host.settle();
        assertTrue(desk.peekFragment() instanceof DrawUpContractFragment);
        // The contract form shows the KPI count as 1, from the one assessed KPI.
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains("1" + desk.getString(R.string.contract_target)));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_submit_contract));
        host.awaitReply("warehouseContract.saveContract");
        // String.valueOf keeps the assert message printable even when the parameter is absent.
        String kpi = String.valueOf(host.gateway.getLastRequest("warehouseContract.saveContract").params.get("whExamineKPI"));
        assertTrue(kpi, kpi.contains("\"challengeValue\":\"99\""));
        assertTrue("the award/penalty fee set by taps goes out", kpi.contains("\"servicePercent\":\"10\""));
    }
}
