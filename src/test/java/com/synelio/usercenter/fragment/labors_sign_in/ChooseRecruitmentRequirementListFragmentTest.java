package com.synelio.usercenter.fragment.labors_sign_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UC-42: desk LABOR_WORKER_SIGN_IN lists recruitment demands; a chosen one lists its contract periods. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRecruitmentRequirementListFragmentTest {
    private static final String DEMANDS = "ddContractLaService.selectRecruitmentDemand";
    private static final String PERIODS = "ddContractLaService.selectRecruitmentDemandPeriod";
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
    public void chooseDemandForSignIn() throws Exception {
        host.gateway.setReply(DEMANDS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"lc-42\",\"contractName\":\"装卸合同\","
                + "\"demanderBusinessName\":\"东仓\",\"address\":\"文三路1号\"}]}}");
        MainActivity desk = UcDesk.function(host, "LABOR_WORKER_SIGN_IN", "bu-1");
        host.awaitReply(DEMANDS);
        assertEquals("bu-1", host.gateway.getLastRequest(DEMANDS).params.get("buId"));
        ListView list = UcDesk.top(desk).findViewById(R.id.lv_content);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("装卸合同") && AppHost.texts(list).contains("招工方：东仓"));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        host.awaitReply(PERIODS);
        assertTrue(desk.peekFragment() instanceof ChooseContractTimeListFragment);
        assertEquals("lc-42", host.gateway.getLastRequest(PERIODS).params.get("contractUkid"));
    }
}
