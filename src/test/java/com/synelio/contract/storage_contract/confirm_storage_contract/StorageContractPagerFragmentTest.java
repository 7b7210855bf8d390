/*
 * Opens the storage-contract list from the desk, either as a function for confirming and signing
 * or as an info entry for browsing as party A. It then opens the single contract's details and
 * either signs it or reads its KPI reward scores. openContract holds the shared path and checks
 * the list and the details, and each test adds its own taps after it. Its how argument picks the
 * entry: "F" means function, anything else means info.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Storage contracts listed from the desk; the partner signs one, party A only reads it. */
@RunWith(RobolectricTestRunner.class)
public class StorageContractPagerFragmentTest {
    /**
     * This list service's first request carries the status filter.
     */
    private static final String LIST = "warehouseContract.getContractList";
    private static final String INFO = "warehouseContract.getContractInfo";
    /**
     * The sign call is sent only after the confirm dialog is accepted.
     */
    private static final String SIGN = "warehouseContract.confirmSign";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private MainActivity openContract(String how, String code) throws Exception {
        // The list has one contract, 501, with status "10" and demander "bu-1", the values the
        // sign request must echo.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":501,"
                + "\"contractName\":\"东仓仓储合约\",\"demanderBusinessId\":\"bu-1\",\"supplierBusinessName\":\"顺达仓储\",\"contractStatus\":\"10\"}]}}");
        // The details carry counts and periods, but only the name and supplier are checked here.
        host.gateway.setReply(INFO, "{\"code\":\"0\",\"data\":{\"contractUkid\":501,\"contractName\":\"东仓仓储合约\","
                + "\"supplierBusinessName\":\"顺达仓储\",\"demanderBusinessName\":\"东仓\",\"whServiceContentCount\":3,\"kpiCount\":2,"
                + "\"accountPeriod\":30,\"paymentDeadline\":10}}");
        MainActivity desk = ContractDesk.open(host);
        if ("F".equals(how)) {
            ContractDesk.function(host, desk, code);
        } else {
            ContractDesk.info(host, desk, code);
        }
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof StorageContractPagerFragment);
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("东仓仓储合约"));
        // The decor view is searched for a shown rv_content, and row 0's rl_item opens the
        // details.
        RecyclerView rows = (RecyclerView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.rv_content);
        AppHost.tap(AppHost.row(rows, 0).findViewById(R.id.rl_item));
        host.awaitReply(INFO);
        // contractUkid is compared through String.valueOf so that either a numeric or a string
        // param matches "501".
        assertEquals("501", String.valueOf(host.gateway.getLastRequest(INFO).params.get("contractUkid")));
        assertTrue(desk.peekFragment() instanceof CheckContractFragment);
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        assertTrue(shown.toString(), shown.contains("东仓仓储合约"));
        assertTrue(shown.toString(), shown.contains("顺达仓储"));
        return desk;
    }

    @Test
    public void signStorageContract() throws Exception {
        MainActivity desk = openContract("F", "CONFIRM_WH_CONTRACT");
        // Opened as a function, the first list request filters by status "10", sent as a JSON
        // array string.
        assertEquals("[\"10\"]", host.gateway.getRequests(LIST).get(0).params.get("contractStatusList"));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_sb));
        // Signing goes through a confirm dialog, whose confirm word is clicked in the latest
        // dialog's window.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ContractDesk.click(dialog, desk.getString(R.string.contract_dialog_content_confirm));
        host.awaitReply(SIGN);
        assertEquals("501", String.valueOf(host.gateway.getLastRequest(SIGN).params.get("contractUkid")));
        // demanderBusinessId is taken from the list row's "bu-1".
        assertEquals("bu-1", host.gateway.getLastRequest(SIGN).params.get("demanderBusinessId"));
        assertTrue(desk.peekFragment() instanceof ContractSuccessFragment);
    }

    @Test
    public void browseMyContractsAsPartyA() throws Exception {
        MainActivity desk = openContract("M", "WH_CONTRACT_FIRST");
        // As party A, the details page shows the contract_b_text label.
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains(desk.getString(R.string.contract_b_text)));
        // The confirm_sb sign button is not shown when the contract is opened as an info entry.
        assertTrue("no signing here", !desk.peekFragment().getView().findViewById(R.id.confirm_sb).isShown());
    }

    @Test
    public void readKpiRewardScores() throws Exception {
        MainActivity desk = openContract("M", "WH_CONTRACT_FIRST");
        // The first reward score has no propValue. The second carries reward type 1 and score "7".
        host.gateway.setReply("warehouseContract.getExamineKPI", "{\"code\":\"0\",\"data\":{\"examineValues\":[{\"typeSecond\":\"RETURN_RATE\"}],"
                + "\"rewardScores\":[{\"typeSecond\":\"LOW_WARN_VALUE\"},{\"typeSecond\":\"LOW_STANDARD_VALUE\",\"propValue\":{\"rewandType\":1,\"score\":\"7\"}}]}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_kpl_item));
        host.awaitReply("warehouseContract.getExamineKPI");
        assertTrue(desk.peekFragment() instanceof KplCheckFragment);
        // rl_check_score opens the score page from the KPI check page.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_check_score));
        host.settle();
        assertTrue(desk.peekFragment() instanceof KplCheckScoreFragment);
        // The first entry has no value yet; the one after it is still shown.
        String standard = ((TextView) desk.peekFragment().getView().findViewById(R.id.reward_and_punishment_2)).getText().toString();
        // The score 7 of LOW_STANDARD_VALUE must appear in reward_and_punishment_2.
        assertTrue(standard, standard.contains("7"));
    }
}
