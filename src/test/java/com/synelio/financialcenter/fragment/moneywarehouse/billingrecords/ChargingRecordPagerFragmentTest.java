package com.synelio.financialcenter.fragment.moneywarehouse.billingrecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.financialcenter.FinanceDesk;
import com.synelio.financialcenter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** FC-04: from the money home, the charging records list opens a record's details. */
@RunWith(RobolectricTestRunner.class)
public class ChargingRecordPagerFragmentTest {
    private static final String RECORDS = "acBill.listChargeRecord";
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
    public void browseChargingRecords() throws Exception {
        host.gateway.setReply("acBinding.listAccount", "{\"code\":\"0\",\"data\":[{\"businessId\":\"bu-1\",\"businessName\":\"东仓\"}]}");
        host.gateway.setReply(RECORDS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"chargeRecordUkid\":\"R-5\",\"chargeType\":0,"
                + "\"chargeTypeDesc\":\"填单收费\",\"otherSideName\":\"戊公司\",\"recordAmount\":\"30.00\",\"recordStatus\":\"0\","
                + "\"recordStatusDesc\":\"未入账\",\"relationContentUkid\":\"C-1\",\"whichSide\":\"supply\",\"chargeGeneratedTime\":\"2026-12-03\"}]}}");
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openInfo(host, desk, "ACCOUNT_INFO");
        host.awaitReply("acBinding.listAccount");

        desk.findViewById(R.id.ll_charging).performClick();
        host.awaitReply(RECORDS);
        host.awaitReply(RECORDS);
        assertTrue(desk.peekFragment() instanceof ChargingRecordPagerFragment);
        assertEquals("bu-1", host.gateway.getLastRequest(RECORDS).params.get("businessId"));
        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.lv_list);
        List<String> shown = AppHost.texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("填单收费", "戊公司", "30.00", "未入账")));

        list.getChildAt(0).performClick();
        host.settle();
        assertTrue(desk.peekFragment() instanceof ChargingRecordDetailsFragment);
        shown = AppHost.texts(desk.peekFragment().getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("R-5", "30.00元", "订单号C-1",
                desk.getString(R.string.financial_center_demand))));
    }
}
