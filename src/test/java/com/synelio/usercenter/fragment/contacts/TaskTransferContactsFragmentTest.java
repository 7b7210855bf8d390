/*
 * Opens TaskTransferContactsFragment by route path, passing a task card in the bundle, and checks
 * the contact list. It then picks the one contact, confirms, and checks the handover request and
 * the result screen. The card id in the request comes from the bundle, and the new operator id
 * comes from the contact's friendId.
 */
package com.synelio.usercenter.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;
import com.synelio.usercenter.fragment.invite.TransferResultFragment;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A long-pressed task's "transfer" lists my contacts; the confirmed contact receives the task. */
@RunWith(RobolectricTestRunner.class)
public class TaskTransferContactsFragmentTest {
    /**
     * Handover request. cardUkid and newOpUserId are read from it.
     */
    private static final String HANDOVER = "TsOperationService.taskHandover";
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
    public void transferTaskToContact() throws Exception {
        host.gateway.setReply("cmPersonFriend.getPersonFriends", "{\"code\":\"0\",\"data\":[{\"friendId\":\"f-9\",\"personName\":\"赵六\",\"mobile\":\"13912345678\",\"firstPinyin\":\"Z\"}]}");
        host.gateway.setReply(HANDOVER, "{\"code\":\"0\",\"data\":{}}");
        // The task is passed under key_card_desk_task_details. Its cardUkid card-18 is what the
        // handover must send.
        CardDeskTaskResponseBean.TaskBean task = new CardDeskTaskResponseBean.TaskBean();
        task.setCardUkid("card-18");
        task.setCardName("盘点");
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_card_desk_task_details", task);
        MainActivity desk = UcDesk.route(host, "/UserCenter/TaskTransferContactsFragment", bundle);
        host.awaitReply("cmPersonFriend.getPersonFriends");
        ListView list = UcDesk.top(desk).findViewById(R.id.lv_content);
        assertEquals(1, list.getAdapter().getCount());
        // Tapping the contact row opens a confirm dialog. The handover is sent only after
        // tools_dialog_confirm is tapped.
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.ll_content));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_confirm));
        host.awaitReply(HANDOVER);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(HANDOVER);
        assertEquals("card-18", sent.params.get("cardUkid"));
        // The contact's friendId f-9 from the friends reply becomes newOpUserId.
        assertEquals("f-9", sent.params.get("newOpUserId"));
        assertTrue(desk.peekFragment() instanceof TransferResultFragment);
    }
}
