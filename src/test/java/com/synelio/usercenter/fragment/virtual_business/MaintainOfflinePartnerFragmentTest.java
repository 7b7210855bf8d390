/*
 * Covers granting and revoking permissions for an offline partner. The first test goes from the
 * partner list through the menu to the partner's not-yet-granted permissions. It ticks one, starts
 * the grant process, and ends on the page that chooses how to hand the grant on. The helper
 * instead pushes the checked-permission page directly with one card and presses its confirm. Given
 * a member id, this revokes from that member and shows the revoke result. Given none, it creates
 * the grant process, whose id the SMS hand-on then sends.
 */
package com.synelio.usercenter.fragment.virtual_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;
import com.synelio.usercenter.bean.virtual_business.DistributePermissionResponseBean;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Desk MAINTAIN_OFFLINE_PARTNER lists offline partners; "authorize" on one lists the permissions to grant it,
 * and a ticked permission starts the grant (then the way to hand it on is chosen).
 */
@RunWith(RobolectricTestRunner.class)
public class MaintainOfflinePartnerFragmentTest {
    private static final String LIST = "businessRelation.getFictitiousBusinessUnits";
    private static final String AUTHS = "busiAuthority.listUnAuthority";
    private static final String CREATE = "virtualBusi.createAuthorityProcess";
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
    public void authorizeOfflinePartner() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":[{\"businessUnitId\":\"vb-1\",\"businessUnitName\":\"小卖部\"}]}");
        MainActivity desk = UcDesk.function(host, "MAINTAIN_OFFLINE_PARTNER", "bu-1");
        host.awaitReply(LIST);
        assertEquals("bu-1", host.gateway.getLastRequest(LIST).params.get("businessUnitId"));
        ListView list = UcDesk.top(desk).findViewById(R.id.lv_content);
        // Set before the tap, since the tap and menu row lead to the permission fetch that needs
        // this reply.
        host.gateway.setReply(AUTHS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"cardId\":\"c-5\",\"cardName\":\"入库登记\"}],\"tagList\":[]}}");
        // Row 1 is partner vb-1, so row 0 is not a partner.
        AppHost.tap(AppHost.row(list, 1).findViewById(R.id.ll_root));
        // Menu row 1 is the authorize choice.
        UcDesk.menuRow(1);
        host.awaitReply(AUTHS);
        assertTrue(desk.peekFragment() instanceof DistributeRevokePermissionListFragment);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(AUTHS);
        // The partner goes out as beBusinessUnitId and the desk unit as businessUnitId.
        assertEquals("vb-1", asked.params.get("beBusinessUnitId"));
        assertEquals("bu-1", asked.params.get("businessUnitId"));

        View page = UcDesk.top(desk);
        View grant = ((BottomActionBar) page.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0);
        // Grant is disabled until a permission is ticked.
        assertFalse(grant.isEnabled());
        // Row 0 of this list is the single permission, c-5.
        AppHost.tap(AppHost.row((ListView) page.findViewById(R.id.lv_content), 0).findViewById(R.id.ll_root));
        // The processUkid here is not checked; the distribute test follows it into the SMS invite.
        host.gateway.setReply(CREATE, "{\"code\":\"0\",\"data\":{\"processUkid\":\"p-3\"}}");
        AppHost.tap(grant);
        host.awaitReply(CREATE);
        // cardIds is checked by substring, so its encoding is left open.
        assertTrue(host.gateway.getLastRequest(CREATE).params.get("cardIds").contains("c-5"));
        assertTrue(desk.peekFragment() instanceof ChooseDistributeTypeFragment);
    }

    /** The member's checked permissions, revoked from it: the granted revoke shows its result page. */
    @Test
    public void revokeCheckedPermissionsShowsTheResult() throws Exception {
        MainActivity desk = confirmChecked("u-9");
        // A non-null beUserId sends the confirm down the revoke path, a c2cAuth call naming that
        // member.
        host.awaitReply("unified.c2cAuth");
        assertEquals("u-9", host.gateway.getLastRequest("unified.c2cAuth").params.get("beUserId"));
        // The fragment's string form is the failure message, naming the page actually reached.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof RevokeResultFragment);
    }

    /** The checked permissions, distributed: the way then chosen to hand them on (SMS) carries the grant's process. */
    @Test
    public void distributeCheckedPermissionsCarriesTheProcess() throws Exception {
        // Set before the helper confirms, since confirming sends the create call.
        host.gateway.setReply(CREATE, "{\"code\":\"0\",\"data\":{\"processUkid\":\"p-3\"}}");
        // A null beUserId takes the distribute path.
        MainActivity desk = confirmChecked(null);
        host.awaitReply(CREATE);
        assertTrue(host.gateway.getLastRequest(CREATE).params.get("cardIds").contains("c-5"));
        assertTrue(desk.peekFragment() instanceof ChooseDistributeTypeFragment);
        // Choosing SMS sends the invite.
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.ll_sms));
        host.awaitReply("usercenter.user.sendInvite");
        // The process id from the create reply reaches the invite as authProcessId.
        assertEquals("p-3", host.gateway.getLastRequest("usercenter.user.sendInvite").params.get("authProcessId"));
    }

    /** Partner vb-1's checked permission 入库登记, confirmed: distributed, or revoked from the member beUserId. */
    private MainActivity confirmChecked(String beUserId) throws Exception {
        // One permission card; its id and name are what the page must show and send.
        DistributePermissionResponseBean.CardBean card = new DistributePermissionResponseBean.CardBean();
        card.setCardId("c-5");
        card.setCardName("入库登记");
        Bundle bundle = new Bundle();
        // The card list is stored under checkList as a serializable ArrayList of one card.
        bundle.putSerializable("checkList", new ArrayList<>(Collections.singletonList(card)));
        bundle.putString("beBusinessUnitId", "vb-1");
        bundle.putString("businessId", "bu-1");
        // beUserId may be null, and the two tests show the page choosing revoke or distribute by
        // it.
        bundle.putString("beUserId", beUserId);
        CheckedPermissionListFragment checked = new CheckedPermissionListFragment();
        checked.setArguments(bundle);
        // Pushed straight onto the desk, skipping the partner and permission lists.
        MainActivity desk = UcDesk.push(host, checked);
        assertTrue(UcDesk.shown(desk).toString(), UcDesk.shown(desk).contains("入库登记"));
        // The bottom bar's first button confirms; callers then await whichever request follows.
        AppHost.tap(((BottomActionBar) UcDesk.top(desk).findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        return desk;
    }
}
