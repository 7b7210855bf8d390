/*
 * Robolectric tests cover three ways of handing out permissions. The first starts from a team
 * member's card, through grant. The second starts from a unit chosen at entrance. The third goes
 * through the invitee picker SelectDistributionPermissionPagerFragment and the contacts page,
 * which confirm with cardAuth.answerOnline, and the tests check that cardAuth.batchAuthority is
 * not sent when confirmation fails. Each test scripts gateway replies by method name, drives views
 * through AppHost and UcDesk, and checks the recorded requests and the fragment on top.
 * distributeToInvitee puts a BatchAuthBean under key_batch_auth, and that argument is what
 * separates a picker with a batch from the bare one in distributeWithoutBatchSendsNothing.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;
import com.synelio.usercenter.bean.authoritydistribute.AuthProcessUkidBean;
import com.synelio.usercenter.bean.authoritydistribute.AuthorityDistributeItemBean;
import com.synelio.usercenter.bean.authoritydistribute.BatchAuthBean;
import com.synelio.usercenter.fragment.contacts.PermissionContactsFragment;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** From a subordinate's team card, a chosen permission is handed to that member without a time limit, and the members not yet online can be looked up; a partial grant says so. */
@RunWith(RobolectricTestRunner.class)
public class AuthorityDistributePagerFragmentTest {
    /**
     * TEAM_ADD is the request the team-card grant ends with. INVITEES loads the picker's list and
     * is scripted again by several tests.
     */
    private static final String TEAM_ADD = "cardAuth.teamBatchAddAuthority";
    private static final String INVITEES = "usercenter.user.getInviteInfos";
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
    public void grantPermissionToTeamMember() throws Exception {
        // A status 0 reply with authorityCount 1 and selectedUserCount 1, plus an offline count of
        // 1, is expected to produce the message about one permission to one person, one of them
        // not online.
        MainActivity desk = grant("{\"code\":\"0\",\"data\":{\"status\":0,\"processId\":\"p-1\",\"detail\":{\"authorityCount\":1,\"selectedUserCount\":1}}}", 1);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(TEAM_ADD);
        assertEquals("bu-1", sent.params.get("businessUnitId"));
        // The list-valued params are checked with contains, so each may hold more than the one id
        // checked.
        assertTrue(sent.params.toString(), sent.params.get("selectedUserIds").contains("u-7") && sent.params.get("userCardAuthorityUkids").contains("11"));
        assertTrue(desk.peekFragment() instanceof PermissionDistributeSuccessFragment);
        // countOfflineTotal is awaited only after the success page is on top. Its count arrives
        // separately and feeds the message and the not-online link.
        host.awaitReply("cardAuth.countOfflineTotal");
        assertTrue(UcDesk.shown(desk).toString(), UcDesk.shown(desk).contains("已将1项权限分配给1人，其中1人未上线"));
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.tv_not_on_line_friend)); // one member is not online yet
        // settle lets the navigation started by the tap finish before the top fragment is read.
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SelectNotOnlineFriendFragment);
    }

    @Test
    public void partlyGrantedShowsCountAndGoesBackToDesk() throws Exception {
        // A status 2 reply with offline count 0 is expected to land on the partial-success page
        // instead of PermissionDistributeSuccessFragment.
        MainActivity desk = grant("{\"code\":\"0\",\"data\":{\"status\":2,\"processId\":\"p-2\",\"detail\":{\"authorityCount\":1,\"selectedUserCount\":2}}}", 0);
        host.awaitReply("cardAuth.countOfflineTotal");
        assertTrue(desk.peekFragment() instanceof PermissionDistributeAnySuccessFragment);
        // The processId from the TEAM_ADD reply is passed on to countOfflineTotal.
        assertEquals("p-2", host.gateway.getLastRequest("cardAuth.countOfflineTotal").params.get("processId"));
        // The expected text formats distribute_any_success_no_on_line with authorityCount 1 and
        // selectedUserCount 2 from the reply's detail.
        assertTrue(UcDesk.shown(desk).contains(String.format(desk.getString(R.string.distribute_any_success_no_on_line), 1, 2)));
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_goto_desk));
        host.settle();
        assertFalse(desk.peekFragment() instanceof PermissionDistributeAnySuccessFragment);
    }

    @Test
    public void unitChosenAtEntranceListsItsPermissions() throws Exception {
        // newInstance takes the unit id directly, with no routing bundle. "bu-3" has to reach the
        // request unchanged.
        host.gateway.setReply("cardAuth.getAuthorityByBusiId", "{\"code\":\"0\",\"data\":[{\"userCardAuthorityUkid\":11,\"cardName\":\"入库登记\"}]}");
        MainActivity desk = UcDesk.push(host, AuthorityDistributePagerFragment.newInstance("bu-3"));
        host.awaitReply("cardAuth.getAuthorityByBusiId");
        assertEquals("bu-3", host.gateway.getLastRequest("cardAuth.getAuthorityByBusiId").params.get("businessUnitId"));
        assertTrue(UcDesk.shown(desk).toString(), UcDesk.shown(desk).contains("入库登记"));
    }

    /** From the member's team card: picks the first permission, grants it without a time limit. */
    private MainActivity grant(String teamAddReply, int offline) throws Exception {
        // One permission with userCardAuthorityUkid 11, which is the "11" later looked for in
        // userCardAuthorityUkids. The validity strings go with it.
        host.gateway.setReply("cardAuth.getAuthorityByBusiId", "{\"code\":\"0\",\"data\":[{\"userCardAuthorityUkid\":11,\"cardName\":\"入库登记\","
                + "\"validDateStr\":\"2026-12-01 00:00:00\",\"invalidDateStr\":\"2100-01-01 00:00:00\"}]}");
        host.gateway.setReply(TEAM_ADD, teamAddReply);
        // The offline count is spliced in as the bare number under data.
        host.gateway.setReply("cardAuth.countOfflineTotal", "{\"code\":\"0\",\"data\":" + offline + "}");
        Bundle bundle = new Bundle();
        bundle.putString("personName", "赵六");
        bundle.putString("userId", "u-7");
        bundle.putString("buId", "bu-1");
        // userId "u-7" and buId "bu-1" here are the values grantPermissionToTeamMember later finds
        // in the TEAM_ADD request.
        bundle.putString("CheckDownClassFragment", "CheckDownClassFragment");
        MainActivity desk = UcDesk.route(host, "/UserCenter/AuthorityDistributePagerFragment", bundle);
        host.awaitReply("cardAuth.getAuthorityByBusiId");
        assertEquals("bu-1", host.gateway.getLastRequest("cardAuth.getAuthorityByBusiId").params.get("businessUnitId"));
        RecyclerView cards = UcDesk.top(desk).findViewById(R.id.rv);
        assertTrue(AppHost.texts(cards).toString(), AppHost.texts(cards).contains("入库登记"));

        // The row's btn selects the first permission. btn_distribute then opens
        // SetAuthorityTimeDialogFragment, which settle lets appear.
        AppHost.tap(AppHost.row(cards, 0).findViewById(R.id.btn));
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_distribute));
        host.settle();
        // The dialog is found by scanning the fragment manager, and the last match wins. If no
        // dialog appeared, noLimit stays null and the tap below throws a NullPointerException,
        // which fails the test.
        SetAuthorityTimeDialogFragment noLimit = null;
        for (Fragment f : desk.getSupportFragmentManager().getFragments()) {
            if (f instanceof SetAuthorityTimeDialogFragment) {
                noLimit = (SetAuthorityTimeDialogFragment) f;
            }
        }
        // The helper treats btn_cancel on the time dialog as the no-time-limit choice. TEAM_ADD is
        // awaited right after it.
        AppHost.tap(noLimit.getDialog().findViewById(R.id.btn_cancel));
        host.awaitReply(TEAM_ADD);
        return desk;
    }

    /** The invitee picker opened without a batch: a picked invitee and the distribute button send nothing and keep the page. */
    @Test
    public void distributeWithoutBatchSendsNothing() throws Exception {
        // The picker gets no arguments, so no batch or processId is available to it.
        MainActivity desk = pickInvitee(new SelectDistributionPermissionPagerFragment());
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_distribute));
        host.settle();
        // A picked invitee and a tap on distribute still must not send the confirmation request.
        assertTrue(host.gateway.getRequests("cardAuth.answerOnline").isEmpty());
        assertTrue(desk.peekFragment() instanceof SelectDistributionPermissionPagerFragment);
    }

    /** The invitee picker whose list fails to load says so instead of loading on. */
    @Test
    public void failedInviteeListSaysSo() throws Exception {
        // A 502 with an empty text/plain body. The page must show http_request_failed and drop the
        // loading state.
        host.gateway.setReply(INVITEES, 502, new byte[0], "text/plain");
        MainActivity desk = UcDesk.push(host, new SelectDistributionPermissionPagerFragment());
        host.awaitReply(INVITEES);
        assertTrue(UcDesk.shown(desk).toString(), UcDesk.shown(desk).contains(desk.getString(R.string.http_request_failed)));
        assertFalse(UcDesk.shown(desk).contains(desk.getString(R.string.widgets2_state_loading)));
    }

    /** The invitee picker whose list is refused shows the server's message instead of loading on. */
    @Test
    public void refusedInviteeListShowsItsMessage() throws Exception {
        // A refusal (code "1") whose msg must be shown as given.
        host.gateway.setReply(INVITEES, "{\"code\":\"1\",\"msg\":\"邀请列表暂不可用\"}");
        MainActivity desk = UcDesk.push(host, new SelectDistributionPermissionPagerFragment());
        host.awaitReply(INVITEES);
        assertTrue(UcDesk.shown(desk).toString(), UcDesk.shown(desk).contains("邀请列表暂不可用"));
        assertFalse(UcDesk.shown(desk).contains(desk.getString(R.string.widgets2_state_loading)));
    }

    /** The refused invitee list's retry asks again and shows the list that comes back. */
    @Test
    public void refusedInviteeListRetries() throws Exception {
        host.gateway.setReply(INVITEES, "{\"code\":\"1\",\"msg\":\"邀请列表暂不可用\"}");
        MainActivity desk = UcDesk.push(host, new SelectDistributionPermissionPagerFragment());
        host.awaitReply(INVITEES);
        // The reply is swapped before the retry tap, so the second request gets the one-invitee
        // list.
        host.gateway.setReply(INVITEES, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"inviteeId\":\"i-1\",\"inviteeName\":\"钱七\"}]}}");
        // The retry control is found by its widgets2_state_retry text.
        AppHost.tap(CardDeskHost.withText(UcDesk.top(desk), desk.getString(R.string.widgets2_state_retry)));
        host.awaitReply(INVITEES);
        assertTrue(UcDesk.shown(desk).toString(), UcDesk.shown(desk).contains("钱七"));
    }

    /** The invitee picker with no invitees stops loading. */
    @Test
    public void emptyInviteeListStopsLoading() throws Exception {
        // total 0 and an empty list must still end the loading state.
        host.gateway.setReply(INVITEES, "{\"code\":\"0\",\"data\":{\"total\":0,\"list\":[]}}");
        MainActivity desk = UcDesk.push(host, new SelectDistributionPermissionPagerFragment());
        host.awaitReply(INVITEES);
        assertFalse(UcDesk.shown(desk).toString(), UcDesk.shown(desk).contains(desk.getString(R.string.widgets2_state_loading)));
    }

    /** A confirmation of the picked invitee that fails closes its loading dialog and says so. */
    @Test
    public void failedInviteeConfirmationClosesItsLoading() throws Exception {
        // Only answerOnline fails here. The latest dialog from ShadowDialog is the loading dialog
        // that must be closed.
        host.gateway.setReply("cardAuth.answerOnline", 502, new byte[0], "text/plain");
        MainActivity desk = distributeToInvitee();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(UcDesk.shown(desk).toString(), UcDesk.shown(desk).contains(desk.getString(R.string.http_request_failed)));
    }

    /** A refused confirmation of the picked invitee grants nothing and closes its loading dialog. */
    @Test
    public void refusedInviteeConfirmationClosesItsLoading() throws Exception {
        host.gateway.setReply("cardAuth.answerOnline", "{\"code\":\"1\",\"msg\":\"确认失败\"}");
        distributeToInvitee();
        // After a refused confirmation, batchAuthority must not be requested.
        assertTrue(host.gateway.getRequests("cardAuth.batchAuthority").isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the invitee picker on its one invitee, 钱七, and picks her. */
    private MainActivity pickInvitee(SelectDistributionPermissionPagerFragment picker) throws Exception {
        host.gateway.setReply(INVITEES, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"inviteeId\":\"i-1\",\"inviteeName\":\"钱七\"}]}}");
        MainActivity desk = UcDesk.push(host, picker);
        host.awaitReply(INVITEES);
        // A reply arriving does not mean rows are bound yet. The loop waits until the RecyclerView
        // has a child, because tapping sooner would find none.
        host.await(() -> {
            RecyclerView invitees = UcDesk.top(desk).findViewById(R.id.rv_content);
            return invitees != null && invitees.getChildCount() > 0;
        });
        // rl_item is the row's tap target for picking the invitee.
        AppHost.tap(((RecyclerView) UcDesk.top(desk).findViewById(R.id.rv_content)).getChildAt(0).findViewById(R.id.rl_item));
        return desk;
    }

    /** The invitee picker of batch p-4: picks its invitee and taps distribute, which asks answerOnline first. */
    private MainActivity distributeToInvitee() throws Exception {
        AuthProcessUkidBean process = new AuthProcessUkidBean();
        process.processId = "p-4";
        Bundle bundle = new Bundle();
        // The BatchAuthBean holds a unit id, the process and an empty item list. Only the
        // processId "p-4" is checked downstream.
        bundle.putParcelable("key_batch_auth", new BatchAuthBean("bu-1", process, new ArrayList<AuthorityDistributeItemBean>()));
        SelectDistributionPermissionPagerFragment picker = new SelectDistributionPermissionPagerFragment();
        picker.setArguments(bundle);
        MainActivity desk = pickInvitee(picker);
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_distribute));
        host.awaitReply("cardAuth.answerOnline");
        // The processId travels from the bean in key_batch_auth to the answerOnline request.
        assertEquals("p-4", host.gateway.getLastRequest("cardAuth.answerOnline").params.get("processId"));
        return desk;
    }

    /** Contacts picked from the QR page: a failed confirmation hands nothing out. */
    @Test
    public void failedConfirmationSendsNoGrant() throws Exception {
        AuthProcessUkidBean process = new AuthProcessUkidBean();
        process.processId = "p-3";
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_batch_auth", new BatchAuthBean("bu-1", process, new ArrayList<AuthorityDistributeItemBean>()));
        PermissionContactsFragment contacts = new PermissionContactsFragment();
        contacts.setArguments(bundle);
        // One friend, so the contact list has a single row to tap.
        host.gateway.setReply("cmPersonFriend.getPersonFriends", "{\"code\":\"0\",\"data\":[{\"friendId\":\"f-1\",\"personName\":\"赵六\",\"firstPinyin\":\"Z\"}]}");
        host.gateway.setReply("cardAuth.answerOnline", "{\"code\":\"1\",\"msg\":\"确认失败\"}");
        MainActivity desk = UcDesk.push(host, contacts);
        host.awaitReply("cmPersonFriend.getPersonFriends");
        ListView list = UcDesk.top(desk).findViewById(R.id.lv_content);
        // Same wait as in pickInvitee: the ListView needs a laid-out child before it can be
        // tapped.
        host.await(() -> list.getChildCount() > 0);
        AppHost.tap(list.getChildAt(0));
        // btn_bottom_confirm sends answerOnline, and its refusal must stop any grant.
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.btn_bottom_confirm));
        host.awaitReply("cardAuth.answerOnline");
        assertTrue(host.gateway.getRequests("cardAuth.batchAuthority").isEmpty());
    }
}
