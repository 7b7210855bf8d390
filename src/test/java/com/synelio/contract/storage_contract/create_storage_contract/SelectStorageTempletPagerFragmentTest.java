package com.synelio.contract.storage_contract.create_storage_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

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

/** CT-22: BUILD_WH_CONTRACT lists storage templates; the picked one starts a contract draft with its KPIs and pay terms. */
@RunWith(RobolectricTestRunner.class)
public class SelectStorageTempletPagerFragmentTest {
    private static final String DETAIL = "pbWhTemplateService.getWhTemplateDetail";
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
        host.gateway.setReply("pbWhTemplateService.getWhTemplate", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"whTemplateUkid\":70,"
                + "\"name\":\"冷链仓模板\",\"calls\":3}]}}");
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"accountPeriod\":30,\"paymentDeadline\":5,"
                + "\"pbWhKpis\":[{\"kpiName\":\"准时率\"},{\"kpiName\":\"破损率\"}],\"pbWhRsdetails\":[{\"rsName\":\"入库\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "BUILD_WH_CONTRACT");
        host.awaitReply("pbWhTemplateService.getWhTemplate");
        assertEquals("bu-1", host.gateway.getLastRequest("pbWhTemplateService.getWhTemplate").params.get("buId"));
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("冷链仓模板"));

        RecyclerView rows = (RecyclerView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.rv_content);
        AppHost.row(rows, 0).findViewById(R.id.rl_item).performClick();
        host.awaitReply(DETAIL);
        assertEquals("70", String.valueOf(host.gateway.getLastRequest(DETAIL).params.get("whTemplateUkid")));
        assertTrue(desk.peekFragment() instanceof DrawUpContractFragment);
        View form = desk.peekFragment().getView();
        List<String> shown = AppHost.texts(form);
        assertTrue(shown.toString(), shown.contains("2" + desk.getString(R.string.contract_target)));
        assertTrue(shown.toString(), shown.contains(String.format(desk.getString(R.string.contract_pay_method), 30, 5)));
        assertFalse("partner, dates and services still missing", form.findViewById(R.id.bt_submit_contract).isEnabled());
    }
}
