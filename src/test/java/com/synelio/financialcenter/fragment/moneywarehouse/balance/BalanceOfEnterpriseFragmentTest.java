/*
 * Walks from the money home card to the enterprise balance page and on to the full statement.
 * ACCOUNT_INFO loads the bound accounts and the account balance. Tapping the balance loads
 * listBalanceDetails for the bound business and shows BalanceOfEnterpriseFragment with the latest
 * movements. The more-detail link opens BalanceDetailedViewPagerFragment, which is checked only
 * after two further detail replies.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** From the money home, the enterprise balance shows the latest movements and the full statement. */
@RunWith(RobolectricTestRunner.class)
public class BalanceOfEnterpriseFragmentTest {
    private static final String DETAILS = "ac.listBalanceDetails";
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
    public void balanceStatementShowsMovements() throws Exception {
        // One bound account for bu-1, the business whose details are requested later.
        host.gateway.setReply("acBinding.listAccount", "{\"code\":\"0\",\"data\":[{\"businessId\":\"bu-1\",\"businessName\":\"东仓\"}]}");
        host.gateway.setReply("ac.getAccount", "{\"code\":\"0\",\"data\":{\"balance\":\"1200.00\",\"displayBalance\":\"1,200.00\",\"displayUnit\":\"元\"}}");
        // Type 1 is expected with a minus sign and type 2 with a plus, as the asserts on -100.00
        // and +300.00 show; only the first movement carries a record description.
        host.gateway.setReply(DETAILS, "{\"code\":\"0\",\"data\":{\"total\":6,\"businessName\":\"东仓\",\"balanceDetails\":["
                + "{\"tradeTypeDesc\":\"提现\",\"recordDesc\":\"工行\",\"tradeAmount\":\"100.00\",\"currentBalance\":\"1200.00\",\"balanceDetailType\":1},"
                + "{\"tradeTypeDesc\":\"收款\",\"tradeAmount\":\"300.00\",\"currentBalance\":\"1300.00\",\"balanceDetailType\":2}]}}");
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openInfo(host, desk, "ACCOUNT_INFO");
        host.awaitReply("acBinding.listAccount");
        host.awaitReply("ac.getAccount");

        AppHost.tap(desk.findViewById(R.id.ll_balance));
        host.awaitReply(DETAILS);
        assertTrue(desk.peekFragment() instanceof BalanceOfEnterpriseFragment);
        assertEquals("bu-1", host.gateway.getLastRequest(DETAILS).params.get("businessId"));
        View page = desk.peekFragment().getView();
        List<String> shown = AppHost.texts(page);
        // The page shows the display balance with its unit, and each movement's running balance
        // after the label prefix.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("东仓", "1,200.00", "元", "提现", "-100.00", "余额：1200.00", "+300.00")));

        AppHost.tap(page.findViewById(R.id.more_detail));
        host.awaitReply(DETAILS);
        // The statement pager sends two detail requests, awaited one after the other, before its
        // texts are read.
        host.awaitReply(DETAILS);
        assertTrue(desk.peekFragment() instanceof BalanceDetailedViewPagerFragment);
        shown = AppHost.texts(desk.peekFragment().getView());
        // In the statement, the trade type and record description are joined by a hyphen, and a
        // movement without a description shows its type alone.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("提现-工行", "-100.00", "收款", "+300.00")));
    }
}
