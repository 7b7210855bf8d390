/*
 * Checks the withdraw screen and its record history against one stubbed records reply. That reply
 * holds seven records, and the screen lists six of them. Its more-records link opens the paged
 * history, which sends its own records request. Tapping the seventh history row opens that
 * withdrawal's progress page. The gateway stub is set once before the desk opens, and both the
 * withdraw screen and the history page read the same reply.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.withdrawal;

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

/** From the withdraw screen, more than six records open the full history; a record opens its progress. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalRecordViewPagerFragmentTest {
    /**
     * One gateway key serves both the withdraw screen's records request and the history page's
     * request, so one setReply feeds both.
     */
    private static final String RECORDS = "withdraw.listWithdrawRecords";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh host; tearDown stops it so no stubs or screens carry over.
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void browseWithdrawalHistory() throws Exception {
        StringBuilder records = new StringBuilder();
        // Builds seven comma-joined records (no comma before the first). Record i has amount
        // "i0.00", so i=3 gives "30.00". Only record 7 has withdrawStatus 2; the rest have 1.
        for (int i = 1; i <= 7; i++) {
            records.append(i > 1 ? "," : "").append("{\"bankName\":\"工商银行\",\"accountDisplayValue\":\"6789\",\"withdrawAmount\":\"")
                    .append(i).append("0.00\",\"withdrawStatus\":\"").append(i == 7 ? 2 : 1).append("\",\"createTime\":\"2026-12-0").append(i).append("\"}");
        }
        // total 7 is one more than the six rows the withdraw screen shows, so the more-records
        // link has something left to open.
        host.gateway.setReply(RECORDS, "{\"code\":\"0\",\"data\":{\"businessName\":\"东仓\",\"balance\":\"500.00\",\"total\":7,\"list\":[" + records + "]}}");
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openFunction(host, desk, "WITHDRAW", "bu-1");
        host.awaitReply(RECORDS);
        RecyclerView latest = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_list);
        assertEquals(6, latest.getAdapter().getItemCount());

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.tv_more_withdrawal_record));
        host.awaitReply(RECORDS);
        assertTrue(desk.peekFragment() instanceof WithdrawalRecordViewPagerFragment);
        // The history page asks for the first page with a page size of 9.
        assertEquals("1", host.gateway.getLastRequest(RECORDS).params.get("pageNo"));
        assertEquals("9", host.gateway.getLastRequest(RECORDS).params.get("pageSize"));
        RecyclerView all = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_list);
        // Row index 6 is the seventh record, amount 70.00 with status 2. The test expects it to
        // show the bank name followed by the account digits in parentheses, plus the
        // to-the-account text.
        List<String> row = AppHost.texts(AppHost.row(all, 6));
        assertTrue(row.toString(), row.containsAll(Arrays.asList("70.00", "工商银行(6789)", desk.getString(R.string.financial_center_to_the_account))));

        AppHost.tap(AppHost.row(all, 6).findViewById(R.id.rel_item));
        // settle instead of awaitReply, because opening the progress page waits on no gateway
        // reply here.
        host.settle();
        assertTrue(desk.peekFragment() instanceof WithdrawalProgressFragment);
        // The progress page shows the same amount with the currency sign in front.
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains("￥70.00"));
    }
}
