/*
 * Covers the payment screen from two entry points: an unpaid bill opened through the PAYMENT
 * function, and a placed order's success page built directly from a PaymentParamBean. Both paths
 * end on PaymentFragment, which requests the payee's channels by business id and shows channel
 * rows according to the returned payPlatform codes. The tests then follow each outcome. A failed
 * result sends no status update. An activity result triggers the bill status update. An offline
 * registration either toasts the refusal or moves to the waiting screen. payPlacedOrder builds the
 * shared placed-order start and returns once the channel reply is in.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.bean.PaymentParamBean;
import com.synelio.contract.orders.place_order.PlaceOrderSuccessFragment;
import com.synelio.financialcenter.FinanceDesk;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.fragment.moneywarehouse.bills.BillDetailsFragment;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The PAYMENT function lists unpaid bills; paying one offers the payee's channels. The
 * payment stand-in never pays: Alipay reports failure and WeChat is not installed. A placed order
 * (the contract's success page) is paid the same way; a UnionPay result marks its bill paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {
    private static final String BILLS = "acBill.listBillRecord";
    private static final String PAY_TYPES = "acPay.getPayTypeByBusinessId";
    /**
     * The bill status update; the first test proves it is not sent after a failed payment.
     */
    private static final String PAID = "backPay.updateBillRecordStatus";
    private static final String FINANCIAL_PAY = "acPay.financialPay";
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
    public void payBillShowsFailureWhenNotPaid() throws Exception {
        // An outgoing bill of 80.00 with paySatus 2, payable to otherSideId bu-9.
        host.gateway.setReply(BILLS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"billUkid\":\"B-3\",\"otherSideName\":\"丁公司\","
                + "\"otherSideId\":\"bu-9\",\"billAmount\":\"80.00\",\"payAmount\":\"80.00\",\"planPayTime\":\"2026-12-20\",\"inOrOut\":\"out\","
                + "\"paySatus\":\"2\",\"payType\":\"2\",\"billTypeDesc\":\"货款\"}]}}");
        // With these codes, the alipay and wechat rows are expected to be visible and the unionpay
        // row hidden.
        host.gateway.setReply(PAY_TYPES, "{\"code\":\"0\",\"data\":{\"payPlatform\":[\"1310\",\"1320\"]}}");
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openFunction(host, desk, "PAYMENT", "bu-1");
        host.awaitReply(BILLS);
        host.awaitReply(BILLS);
        // The PAYMENT list asks only for bills with paySatus 2. String.valueOf makes the
        // comparison hold whatever type the value was sent as.
        assertEquals("2", String.valueOf(host.gateway.getLastRequest(BILLS).params.get("paySatus")));
        RecyclerView grid = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        AppHost.tap(AppHost.row(grid, 0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof BillDetailsFragment);

        // The details' confirm button opens payment for this bill.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.awaitReply(PAY_TYPES);
        assertTrue(desk.peekFragment() instanceof PaymentFragment);
        // Channels are requested for the payee, bu-9, not for the desk's business, bu-1.
        assertEquals("bu-9", host.gateway.getLastRequest(PAY_TYPES).params.get("businessId"));
        View pay = desk.peekFragment().getView();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_alipay).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_wechat).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.rl_pay_unionpay).getVisibility());
        // The amount is shown with a currency sign and the reply's two decimals.
        assertTrue(AppHost.texts(pay).contains("￥80.00"));

        // Confirming without tapping a channel pays through the preselected one, which ends in
        // failure here.
        AppHost.tap(pay.findViewById(R.id.confirm_btn));
        host.settle();
        assertTrue(desk.peekFragment() instanceof PaymentStatusFragment);
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        // The failure text is built from three parts: the payment label string, the amount with a
        // yuan suffix, and the failure suffix string.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(desk.getString(R.string.financial_center_fail),
                desk.getString(R.string.financial_center_paymentt) + "80.00元" + desk.getString(R.string.financial_center_pay_fail))));
        // A failed payment must leave the bill's status untouched.
        assertTrue(host.gateway.getRequests("backPay.updateBillRecordStatus").isEmpty());

        // The status page's confirm returns to the payment screen. The pay view held from before
        // is then reused.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
        assertTrue(desk.peekFragment() instanceof PaymentFragment);
        // Choosing the wechat row and confirming only toasts that the app is missing; the payment
        // screen stays on top.
        AppHost.tap(pay.findViewById(R.id.rl_pay_wechat));
        AppHost.tap(pay.findViewById(R.id.confirm_btn));
        assertEquals(desk.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(desk.peekFragment() instanceof PaymentFragment);
    }

    @Test
    public void payPlacedOrderMarksBillPaidOnUnionPayResult() throws Exception {
        // Codes for this order show the unionpay and underline rows and hide alipay.
        host.gateway.setReply(PAY_TYPES, "{\"code\":\"0\",\"data\":{\"payPlatform\":[\"1330\",\"1340\"]}}");
        // An empty success reply for the status update.
        host.gateway.setReply(PAID, "{\"code\":\"0\",\"data\":{}}");
        MainActivity desk = payPlacedOrder();
        assertTrue(desk.peekFragment() instanceof PaymentFragment);
        // The business id, 51, comes from the PaymentParamBean rather than from any account.
        assertEquals("51", host.gateway.getLastRequest(PAY_TYPES).params.get("businessId"));
        View pay = desk.peekFragment().getView();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_unionpay).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_underline).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.rl_pay_alipay).getVisibility());
        List<String> shown = AppHost.texts(pay);
        // The amount 60 is shown as given, without decimals. The payee and order number follow
        // their label strings.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("￥60",
                desk.getString(R.string.financial_center_otherside_name) + "顺丰食品", desk.getString(R.string.financial_center_order) + "7001")));

        AppHost.tap(pay.findViewById(R.id.confirm_btn)); // UnionPay, the first channel offered
        // the UnionPay app answers through the desk's activity result
        Shadows.shadowOf(desk).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        host.awaitReply(PAID);
        assertTrue(desk.peekFragment() instanceof PaymentStatusFragment);
        // The update carries the order's trade number, 7001, and the return code OK.
        assertEquals("7001", host.gateway.getLastRequest(PAID).params.get("tradeNo"));
        assertEquals("OK", host.gateway.getLastRequest(PAID).params.get("retCode"));
        shown = AppHost.texts(desk.peekFragment().getView());
        // The success text joins the success label with the amount and a yuan suffix, 60元.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(desk.getString(R.string.financial_center_success),
                desk.getString(R.string.financial_center_successful_payment) + "60元")));
    }

    @Test
    public void payOfflineRegistersThePaymentAndWaits() throws Exception {
        // Only one platform code is returned, and the test still taps rl_pay_underline before
        // confirming.
        host.gateway.setReply(PAY_TYPES, "{\"code\":\"0\",\"data\":{\"payPlatform\":[\"1340\"]}}");
        // The first offline registration is refused with a message.
        host.gateway.setReply(FINANCIAL_PAY, "{\"code\":\"1\",\"msg\":\"账单已关闭\"}");
        MainActivity desk = payPlacedOrder();
        View pay = desk.peekFragment().getView();
        AppHost.tap(pay.findViewById(R.id.rl_pay_underline));
        AppHost.tap(pay.findViewById(R.id.confirm_btn));
        host.awaitReply(FINANCIAL_PAY);
        // The message is toasted and the payment screen stays, so confirm can be tapped again
        // without choosing the row again.
        assertEquals("账单已关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(desk.peekFragment() instanceof PaymentFragment);

        // The second registration succeeds.
        host.gateway.setReply(FINANCIAL_PAY, "{\"code\":\"0\"}");
        AppHost.tap(pay.findViewById(R.id.confirm_btn));
        host.awaitReply(FINANCIAL_PAY);
        GatewayStandIn.Received registered = host.gateway.getLastRequest(FINANCIAL_PAY);
        // The registration carries the trade number and, under platFormId, the code of the chosen
        // channel.
        assertEquals("7001", registered.params.get("tradeNo"));
        assertEquals("1340", registered.params.get("platFormId"));
        // settle lets the screen change that follows the reply finish before the top fragment is
        // read.
        host.settle();
        assertTrue(desk.peekFragment() instanceof WaitToPayFragment);
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        // The waiting screen repeats the amount and the payee.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("￥60", "顺丰食品")));
    }

    /** The contract's success page of a placed order, with its first bill as ConfirmOrderFragment hands it on; its pay button opens Payment. */
    private MainActivity payPlacedOrder() throws Exception {
        MainActivity desk = FinanceDesk.open(host);
        PaymentParamBean order = new PaymentParamBean();
        // The trade number becomes tradeNo in later requests, and the business id becomes the
        // channel query's businessId.
        order.setBillTradeNo("7001");
        order.setBillAmount("60");
        order.setOtherSideName("顺丰食品");
        order.setBusinessId("51");
        Bundle placed = new Bundle();
        // kind 1 and count 2 go in as strings, beside the order serialized under payment_param.
        placed.putString("kind", "1");
        placed.putString("count", "2");
        placed.putSerializable("payment_param", order);
        PlaceOrderSuccessFragment success = new PlaceOrderSuccessFragment();
        success.setArguments(placed);
        // The page is pushed directly, and settle runs before getView is read, so its view exists
        // for the tap.
        desk.pushFragment(success);
        host.settle();
        AppHost.tap(success.getView().findViewById(R.id.place_order_btn));
        // Returns once the channel reply has arrived, with the payment screen on top.
        host.awaitReply(PAY_TYPES);
        return desk;
    }
}
