/*
 * Starts from an open draft, taps its object row, chooses the point option in the dialog and lands
 * on ChoosePublishObjectFragment, which lists two business units. Tapping the second row triggers
 * a verifyIsPublish check for that unit, and the bottom bar's confirm then saves the selection on
 * the draft. The list call is awaited twice because it is made once when the row is tapped and
 * again after the dialog choice.
 */
package com.synelio.contract.contract.release_commodities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.ReleaseDraft;
import com.synelio.contract.contract.ReleaseSupplyCardFragment;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The object row of a draft picks one customer from the bottom sheet's list and saves it on the draft. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePublishObjectFragmentTest {
    private static final String LIST = "businessRelation.getRelationBusinessUnitListByPublish";
    private static final String SAVE = "pbResource.savePublishObject";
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
    public void pickCustomersToPublishTo() throws Exception {
        // Two units in order: buId 21 at row 0 and buId 22 at row 1.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"page\":1,\"total\":2,\"businessList\":["
                + "{\"buId\":\"21\",\"buName\":\"南门超市\"},{\"buId\":\"22\",\"buName\":\"北街商行\"}]}}");
        // The verify reply returns num "0"; the test then confirms with that unit still chosen.
        host.gateway.setReply("pbResource.verifyIsPublish", "{\"code\":\"0\",\"data\":{\"num\":\"0\"}}");
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":[\"22\"]}");
        MainActivity desk = ReleaseDraft.open(host);
        AppHost.tap(desk.findViewById(R.id.rl_release_object));
        host.awaitReply(LIST);
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.contract_publish_point));
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof ChoosePublishObjectFragment);
        assertTrue(ContractDesk.shown(desk).containsAll(java.util.Arrays.asList("南门超市", "北街商行")));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        AppHost.tap(AppHost.row(list, 1).findViewById(R.id.rl_item));
        host.awaitReply("pbResource.verifyIsPublish");
        // Row 1 is the second unit, so buId 22 is the one checked as oBuId.
        assertEquals("22", host.gateway.getLastRequest("pbResource.verifyIsPublish").params.get("oBuId"));
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.confirm_btn)).getBtn(0));
        host.awaitReply(SAVE);
        // The save targets the draft's pbUkid that ReleaseDraft opened.
        assertEquals(ReleaseDraft.PB, host.gateway.getLastRequest(SAVE).params.get("pbUkid"));
        // oBuIds is sent as a JSON array string of the chosen ids.
        assertEquals("[\"22\"]", host.gateway.getLastRequest(SAVE).params.get("oBuIds"));
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        // One chosen unit shows on the card as a release count of 1.
        assertTrue(ContractDesk.shown(desk).contains(desk.getString(R.string.release_num_card, 1)));
    }
}
