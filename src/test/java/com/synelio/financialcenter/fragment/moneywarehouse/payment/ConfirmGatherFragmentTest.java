/*
 * Runs the CONFIRM_RECEIPT task from a task bean. The task screen loads the operation detail by
 * the card id, then confirming goes through a dialog and the confirm request. The first confirm
 * reply has a non-zero code, so its message is toasted and the task screen stays on top. The
 * second reply succeeds, and the success screen shows the amount and the buyer. confirm bundles
 * the button tap, the dialog's confirm tap and the wait for the reply.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.financialcenter.FinanceDesk;
import com.synelio.financialcenter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The CONFIRM_RECEIPT task shows the received payment; confirming it opens the success screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmGatherFragmentTest {
    private static final String DETAIL = "acTask.getTsOperationDetail";
    private static final String CONFIRM = "acTask.gatheringConfirm";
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
     * The confirm button is found on the activity, and the dialog must be showing before its
     * confirm is tapped. Returns after the confirm reply.
     */
    private void confirm(MainActivity desk) {
        AppHost.tap(desk.findViewById(R.id.btn_confirm));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_confirm));
        host.awaitReply(CONFIRM);
    }

    @Test
    public void confirmReceivedPayment() throws Exception {
        // Amount, both parties and the bill id are checked on the task screen; the bill id B-9 is
        // shown as given.
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"billUkid\":\"B-9\",\"businessId\":\"bu-1\","
                + "\"billAmount\":\"100.00\",\"buyerName\":\"甲公司\",\"sellerName\":\"乙公司\",\"createTime\":\"2026-12-01\"}}");
        // Code 1 with a message is the refusal path for the first attempt.
        host.gateway.setReply(CONFIRM, "{\"code\":\"1\",\"msg\":\"已确认过\"}");
        MainActivity desk = FinanceDesk.open(host);
        // Only the card id and task type are set. The card id becomes the operationUkid of both
        // requests.
        CardDeskTaskResponseBean.TaskBean task = new CardDeskTaskResponseBean.TaskBean();
        task.setCardUkid("card-11");
        task.setTaskType("CONFIRM_RECEIPT");
        FinanceDesk.openTask(host, desk, task);
        host.awaitReply(DETAIL);

        assertTrue(desk.peekFragment() instanceof ConfirmGatherFragment);
        assertEquals("card-11", host.gateway.getLastRequest(DETAIL).params.get("operationUkid"));
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "100.00" + desk.getString(R.string.financial_center_yuan), "甲公司", "乙公司", "B-9")));

        confirm(desk);
        assertEquals("已确认过", ShadowToast.getTextOfLatestToast());
        // After a failed confirm the task screen stays on top, so confirm can be called again.
        assertTrue(desk.peekFragment() instanceof ConfirmGatherFragment);

        // Replacing the reply makes the second attempt succeed with no data.
        host.gateway.setReply(CONFIRM, "{\"code\":\"0\"}");
        confirm(desk);
        assertEquals("card-11", host.gateway.getLastRequest(CONFIRM).params.get("operationUkid"));
        assertTrue(desk.peekFragment() instanceof ConfirmSuccessFragment);
        shown = AppHost.texts(desk.peekFragment().getView());
        // The success screen shows the amount without the yuan suffix.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("100.00", "甲公司")));
    }
}
