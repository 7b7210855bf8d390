package com.synelio.contract.program_operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** CT-39/CT-40: the business plan from its task card (first-run guide, empty plan) and from the function (earlier plan loaded). */
@RunWith(RobolectricTestRunner.class)
public class TaskPinCardMainFragmentTest {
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
        ContractDesk.task(host, desk, "CREATE_BUSINESS_PLANNING", "card-8");
        assertTrue(desk.peekFragment() instanceof TaskPinCardMainFragment);
        assertEquals(ContractGuidePageActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        List<String> shown = ContractDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.contract_string_client_type)));
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.choose_supply_title)));
    }

    @Test
    public void reviseBusinessPlanShowsEarlierPlan() throws Exception {
        host.gateway.setReply("usercenter.planning.getBusinessModule", "{\"code\":\"0\",\"data\":{\"cardCount\":12,"
                + "\"INDUSTRY\":[{\"code\":\"I01\",\"name\":\"食品批发\",\"value\":\"100\",\"imageUrl\":{\"defaultUrl\":\"\",\"selectedUrl\":\"\"}}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_BUSINESS_PLANNING");
        host.awaitReply("usercenter.planning.getBusinessModule");
        assertTrue(desk.peekFragment() instanceof isFunctionPinCardMainFragment);
        List<String> shown = ContractDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("12" + desk.getString(R.string.contract_string_num_cards)));
        assertTrue(shown.toString(), shown.contains("食品批发"));

        // the industry picker: a second industry is picked and the bar's confirm, tapped by its word, hands both back
        host.gateway.setReply("usercenter.planning.chooseModule", "{\"code\":\"0\",\"data\":{\"moduleList\":{\"total\":2,\"size\":2,\"list\":["
                + "{\"code\":\"I01\",\"name\":\"食品批发\",\"selected\":1},{\"code\":\"I02\",\"name\":\"粮油零售\",\"selected\":0}]}}}");
        AppHost.tap(desk.findViewById(R.id.indus_layout));
        host.awaitReply("usercenter.planning.chooseModule");
        ContractDesk.tapRow(host, desk.peekFragment().getView(), R.id.gridview, 1);
        ContractDesk.click(desk.peekFragment().getView(), desk.getString(R.string.sure));
        host.settle();
        assertTrue(desk.peekFragment() instanceof isFunctionPinCardMainFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("2" + desk.getString(R.string.contract_string_num_works)));

    }
}
