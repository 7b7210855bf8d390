/*
 * Checks the bill list reached from the money home and what bill rows and details render.
 * openBills does the shared setup: it scripts one account and the bill reply, opens the desk's
 * ACCOUNT_INFO card and waits for the account replies. It then taps the bill entry and waits for
 * two bill replies, so callers get a desk with the bill list on top. The first test follows one
 * paid outgoing bill into its details and its goods. The second checks that amounts with one or no
 * decimal digits appear exactly as sent.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bills;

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

/** From the money home, the bills grid opens a bill's details and its goods. */
@RunWith(RobolectricTestRunner.class)
public class BillViewPagerFragmentTest {
    private static final String BILLS = "acBill.listBillRecord";
    private static final String GOODS = "acBill.listOrderDetail";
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
    public void browseBillToItsGoods() throws Exception {
        // An outgoing bill (inOrOut out) with billAmount 50.00 and paySatus 4, expected in the
        // details as -50.00元 with the paid label.
        MainActivity desk = openBills("{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"billUkid\":\"B-7\",\"otherSideName\":\"丙商行\","
                + "\"billAmount\":\"50.00\",\"payAmount\":\"50.00\",\"planPayTime\":\"2026-12-01\",\"inOrOut\":\"out\",\"paySatus\":\"4\",\"paySatusDesc\":\"已付款\",\"payType\":\"2\","
                + "\"billTypeDesc\":\"货款\",\"realPayTime\":\"2026-12-02 10:00\",\"relationContentIds\":[\"o-1\"]}]}}");
        // Set here and first awaited after the goods entry is tapped.
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"rsName\":\"大米\",\"originPrice\":\"5.00\",\"rsQty\":\"10\",\"rsUnit\":\"袋\"}]}}");
        assertTrue(desk.peekFragment() instanceof BillViewPagerFragment);
        // The bill query uses the single account's businessId.
        assertEquals("bu-1", host.gateway.getLastRequest(BILLS).params.get("businessId"));
        RecyclerView grid = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        // Tapping the whole row, not an inner view, opens the details.
        AppHost.tap(AppHost.row(grid, 0));
        host.settle();

        assertTrue(desk.peekFragment() instanceof BillDetailsFragment);
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        // -50.00元 combines the minus sign of an out bill with a yuan suffix. The paid label is the
        // financial_center_has_pay string; the other texts come straight from the reply.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("丙商行", "-50.00元", desk.getString(R.string.financial_center_has_pay), "货款", "2026-12-02 10:00")));

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_order_desc));
        host.awaitReply(GOODS);
        // Awaited twice, as with the bill list, before the goods page is checked.
        host.awaitReply(GOODS);
        assertTrue(desk.peekFragment() instanceof BillOrderGoodsPagerFragment);
        // Goods are requested by the bill's billUkid.
        assertEquals("B-7", host.gateway.getLastRequest(GOODS).params.get("billUkid"));
        shown = AppHost.texts(desk.peekFragment().getView());
        // Price 5.00 gains a currency sign, and quantity 10 is joined with its unit as x10袋.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("大米", "￥5.00", "x10袋")));
    }

    @Test
    public void amountsWithFewDecimalsShow() throws Exception {
        // B-8 is incoming with 50.5 and B-9 is outgoing with 8. Rows 0 and 1 follow the reply's
        // order.
        MainActivity desk = openBills("{\"code\":\"0\",\"data\":{\"total\":2,\"list\":[{\"billUkid\":\"B-8\",\"otherSideName\":\"甲商行\",\"billAmount\":\"50.5\","
                + "\"planPayTime\":\"2026-12-01\",\"inOrOut\":\"in\",\"paySatus\":\"1\"},{\"billUkid\":\"B-9\",\"otherSideName\":\"丙商行\",\"billAmount\":\"8\","
                + "\"planPayTime\":\"2026-12-01\",\"inOrOut\":\"out\",\"paySatus\":\"1\"}]}}");
        RecyclerView grid = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        // One row text must be exactly 50.5, with no padding to two decimals.
        assertTrue(AppHost.texts(AppHost.row(grid, 0)).containsAll(Arrays.asList("甲商行", "50.5")));
        // Likewise the whole amount 8 must appear exactly as 8 in the grid row, with no sign or
        // decimals even though the bill is outgoing.
        assertTrue(AppHost.texts(AppHost.row(grid, 1)).containsAll(Arrays.asList("丙商行", "8")));
    }

    /** Opens the bill list of the one account on the given bill reply. */
    private MainActivity openBills(String billsReply) throws Exception {
        // One account, so no account choice is needed before the bill entry is used.
        host.gateway.setReply("acBinding.listAccount", "{\"code\":\"0\",\"data\":[{\"businessId\":\"bu-1\",\"businessName\":\"东仓\"}]}");
        host.gateway.setReply(BILLS, billsReply);
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openInfo(host, desk, "ACCOUNT_INFO");
        host.awaitReply("acBinding.listAccount");
        // The home also requests ac.getAccount. Waiting for that reply means the entry is tapped
        // after the home has loaded.
        host.awaitReply("ac.getAccount");

        // ll_billin is looked up on the activity rather than on a fragment view.
        AppHost.tap(desk.findViewById(R.id.ll_billin));
        host.awaitReply(BILLS);
        // Two bill replies are awaited, so callers can read the grid at once.
        host.awaitReply(BILLS);
        return desk;
    }
}
