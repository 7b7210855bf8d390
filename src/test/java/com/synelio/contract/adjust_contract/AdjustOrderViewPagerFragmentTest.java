package com.synelio.contract.adjust_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

/** AdjustContract lists contract orders; one is opened and terminated after the second confirmation. */
@RunWith(RobolectricTestRunner.class)
public class AdjustOrderViewPagerFragmentTest {
    private static final String LIST = "adjustContract.getAdjustOrders";
    private static final String STOP = "adjustContract.terminationOrder";
    private static final String DETAIL = "adjustContract.getOrderPaymentDetail";
    /**
     * A successful detail reply, used when a retry must load.
     */
    private static final String DETAIL_OK = "{\"code\":\"0\",\"data\":{\"businessName\":\"南门超市\",\"contractId\":\"HT-4\",\"periodPay\":\"0\",\"orderPay\":\"50.00\",\"totalPrice\":\"50.00\"}}";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The full path is list, details, terminate, second confirmation, stop request, and back to
     * the list.
     */
    @Test
    public void terminateContractOrder() throws Exception {
        // One order whose contractUkid oc-4 must come back in both the detail and the stop
        // requests.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"oc-4\","
                + "\"businessName\":\"南门超市\",\"orderStatus\":\"10\"}]}}");
        host.gateway.setReply("adjustContract.getOrderPaymentDetail", "{\"code\":\"0\",\"data\":{\"businessName\":\"南门超市\",\"contractId\":\"HT-4\",\"periodPay\":\"0\",\"orderPay\":\"50.00\",\"totalPrice\":\"50.00\"}}");
        // Its businessUnitId is what the stop request later sends as stopId.
        host.gateway.setReply("adjustContract.getInfluenceTask", "{\"code\":\"0\",\"data\":{\"businessUnitId\":\"31\",\"businessUnitName\":\"南门超市\"}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "AdjustContract");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof AdjustOrderViewPagerFragment);
        // Settles again after the reply so the list rows are drawn before their texts are read.
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("南门超市"));

        // Tapping row 0 opens that order's details and requests them.
        ContractDesk.tapRow(host, desk.getWindow().getDecorView(), R.id.list_view, 0);
        host.awaitReply("adjustContract.getOrderPaymentDetail");
        assertEquals("oc-4", host.gateway.getLastRequest("adjustContract.getOrderPaymentDetail").params.get("contractUkid"));
        assertTrue(desk.peekFragment() instanceof ConstractOrderDetailsFragment);
        // The terminate button first asks for the influenced task, then shows the second
        // confirmation.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_terminationorder));
        host.awaitReply("adjustContract.getInfluenceTask");
        assertTrue(desk.peekFragment() instanceof SecondaryConfirmationFragment);
        // The business name from the influence reply is formatted into the confirmation text.
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains(desk.getString(R.string.contract_secondary_buniess_name, "南门超市")));

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_confirm_termination));
        host.awaitReply(STOP);
        GatewayStandIn.Received stop = host.gateway.getLastRequest(STOP);
        assertEquals("oc-4", stop.params.get("contractUkid"));
        // The businessUnitId "31" from the influence reply, passed on unchanged.
        assertEquals("31", stop.params.get("stopId"));
        assertEquals(desk.getString(R.string.contract_secondary_stop), ShadowToast.getTextOfLatestToast());
        // After the stop succeeds, a toast is shown and the details and confirmation pages are
        // gone.
        assertTrue(desk.peekFragment() instanceof AdjustOrderViewPagerFragment);
    }

    @Test
    public void orderDetailsWithoutPayFieldsShow() throws Exception {
        // The reply lacks periodPay and orderPay, and the details must still render the order
        // number.
        MainActivity desk = openDetails("{\"code\":\"0\",\"data\":{\"businessName\":\"南门超市\",\"contractId\":\"HT-4\",\"totalPrice\":\"50.00\"}}");
        assertTrue(desk.peekFragment() instanceof ConstractOrderDetailsFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains(desk.getString(R.string.contract_detial_ordernumber) + "HT-4"));
    }

    @Test
    public void orderDetailsErrorOffersRetry() throws Exception {
        // A code other than "0" makes the screen show the reply's msg together with a retry.
        MainActivity desk = openDetails("{\"code\":\"1\",\"msg\":\"订单已失效\"}");
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("订单已失效"));

        // The reply is switched to success before the tap, so the retry's request loads.
        host.gateway.setReply(DETAIL, DETAIL_OK);
        ContractDesk.click(desk.getWindow().getDecorView(), desk.getString(R.string.widgets2_state_retry));
        host.awaitReply(DETAIL);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains(desk.getString(R.string.contract_detial_ordernumber) + "HT-4"));
    }

    /** Opens AdjustContract and the first order's details, which the stand-in answers with detail. */
    private MainActivity openDetails(String detail) throws Exception {
        // Replies are set before opening because the list and detail requests go out during
        // routing and the tap.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"oc-4\","
                + "\"businessName\":\"南门超市\",\"orderStatus\":\"10\"}]}}");
        host.gateway.setReply(DETAIL, detail);
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "AdjustContract");
        host.awaitReply(LIST);
        host.settle();
        ContractDesk.tapRow(host, desk.getWindow().getDecorView(), R.id.list_view, 0);
        host.awaitReply(DETAIL);
        return desk;
    }
}
