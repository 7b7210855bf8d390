/*
 * Follows the bound-card screens reached from the money home. The card entry lists the cards of
 * the one account, a card opens its details, and the details lead to card management. Accounts,
 * cards and the card-rights reply are all scripted up front; the rights reply has a single entry
 * with clientShow 1. The details screen is expected to request rights for the account's business
 * unit. The manage button is tapped only after the scroll view has been pulled up.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.financialcenter.FinanceDesk;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.fragment.moneywarehouse.bankcard.UnbindCardInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** From the money home, the bound bank cards open a card's details and, when allowed, its management. */
@RunWith(RobolectricTestRunner.class)
public class BankCardInfomationFragmentTest {
    private static final String CARDS = "acBinding.getsBindingBankCard";
    private static final String RIGHTS = "cfDataRelationService.getUnitsByCardUkid";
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
    public void boundCardsShowDetails() throws Exception {
        host.gateway.setReply("acBinding.listAccount", "{\"code\":\"0\",\"data\":[{\"businessId\":\"bu-1\",\"businessName\":\"东仓\"}]}");
        host.gateway.setReply(CARDS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"bindingUkid\":71,\"accountName\":\"东仓有限公司\","
                + "\"cardNo\":\"6789\",\"bankName\":\"工商银行\",\"subbankName\":\"城东支行\",\"provinceName\":\"江苏\",\"cityName\":\"南京\"}]}}");
        // A single rights entry with clientShow 1; the management button below is reached with
        // this reply in place.
        host.gateway.setReply(RIGHTS, "{\"code\":\"0\",\"data\":[{\"clientShow\":\"1\"}]}");
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openInfo(host, desk, "ACCOUNT_INFO");
        host.awaitReply("acBinding.listAccount");

        AppHost.tap(desk.findViewById(R.id.ll_bank_card));
        host.awaitReply(CARDS);
        // Two card replies are awaited before the list is checked.
        host.awaitReply(CARDS);
        assertTrue(desk.peekFragment() instanceof BankCardInfomationFragment);
        // The card query is scoped to the account's businessId.
        assertEquals("bu-1", host.gateway.getLastRequest(CARDS).params.get("businessId"));
        RecyclerView cards = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        // The list row masks the card number, showing only 6789 after three masked groups.
        assertTrue(AppHost.texts(cards).containsAll(Arrays.asList("工商银行", "**** **** **** 6789")));

        // The tap goes to ll_listitem inside row 0, not to the row itself.
        AppHost.tap(AppHost.row(cards, 0).findViewById(R.id.ll_listitem));
        host.settle();
        assertTrue(desk.peekFragment() instanceof CardInfoFragment);
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        // Province and city names are joined with no separator, giving 江苏南京.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("东仓有限公司", "工商银行", "城东支行", "江苏南京")));
        // The rights query carries the same id under a different key, businessUnitId.
        assertEquals("bu-1", host.gateway.getLastRequest(RIGHTS).params.get("businessUnitId"));

        CardDeskHost.pullUp(desk.peekFragment().getView().findViewById(R.id.elastic_scroll)); // shows "manage"
        // Management opens the unbinding card page from the bankcard package, which shows the same
        // masked number.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_manager_bank_card));
        host.settle();
        assertTrue(desk.peekFragment() instanceof UnbindCardInfoFragment);
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains("**** **** **** 6789"));
    }
}
