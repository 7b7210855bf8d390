/*
 * Walks the charging records reached from the money home. The charging entry opens the record list
 * for the one account, a record opens its details, and the details lead on to the related order or
 * termination. Two records are scripted: a filing charge of type 0 tied to C-1, and a termination
 * charge of type 1 tied to T-2. Each later request is checked for the id taken from its record.
 * Goods and order screens both open from the same details page, so the test pops back after each.
 * Each reply is set just before the tap that needs it, and screens from other packages are checked
 * by simple class name.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.billingrecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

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

/** From the money home, the charging records list opens a record's details and its order or termination. */
@RunWith(RobolectricTestRunner.class)
public class ChargingRecordPagerFragmentTest {
    private static final String RECORDS = "acBill.listChargeRecord";
    private static final String GOODS = "adjustContract.getItemDetails";
    private static final String ORDER = "adjustContract.getOrderDetails";
    private static final String STOP = "adjustContract.getInfluenceTaskDetails";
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
        // A single account, bu-1, so the record query is expected to use it without any choice.
        host.gateway.setReply("acBinding.listAccount", "{\"code\":\"0\",\"data\":[{\"businessId\":\"bu-1\",\"businessName\":\"东仓\"}]}");
        // R-5 is row 0 and has status text and a generation time. R-6 is row 1 and has neither.
        host.gateway.setReply(RECORDS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"chargeRecordUkid\":\"R-5\",\"chargeType\":0,"
                + "\"chargeTypeDesc\":\"填单收费\",\"otherSideName\":\"戊公司\",\"recordAmount\":\"30.00\",\"recordStatus\":\"0\","
                + "\"recordStatusDesc\":\"未入账\",\"relationContentUkid\":\"C-1\",\"whichSide\":\"supply\",\"chargeGeneratedTime\":\"2026-12-03\"},"
                + "{\"chargeRecordUkid\":\"R-6\",\"chargeType\":1,\"chargeTypeDesc\":\"终止收费\",\"otherSideName\":\"戊公司\","
                + "\"recordAmount\":\"5.00\",\"recordStatus\":\"1\",\"relationContentUkid\":\"T-2\",\"whichSide\":\"supply\"}]}}");
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openInfo(host, desk, "ACCOUNT_INFO");
        host.awaitReply("acBinding.listAccount");

        AppHost.tap(desk.findViewById(R.id.ll_charging));
        host.awaitReply(RECORDS);
        // The record query is awaited twice, so the list is read only after its second reply.
        host.awaitReply(RECORDS);
        assertTrue(desk.peekFragment() instanceof ChargingRecordPagerFragment);
        // The query is scoped to the listed account's businessId.
        assertEquals("bu-1", host.gateway.getLastRequest(RECORDS).params.get("businessId"));
        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.lv_list);
        List<String> shown = AppHost.texts(list);
        // The assertion message prints every text found, so a failure shows what the row actually
        // rendered.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("填单收费", "戊公司", "30.00", "未入账")));

        // Row 0 of the ListView is R-5, the filing charge.
        AppHost.tap(list.getChildAt(0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ChargingRecordDetailsFragment);
        shown = AppHost.texts(desk.peekFragment().getView());
        // The details show the amount with a yuan suffix, the related id prefixed as an order
        // number, and the financial_center_demand string.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("R-5", "30.00元", "订单号C-1",
                desk.getString(R.string.financial_center_demand))));

        // the order behind a filing charge: its goods, then its details as the supplier side sees them
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"rsName\":\"大米\",\"rsQty\":\"3\"}]}}");
        // The goods reply was set just above, so it is ready when this tap sends the request.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.order_goods));
        host.awaitReply(GOODS);
        assertEquals("BuyGoodDetailViewPagerFragment", desk.peekFragment().getClass().getSimpleName());
        // The goods request sends the record's relationContentUkid, C-1, as contractUkid.
        assertEquals("C-1", host.gateway.getLastRequest(GOODS).params.get("contractUkid"));
        // The goods list fills in after the reply, so the test polls until the item name appears
        // instead of asserting at once.
        host.await(() -> AppHost.texts(desk.peekFragment().getView()).contains("大米"));
        // Popping returns to the record details, so its order_details entry can be tapped next.
        desk.popFragment();
        host.settle();

        // The order reply names both parties; only the supplier name is checked below.
        host.gateway.setReply(ORDER, "{\"code\":\"0\",\"data\":{\"supplierName\":\"己公司\",\"demanderName\":\"戊公司\",\"contractId\":\"C-1\"}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.order_details));
        host.awaitReply(ORDER);
        assertEquals("BuyOrderDetailsFragment", desk.peekFragment().getClass().getSimpleName());
        assertEquals("C-1", host.gateway.getLastRequest(ORDER).params.get("contractUkid"));
        // The field is the supplier-name label string followed directly by the name, with no
        // separator.
        assertEquals(desk.getString(R.string.contract_detial_supplier_name) + "己公司", ((TextView) desk.peekFragment().getView()
                .findViewById(R.id.detial_need_name)).getText().toString());
        // Two pops leave the order screen and the details, back to the record list.
        desk.popFragment();
        desk.popFragment();
        host.settle();

        // a termination charge opens the termination to confirm
        host.gateway.setReply(STOP, "{\"code\":\"0\",\"data\":{\"stopName\":\"停-2\",\"contractTime\":\"2026-12-01\"}}");
        // Row 1 is R-6, the termination charge. The same order_details entry on its details page
        // leads to the termination instead of an order.
        AppHost.tap(((ListView) desk.peekFragment().getView().findViewById(R.id.lv_list)).getChildAt(1));
        host.settle();
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.order_details));
        host.awaitReply(STOP);
        assertEquals("ConfirmTerminateOrderFragment", desk.peekFragment().getClass().getSimpleName());
        // For a termination charge, the related id T-2 goes under the same contractUkid key.
        assertEquals("T-2", host.gateway.getLastRequest(STOP).params.get("contractUkid"));
        // The stop name is inserted into the confrim_terminate_order_stopname format string.
        assertEquals(String.format(desk.getString(R.string.confrim_terminate_order_stopname), "停-2"),
                ((TextView) desk.peekFragment().getView().findViewById(R.id.tv_stop_name)).getText().toString());
    }
}
