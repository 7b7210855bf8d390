package com.synelio.financialcenter.fragment.moneywarehouse.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.financialcenter.FinanceDesk;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.fragment.moneywarehouse.bills.BillDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * FC-03: the PAYMENT function lists unpaid bills; paying one offers the payee's channels. The
 * payment stand-in never pays: Alipay reports failure and WeChat is not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {
    private static final String BILLS = "acBill.listBillRecord";
    private static final String PAY_TYPES = "acPay.getPayTypeByBusinessId";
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
        host.gateway.setReply(BILLS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"billUkid\":\"B-3\",\"otherSideName\":\"丁公司\","
                + "\"otherSideId\":\"bu-9\",\"billAmount\":\"80.00\",\"payAmount\":\"80.00\",\"planPayTime\":\"2026-12-20\",\"inOrOut\":\"out\","
                + "\"paySatus\":\"2\",\"payType\":\"2\",\"billTypeDesc\":\"货款\"}]}}");
        host.gateway.setReply(PAY_TYPES, "{\"code\":\"0\",\"data\":{\"payPlatform\":[\"1310\",\"1320\"]}}");
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openFunction(host, desk, "PAYMENT", "bu-1");
        host.awaitReply(BILLS);
        host.awaitReply(BILLS);
        assertEquals("2", String.valueOf(host.gateway.getLastRequest(BILLS).params.get("paySatus")));
        RecyclerView grid = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        AppHost.row(grid, 0).performClick();
        host.settle();
        assertTrue(desk.peekFragment() instanceof BillDetailsFragment);

        desk.peekFragment().getView().findViewById(R.id.confirm_btn).performClick();
        host.awaitReply(PAY_TYPES);
        assertTrue(desk.peekFragment() instanceof PaymentFragment);
        assertEquals("bu-9", host.gateway.getLastRequest(PAY_TYPES).params.get("businessId"));
        View pay = desk.peekFragment().getView();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_alipay).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_wechat).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.rl_pay_unionpay).getVisibility());
        assertTrue(AppHost.texts(pay).contains("￥80.00"));

        pay.findViewById(R.id.confirm_btn).performClick();
        host.settle();
        assertTrue(desk.peekFragment() instanceof PaymentStatusFragment);
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(desk.getString(R.string.financial_center_fail),
                desk.getString(R.string.financial_center_paymentt) + "80.00元" + desk.getString(R.string.financial_center_pay_fail))));
        assertTrue(host.gateway.getRequests("backPay.updateBillRecordStatus").isEmpty());

        desk.peekFragment().getView().findViewById(R.id.confirm_btn).performClick();
        host.settle();
        assertTrue(desk.peekFragment() instanceof PaymentFragment);
        pay.findViewById(R.id.rl_pay_wechat).performClick();
        pay.findViewById(R.id.confirm_btn).performClick();
        assertEquals(desk.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(desk.peekFragment() instanceof PaymentFragment);
    }
}
