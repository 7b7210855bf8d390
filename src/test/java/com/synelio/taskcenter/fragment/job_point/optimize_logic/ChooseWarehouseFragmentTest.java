package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.taskcenter.TaskDesk;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * TC-23 and TC-24: goFunction CREATE_JOB_POINT and MODIFY_JOB_POINT both open the warehouse choice
 * for the card's business unit. The code names no page after it, so both jobs end there.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseWarehouseFragmentTest {
    private static final String STOCKS = "createJobPointNew.getStockInfo";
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
    public void createOrModifyJobPointChoosesWarehouse() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":[{\"parentJobPointUkid\":\"pj-1\",\"stockUkid\":\"st-1\","
                + "\"stockName\":\"一号仓\",\"orgName\":\"华东\"}]}");
        for (String code : new String[]{"CREATE_JOB_POINT", "MODIFY_JOB_POINT"}) {
            TaskRouterUtils.goFunction(desk, code, TaskDesk.function(code));
            host.awaitReply(STOCKS);
            assertTrue(desk.peekFragment() instanceof ChooseWarehouseFragment);
            assertEquals(TaskDesk.BU, host.gateway.getLastRequest(STOCKS).params.get("0"));
            List<String> shown = AppHost.texts(desk.peekFragment().getView());
            assertTrue(code + " " + shown, shown.contains("一号仓") && shown.contains("华东"));
        }
    }
}
