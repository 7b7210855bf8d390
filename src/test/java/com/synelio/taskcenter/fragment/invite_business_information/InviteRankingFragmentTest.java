package com.synelio.taskcenter.fragment.invite_business_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TC-25/TC-26: info card INVITE_USER_COUNT → weekly ranking → day ranking → an inviter's invitees. */
@RunWith(RobolectricTestRunner.class)
public class InviteRankingFragmentTest {
    private static final String UNITS = "businessUnits.getBusinessUnitsByUserId";
    private static final String BI = "bi.getData";
    private static final String INVITEES = "usercenter.user.getInviteInfos";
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
    public void viewRankingByPeriodAndOpenInviter() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":[{\"buId\":1001,\"buName\":\"一号企业\"}]}");
        host.gateway.setReply(BI, "{\"code\":\"0\",\"data\":{\"total\":1,\"sumList\":{\"registerQty\":\"12\"},"
                + "\"list\":[{\"inviterId\":501,\"registerQty\":12,\"inviterName\":\"王五\",\"inviteRanking\":1}]}}");
        assertTrue(TaskDesk.message(desk, "INVITE_USER_COUNT") instanceof InviteRankingFragment);
        host.awaitReply(UNITS);
        host.awaitReply(BI);
        assertEquals("inviter_week", host.gateway.getLastRequest(BI).params.get("dataSet"));
        assertTrue(host.gateway.getLastRequest(BI).params.get("filters").contains("1001"));
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        assertTrue(shown.toString(), shown.contains("王五") && shown.contains("12"));

        desk.peekFragment().getView().findViewById(R.id.tv_day).performClick();
        host.awaitReply(BI);
        assertEquals("inviter_day", host.gateway.getLastRequest(BI).params.get("dataSet"));

        desk.peekFragment().getView().findViewById(R.id.ll1).performClick();
        host.awaitReply(INVITEES);
        assertTrue(desk.peekFragment() instanceof InviteSuccessFragment);
        assertEquals("501", host.gateway.getLastRequest(INVITEES).params.get("inviterId"));
    }
}
