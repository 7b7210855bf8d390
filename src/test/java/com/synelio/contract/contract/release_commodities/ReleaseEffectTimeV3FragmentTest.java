/*
 * Covers the first step of a new supply card: the validity page needs an end date before its
 * confirm is enabled, and confirm sends saveMainContract, whose reply becomes the draft id. One
 * test uses the PUBLISH_RESOURCE function; the other uses PUBLISH_RESOURCE_TARGET, where a fixed
 * target unit is fetched first and sent as the only publish object. The date picker is confirmed
 * without changing its value, so the checks read the shown end time back rather than fixing a
 * date.
 */
package com.synelio.contract.contract.release_commodities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.contract.ReleaseSupplyCardFragment;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** On a new supply card (also a targeted publish) the validity row saves "until end date" and creates the draft. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseEffectTimeV3FragmentTest {
    private static final String SAVE = "pbResource.saveMainContract";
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
    public void setValidityUntilEndDate() throws Exception {
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":\"pb-new\"}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE");
        // The function opens only after the authority check reply, so the card's rows exist from
        // here on.
        host.awaitReply("auth.checkAuthority");
        AppHost.tap(desk.findViewById(R.id.rl_effect_time));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ReleaseEffectTimeV3Fragment);
        View page = desk.peekFragment().getView();
        BottomActionBar confirm = (BottomActionBar) page.findViewById(R.id.confirm_btn);
        // Confirm starts disabled because no end time has been chosen.
        assertTrue("no end date yet", !confirm.getBtn(0).isEnabled());

        AppHost.tap(page.findViewById(R.id.tv_end_time));
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.widgets2_confirm));
        String end = ((android.widget.TextView) page.findViewById(R.id.tv_end_time)).getText().toString();
        // The picker yields a date at midnight in the form yyyy-MM-dd 00:00.
        assertTrue(end, end.matches("\\d{4}-\\d{2}-\\d{2} 00:00"));
        AppHost.tap(confirm.getBtn(0));
        host.awaitReply(SAVE);
        GatewayStandIn.Received save = host.gateway.getLastRequest(SAVE);
        assertEquals("1", save.params.get("validType"));
        // The saved end time is the shown text with ":00" seconds appended.
        assertEquals(end + ":00", save.params.get("validEndTime"));
        // No reply primed in this test supplies buId, so "bu-1" comes from the host's own setup.
        assertEquals("bu-1", save.params.get("buId"));
        assertEquals("PUBLISH_RESOURCE", save.params.get("taskCardType"));

        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        assertTrue(ContractDesk.shown(desk).contains(desk.getString(R.string.end_time_card, end)));
        // Once the draft exists, the object row is enabled.
        assertTrue("object row unlocked", desk.findViewById(R.id.rl_release_object).isEnabled());
    }

    @Test
    public void targetedPublishFixesTheObject() throws Exception {
        // The target reply gives unit id 99 and the name shown on the object row.
        host.gateway.setReply("syParam.getTargetBusinessUnitByVersion", "{\"code\":\"0\",\"data\":{\"businessUnitId\":99,\"businessUnitName\":\"平台直营\"}}");
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":\"pb-t\"}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_TARGET");
        host.awaitReply("syParam.getTargetBusinessUnitByVersion");
        assertTrue(ContractDesk.shown(desk).contains(desk.getString(R.string.string_contract_release_object_name, "平台直营")));
        // On a targeted card the object row stays disabled because the object is fixed.
        assertTrue("object fixed", !desk.findViewById(R.id.rl_release_object).isEnabled());

        AppHost.tap(desk.findViewById(R.id.rl_effect_time));
        host.settle();
        View page = desk.peekFragment().getView();
        AppHost.tap(page.findViewById(R.id.tv_end_time));
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.widgets2_confirm));
        AppHost.tap(((BottomActionBar) page.findViewById(R.id.confirm_btn)).getBtn(0));
        host.awaitReply(SAVE);
        GatewayStandIn.Received save = host.gateway.getLastRequest(SAVE);
        assertEquals("PUBLISH_RESOURCE_TARGET", save.params.get("taskCardType"));
        // pbObjectSelect carries the target id 99 as a one-element JSON array.
        assertEquals("[99]", save.params.get("pbObjectSelect"));
        // After the validity save, the goods row is the enabled next step.
        assertTrue("goods next", desk.findViewById(R.id.rl_goods).isEnabled());
    }
}
