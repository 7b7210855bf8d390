/*
 * Opens the desk's ACCOUNT_INFO card, checks that the money houses from the account list appear,
 * then picks the second house and checks its home. The account list gives bu-2 a balance of 3.00,
 * while the ac.getAccount reply carries 12.50. The home showing ￥12.50 therefore shows that its
 * balance comes from the account reply, not from the list entry.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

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

/** The desk's ACCOUNT_INFO card lists the money houses; choosing one shows its balance and menu. */
@RunWith(RobolectricTestRunner.class)
public class MoneyHouseFragmentTest {
    private static final String LIST = "acBinding.listAccount";
    private static final String ACCOUNT = "ac.getAccount";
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
    public void openMoneyAccountsShowsBalanceAndMenu() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":["
                + "{\"businessId\":\"bu-1\",\"businessName\":\"东仓\",\"displayBalance\":\"12.50\",\"displayUnit\":\"元\"},"
                + "{\"businessId\":\"bu-2\",\"businessName\":\"西仓\",\"displayBalance\":\"3.00\",\"displayUnit\":\"元\"}]}");
        // The account reply is the same whatever house is chosen; only the request's businessId
        // tells which house was picked.
        host.gateway.setReply(ACCOUNT, "{\"code\":\"0\",\"data\":{\"balance\":\"12.50\"}}");
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openInfo(host, desk, "ACCOUNT_INFO");
        host.awaitReply(LIST);

        assertTrue(desk.peekFragment() instanceof MoneyHouseFragment);
        // Texts are read from the whole window rather than from the fragment's view.
        List<String> shown = AppHost.texts(desk.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("东仓", "西仓")));

        // rv_content is looked up on the activity; row 1 is bu-2, following the reply's order.
        RecyclerView grid = (RecyclerView) desk.findViewById(R.id.rv_content);
        AppHost.tap(AppHost.row(grid, 1));
        host.awaitReply(ACCOUNT);
        assertTrue(desk.peekFragment() instanceof MoneyHomeChildFragment);
        // The account request names the chosen house, not the first one.
        assertEquals("bu-2", host.gateway.getLastRequest(ACCOUNT).params.get("businessId"));
        shown = AppHost.texts(desk.peekFragment().getView());
        // The balance appears with a currency sign and the reply's two decimals.
        assertTrue(shown.toString(), shown.contains("￥12.50"));
        // The home's menu includes the financial_center_billin label.
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.financial_center_billin)));
    }
}
