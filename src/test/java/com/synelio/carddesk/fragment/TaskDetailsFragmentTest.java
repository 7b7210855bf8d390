/*
 * Tests the cards shown in the Task tab's grid inside a TaskDetailsFragment page. setUp sets the
 * task-desk reply to hold one card, op-1, before any desk opens, and the cards helper waits until
 * the grid is bound. The tests open the card, long-press it to transfer or delete it, and check
 * that a failing reload after a delete shows an error whose retry works. They also send the import
 * broadcast, which leads to one of two import screens depending on pageType, and check how the
 * receiver for that broadcast is registered.
 */
package com.synelio.carddesk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.common.Common;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The task cards of the desk's Task tab (a TaskDetailsFragment page for each 9). */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailsFragmentTest {
    /**
     * These are the services the card actions call: delete, import and the read-status update.
     */
    private static final String DELETE = "taskDesktop.delOperationCard";
    private static final String IMPORT = "importTool.gotoImportToolIndexNew";
    private static final String CLICKED = "TsOperationService.updateClickStatus";
    /**
     * One unread card (isClicked "0") that can be cancelled, of type CONFIRM_RECEIPT in bu-1; the
     * retry test reuses it so the reloaded grid holds the same card.
     */
    private static final String TASK = "{\"cardUkid\":\"op-1\",\"cardName\":\"确认回款\",\"taskType\":\"CONFIRM_RECEIPT\","
            + "\"belongBusiness\":\"bu-1\",\"isClicked\":\"0\",\"canCancel\":\"1\"}";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        host.gateway.setReply(CardDeskHost.TASK_DESK, "{\"code\":\"0\",\"data\":{\"total\":1,\"orderSort\":\"ASC\","
                + "\"orderType\":\"emergency_degree\",\"tasks\":[" + TASK + "]}}");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Polls until the grid gv_details exists and has an adapter, then looks it up again, since the
     * grid only appears after the desk's first load.
     */
    private GridView cards(CardDeskActivity desk) {
        host.await(() -> {
            GridView grid = desk.findViewById(R.id.gv_details);
            return grid != null && grid.getAdapter() != null;
        });
        return desk.findViewById(R.id.gv_details);
    }

    @Test
    public void openPendingTaskMarksItReadAndOpensItsScreen() throws Exception {
        CardDeskActivity desk = CardDeskHost.open(host);
        GridView grid = cards(desk);
        assertEquals("确认回款", ((TextView) AppHost.row(grid, 0).findViewById(R.id.tv_label)).getText().toString());

        CardDeskHost.pause();
        // Tapping rl_root on the unread card sends the click-status update for op-1 and opens the
        // confirm-gather screen from the financial-center package.
        AppHost.tap(AppHost.row(grid, 0).findViewById(R.id.rl_root));
        host.awaitReply(CLICKED);
        assertEquals("op-1", host.gateway.getLastRequest(CLICKED).params.get("operationUkid"));
        assertEquals("com.synelio.financialcenter.fragment.moneywarehouse.payment.ConfirmGatherFragment",
                desk.peekFragment().getClass().getName());
        // Task cards are recorded as card type O, where the Info tab's cards are recorded as I.
        assertEquals("O", Common.getInstance().getCardType());
        assertEquals("CONFIRM_RECEIPT", Common.getInstance().getOperationType());
    }

    @Test
    public void longPressTransfersOrDeletesTask() throws Exception {
        CardDeskActivity desk = CardDeskHost.open(host);
        GridView grid = cards(desk);
        // A long press opens a menu in which row 0 transfers the task and row 1 deletes it.
        AppHost.row(grid, 0).findViewById(R.id.rl_root).performLongClick();
        CardDeskHost.menuRow(0); // transfer
        host.settle();
        assertEquals("com.synelio.usercenter.fragment.contacts.TaskTransferContactsFragment",
                desk.peekFragment().getClass().getName());
        // The transfer screen receives the whole task bean as a Serializable argument under
        // key_card_desk_task_details.
        assertEquals("op-1", ((CardDeskTaskResponseBean.TaskBean) desk.peekFragment().getArguments()
                .getSerializable("key_card_desk_task_details")).getCardUkid());
        // popFragment returns to the grid so the same row can be long-pressed again.
        desk.popFragment();

        // Delete is answered with a non-zero code, so the message from the reply must appear in
        // the latest dialog.
        host.gateway.setReply(DELETE, "{\"code\":\"300001\",\"msg\":\"任务已开始\"}");
        AppHost.row(grid, 0).findViewById(R.id.rl_root).performLongClick();
        CardDeskHost.menuRow(1); // delete
        // The delete request is only sent after the confirm button of the custom dialog is tapped.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_custom_confirm));
        host.awaitReply(DELETE);
        assertEquals("op-1", host.gateway.getLastRequest(DELETE).params.get("operationUkid"));
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("任务已开始"));
    }

    @Test
    public void reloadAnsweredWithErrorShowsMessageAndRetry() throws Exception {
        CardDeskActivity desk = CardDeskHost.open(host);
        GridView grid = cards(desk);
        // Delete succeeds, but the reload that follows gets an error reply, so the page must show
        // the error text instead of cards.
        host.gateway.setReply(DELETE, "{\"code\":\"0\"}");
        host.gateway.setReply(CardDeskHost.TASK_DESK, "{\"code\":\"500001\",\"msg\":\"服务繁忙\"}");
        AppHost.row(grid, 0).findViewById(R.id.rl_root).performLongClick();
        CardDeskHost.menuRow(1); // delete
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_custom_confirm));
        host.awaitReply(DELETE);
        host.settle(); // the deleted task's page reloads its cards
        // The search starts from the root view so the message is found wherever on the page it is
        // placed.
        TextView message = CardDeskHost.withText(grid.getRootView(), "服务繁忙");
        assertTrue("the error stays shown", message != null && message.isShown());

        host.gateway.setReply(CardDeskHost.TASK_DESK, "{\"code\":\"0\",\"data\":{\"total\":1,\"tasks\":[" + TASK + "]}}");
        // Counting requests before the tap shows that retry sends exactly one new task-desk
        // request.
        int asked = host.gateway.getRequests(CardDeskHost.TASK_DESK).size();
        // The retry control is looked up inside the message's parent, so only the retry that
        // belongs to this error state is tapped.
        AppHost.tap(CardDeskHost.withText((View) message.getParent(), desk.getString(R.string.widgets2_state_retry)));
        host.settle();
        assertEquals(asked + 1, host.gateway.getRequests(CardDeskHost.TASK_DESK).size());
        // After a successful retry the error text must no longer be shown.
        assertFalse(message.isShown());
    }

    @Test
    public void importBroadcastOpensImportScreen() throws Exception {
        CardDeskActivity desk = CardDeskHost.open(host);
        cards(desk);
        // The bean is built in code rather than taken from the grid, so the import request's ids,
        // op-9 and bu-9, can only come from the broadcast extra.
        CardDeskTaskResponseBean.TaskBean task = new CardDeskTaskResponseBean.TaskBean();
        task.setCardUkid("op-9");
        task.setBelongBusiness("bu-9");
        task.setTaskType("IMPORT_GOODS");
        host.gateway.setReply(IMPORT, "{\"code\":\"0\",\"data\":{\"pageType\":1,\"url\":\"http://t.example/i9\"}}");
        // The ordered broadcast is sent with no receiver permission and must reach the receiver
        // the desk registered for this action.
        desk.sendOrderedBroadcast(new Intent(TaskRouterUtils.ACTION_IMPORT_RESOURCE)
                .putExtra("key_card_desk_task_details", task), null);
        host.awaitReply(IMPORT);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(IMPORT);
        assertEquals("op-9", asked.params.get("operationUkid"));
        assertEquals("bu-9", asked.params.get("businessUnitId"));
        // page type 1: the import page with the PC address to open, titled after the task type
        assertEquals("com.synelio.contract.convert_to_pc.ImportHaveSortFragment", desk.peekFragment().getClass().getName());
        assertEquals("导入商品信息", ((TextView) desk.findViewById(R.id.base_title_text)).getText().toString());
        // The address text is the reply's url behind a fixed label.
        assertEquals("操作网址：http://t.example/i9", ((TextView) desk.peekFragment().getView()
                .findViewById(R.id.web_address_tv)).getText().toString());
        desk.popFragment();
        host.settle();

        // page type 2 (import already running): the timer page, counting on from the time spent
        host.gateway.setReply(IMPORT, "{\"code\":\"0\",\"data\":{\"pageType\":2,\"timeCost\":3600}}");
        // A timeCost of 3600 is one hour, so the timer text starts with 01:00:0, and checking only
        // that prefix inside await allows for the seconds that keep running.
        desk.sendOrderedBroadcast(new Intent(TaskRouterUtils.ACTION_IMPORT_RESOURCE)
                .putExtra("key_card_desk_task_details", task), null);
        host.awaitReply(IMPORT);
        assertEquals("com.synelio.contract.convert_to_pc.DurationTimeFragment", desk.peekFragment().getClass().getName());
        TextView time = desk.peekFragment().getView().findViewById(R.id.time_task_view);
        host.await(() -> time.getText().toString().startsWith("01:00:0"));
    }

    @Test
    public void importReceiverIsNotOpenToOtherApps() throws Exception {
        CardDeskActivity desk = CardDeskHost.open(host);
        cards(desk);
        int found = 0;
        // Walks every receiver registered with the application; each one whose filter has the
        // import action must carry RECEIVER_NOT_EXPORTED, and at least one must exist, so a
        // missing registration also fails the test.
        for (ShadowApplication.Wrapper receiver : Shadows.shadowOf(desk.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(TaskRouterUtils.ACTION_IMPORT_RESOURCE)) {
                found++;
                assertTrue((receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
            }
        }
        assertTrue(found > 0);
    }
}
