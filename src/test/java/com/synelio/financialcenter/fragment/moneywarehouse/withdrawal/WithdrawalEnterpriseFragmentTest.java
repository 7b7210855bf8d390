/*
 * Withdraws through the WITHDRAW function. The records screen loads the balance, the withdrawal
 * entry opens a form on the bound card, input is checked against the balance, and a valid amount
 * is submitted. The 500.00 balance from the records reply is the limit the form checks against, so
 * 600 disables confirm and 120.5 enables it. After submission, the progress screen shows the
 * amount, the bank and card ending, the account name and the creator from the add reply. The
 * records are then requested a second time.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.withdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.financialcenter.FinanceDesk;
import com.synelio.financialcenter.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The WITHDRAW function withdraws part of the balance to the bound card and shows the progress. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalEnterpriseFragmentTest {
    private static final String RECORDS = "withdraw.listWithdrawRecords";
    private static final String ADD = "withdraw.addWithdrawRecord";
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
    public void withdrawToBoundCard() throws Exception {
        // No past records, only a business name and a balance of 500.00.
        host.gateway.setReply(RECORDS, "{\"code\":\"0\",\"data\":{\"businessName\":\"东仓\",\"balance\":\"500.00\",\"total\":0,\"list\":[]}}");
        host.gateway.setReply("acBinding.getsBindingBankCard", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"bindingUkid\":71,"
                + "\"accountName\":\"东仓有限公司\",\"cardNo\":\"6789\",\"bankName\":\"工商银行\"}]}}");
        // The add reply's creation details are shown on the progress screen.
        host.gateway.setReply(ADD, "{\"code\":\"0\",\"data\":{\"createDate\":\"2026-12-15 10:00\",\"createUserName\":\"张三\"}}");
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openFunction(host, desk, "WITHDRAW", "bu-1");
        host.awaitReply(RECORDS);
        assertTrue(desk.peekFragment() instanceof WithdrawalEnterpriseFragment);
        // The records query is scoped to the business id given to openFunction.
        assertEquals("bu-1", host.gateway.getLastRequest(RECORDS).params.get("businessId"));
        assertTrue(AppHost.texts(desk.peekFragment().getView()).containsAll(Arrays.asList("东仓", "500.00")));

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.tv_withdrawal));
        // The form's card comes from the binding query; its only card has bindingUkid 71.
        host.awaitReply("acBinding.getsBindingBankCard");
        assertTrue(desk.peekFragment() instanceof WithdrawalBankCardFragment);
        View page = desk.peekFragment().getView();
        assertEquals("工商银行", ((TextView) page.findViewById(R.id.tv_bank_name)).getText().toString());
        EditText amount = (EditText) page.findViewById(R.id.edt_amount);
        // 600 exceeds the 500.00 balance. Setting the text alone triggers the check, which shows
        // the insufficient-amount tip and disables confirm.
        amount.setText("600");
        assertEquals(desk.getString(R.string.financial_center_amount_insufficient), ((TextView) page.findViewById(R.id.tv_input_tips)).getText().toString());
        assertFalse(page.findViewById(R.id.confirm_btn).isEnabled());
        // 120.5 is under the balance, and a single decimal digit is accepted.
        amount.setText("120.5");
        assertTrue(page.findViewById(R.id.confirm_btn).isEnabled());

        AppHost.tap(page.findViewById(R.id.confirm_btn));
        host.awaitReply(ADD);
        GatewayStandIn.Received add = host.gateway.getLastRequest(ADD);
        // The amount is sent exactly as typed, 120.5.
        assertEquals("120.5", add.params.get("amount"));
        // The card's bindingUkid goes out as bindingAccountId.
        assertEquals("71", String.valueOf(add.params.get("bindingAccountId")));
        assertEquals("bu-1", add.params.get("businessId"));
        assertTrue(desk.peekFragment() instanceof WithdrawalProgressFragment);
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        // The card appears as the bank name with the last digits in parentheses, and the amount
        // gets a currency sign with no padding.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("￥120.5", "工商银行(6789)", "东仓有限公司", "张三")));
        // Exactly two record queries: the one on opening and one more after the withdrawal.
        assertEquals(2, host.gateway.getRequests(RECORDS).size());
    }
}
