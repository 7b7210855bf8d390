/*
 * Drives card unbinding end to end against scripted gateway replies. It opens the function for one
 * business, picks the only bound card and confirms the unbind twice. The first unbind reply has a
 * non-zero code, so its message must appear as a toast and the card's page must stay on top. The
 * second reply succeeds, and the card reply has by then been swapped to an empty list, so the
 * refreshed list must show its empty state. unbind assumes the card's info page is on top.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bankcard;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The UNBIND_BANK_CARD function lists the bound cards; unbinding one returns to the refreshed list. */
@RunWith(RobolectricTestRunner.class)
public class UnbindBankCardFragmentTest {
    private static final String CARDS = "acBinding.getsBindingBankCard";
    private static final String UNBIND = "acBinding.unbindingBankCard";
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
     * Taps the page's confirm button, then the confirm of the latest dialog, so the dialog must be
     * open before the second tap. It returns only after the unbind reply has been delivered.
     */
    private void unbind(MainActivity desk) {
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_confirm));
        host.awaitReply(UNBIND);
    }

    @Test
    public void unbindBankCard() throws Exception {
        // One bound card with bindingUkid 71 and card number 6789. The info page is expected to
        // show it masked, with only 6789 in the clear.
        host.gateway.setReply(CARDS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"bindingUkid\":71,\"accountName\":\"东仓有限公司\","
                + "\"cardNo\":\"6789\",\"bankName\":\"工商银行\"}]}}");
        // A non-zero code with a message sets up the failure path for the first attempt.
        host.gateway.setReply(UNBIND, "{\"code\":\"3001\",\"msg\":\"有未完成的提现\"}");
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openFunction(host, desk, "UNBIND_BANK_CARD", "bu-1");
        // The card query is awaited twice, so the checks below run only after a second card reply
        // has arrived.
        host.awaitReply(CARDS);
        host.awaitReply(CARDS);
        assertTrue(desk.peekFragment() instanceof UnbindBankCardFragment);
        RecyclerView cards = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        // The tap goes to ll_listitem inside row 0, not to the row itself.
        AppHost.tap(AppHost.row(cards, 0).findViewById(R.id.ll_listitem));
        host.settle();
        assertTrue(desk.peekFragment() instanceof UnbindCardInfoFragment);
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains("**** **** **** 6789"));

        unbind(desk);
        // The unbind request carries the business id given to openFunction and the chosen card's
        // bindingUkid. The id is compared through String.valueOf because the reply gave it as a
        // number.
        assertEquals("bu-1", host.gateway.getLastRequest(UNBIND).params.get("businessId"));
        assertEquals("71", String.valueOf(host.gateway.getLastRequest(UNBIND).params.get("bindingUkid")));
        assertEquals("有未完成的提现", ShadowToast.getTextOfLatestToast());
        assertTrue(desk.peekFragment() instanceof UnbindCardInfoFragment);

        // Both replies are replaced before the second attempt, so the list that reloads after a
        // successful unbind sees zero cards.
        host.gateway.setReply(UNBIND, "{\"code\":\"0\"}");
        host.gateway.setReply(CARDS, "{\"code\":\"0\",\"data\":{\"total\":0,\"list\":[]}}");
        unbind(desk);
        host.awaitReply(CARDS);
        assertTrue(desk.peekFragment() instanceof UnbindBankCardFragment);
        // With total 0 and an empty list, the empty-card view must be visible.
        assertTrue(desk.peekFragment().getView().findViewById(R.id.rel_empty_bank_card).isShown());
    }
}
