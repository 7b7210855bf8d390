/*
 * Tests the quick-republish history screen. The first test taps an earlier publication, copies it
 * through fastPublish into a new card with pbUkid 88, sets a new validity time and publish object,
 * then publishes the copy. The second test checks that a row with an empty createTime still opens
 * its publication. Every service on the path gets its reply before the function opens. Each
 * awaitReply orders the steps, so each tap acts on the screen produced by the reply before it.
 */
package com.synelio.contract.fragment.quick_release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.contract.ReleaseSupplyCardFragment;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** PUBLISH_RESOURCE_FAST copies an earlier publication into a new draft and publishes the copy. */
@RunWith(RobolectricTestRunner.class)
public class QuickReleaseHistoryFragmentTest {
    private static final String LIST = "pbResourceModify.getPublishContracts";
    /**
     * The publish-object list is requested twice in the first test, once when its screen opens and
     * again after a choice in its dialog, so this name is awaited twice.
     */
    private static final String OBJECTS = "businessRelation.getRelationBusinessUnitListByPublish";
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
    public void quickRepublishEarlierPublication() throws Exception {
        // The single row's contractUkid ct-3 is expected later on both the base-info request and
        // the fastPublish request.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"list\":[{\"contractUkid\":\"ct-3\",\"contractStatus\":20,"
                + "\"demanderBusinessName\":\"南门超市\",\"supplierBusinessId\":\"bu-1\",\"createTime\":\"2026-12-01 10:00:00\"}]}}");
        host.gateway.setReply("pbResourceModify.getPublishContractBaseInfo", "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"contractUkid\":\"ct-3\"},\"item\":{\"itemCount\":4}}}");
        // This reply defines the copy: pbUkid 88 is later expected as the pbUkid of
        // getTipInfoForPublish, and itemCount 4 feeds the sku_num_card text asserted on the card.
        host.gateway.setReply("pbResource.fastPublish", "{\"code\":\"0\",\"data\":{\"deleteItemCount\":0,"
                + "\"pbRsHead\":{\"pbUkid\":88,\"pbType\":\"2\",\"demanderBusinessName\":\"南门超市\"},\"item\":{\"itemCount\":4},"
                + "\"payment\":{\"payMonth\":5},\"delivery\":{\"sendEarly\":1,\"sendLast\":3,\"deliveryEarly\":3,\"deliveryLast\":7},"
                + "\"obligation\":{\"obligationTempUkid\":9,\"defaultValueMin\":\"1\",\"defaultValueMax\":\"2\",\"rewandType\":0}}}");
        // The saved main contract answers with the same id 88 as the copy.
        host.gateway.setReply("pbResource.saveMainContract", "{\"code\":\"0\",\"data\":\"88\"}");
        host.gateway.setReply(OBJECTS, "{\"code\":\"0\",\"data\":{\"page\":1,\"total\":1,\"businessList\":[{\"buId\":\"21\",\"buName\":\"南门超市\"}]}}");
        host.gateway.setReply("pbResource.verifyIsPublish", "{\"code\":\"0\",\"data\":{\"num\":\"0\"}}");
        host.gateway.setReply("pbResource.savePublishObject", "{\"code\":\"0\",\"data\":[\"21\"]}");
        host.gateway.setReply("pbResource.getTipInfoForPublish", "{\"code\":\"0\",\"data\":{\"resourceNum\":\"4\",\"contractNum\":\"1\"}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_FAST");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof QuickReleaseHistoryFragment);
        // shown lists the texts on screen; the demander name from the list reply must be among
        // them.
        assertTrue(ContractDesk.shown(desk).contains("南门超市"));

        // Rows are reached through the list view and tapped on their rl_item child.
        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.rl_item));
        host.awaitReply("pbResourceModify.getPublishContractBaseInfo");
        assertEquals("ct-3", host.gateway.getLastRequest("pbResourceModify.getPublishContractBaseInfo").params.get("contractUkid"));
        // The detail screen is pulled down before base_title_bt1 is tapped, and that tap sends
        // fastPublish with the same ct-3 id.
        ContractDesk.pullDown(host, desk.getWindow().getDecorView(), R.id.esv_srcoll_view);
        AppHost.tap(desk.findViewById(R.id.base_title_bt1));
        host.awaitReply("pbResource.fastPublish");
        assertEquals("ct-3", host.gateway.getLastRequest("pbResource.fastPublish").params.get("contractUkid"));
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        // The count in sku_num_card must match itemCount 4 from the fastPublish reply, not the
        // base-info reply, which also says 4.
        assertTrue(ContractDesk.shown(desk).contains(desk.getString(R.string.sku_num_card, 4)));

        // The copy keeps its goods and terms; its validity and publish objects are set anew before it goes out.
        String validity = desk.getString(R.string.contract_finger_effect_time);
        String publishTo = desk.getString(R.string.contract_finger_release_object);
        // The message argument prints every shown text if either label is missing.
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).containsAll(java.util.Arrays.asList(validity, publishTo)));
        // The validity row opens a time screen, whose view is held in time for the next taps.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_effect_time));
        host.settle();
        View time = desk.peekFragment().getView();
        AppHost.tap(time.findViewById(R.id.tv_end_time));
        // The end-time tap opens a picker dialog, and confirming it keeps the offered value.
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.widgets2_confirm));
        // The bottom bar's first button confirms the time, which saves the main contract.
        AppHost.tap(((BottomActionBar) time.findViewById(R.id.confirm_btn)).getBtn(0));
        host.awaitReply("pbResource.saveMainContract");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_release_object));
        host.awaitReply(OBJECTS);
        // Choosing contract_publish_point in the dialog reloads the object list, hence the second
        // await.
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.contract_publish_point));
        host.awaitReply(OBJECTS);
        ListView objects = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        // Selecting row 0 (buId 21) triggers verifyIsPublish before the confirm button saves the
        // objects.
        AppHost.tap(AppHost.row(objects, 0).findViewById(R.id.rl_item));
        host.awaitReply("pbResource.verifyIsPublish");
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.confirm_btn)).getBtn(0));
        host.awaitReply("pbResource.savePublishObject");
        // After the objects are saved, control returns to the card.
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);

        ContractDesk.pullDown(host, desk.getWindow().getDecorView(), R.id.esv_srcoll_view);
        // base_title_bt2 first fetches the tip info for the copy's pbUkid 88, then shows the
        // confirm prompt.
        AppHost.tap(desk.findViewById(R.id.base_title_bt2));
        host.awaitReply("pbResource.getTipInfoForPublish");
        assertEquals("88", host.gateway.getLastRequest("pbResource.getTipInfoForPublish").params.get("pbUkid"));
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ContractDesk.click(prompt, desk.getString(R.string.release_confirm_card));
        host.awaitReply("pbResource.publishContract");
        // Publishing from this flow must send needCompleteTask 0.
        assertEquals("0", host.gateway.getLastRequest("pbResource.publishContract").params.get("needCompleteTask"));
    }

    @Test
    public void opensPublicationWithoutPublishTime() throws Exception {
        // Two rows, the second with an empty createTime, so the list must render and open a row
        // that has no time.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"list\":[{\"contractUkid\":\"ct-3\",\"contractStatus\":20,"
                + "\"demanderBusinessName\":\"南门超市\",\"createTime\":\"2026-12-01 10:00:00\"},{\"contractUkid\":\"ct-4\","
                + "\"contractStatus\":20,\"demanderBusinessName\":\"北门超市\",\"createTime\":\"\"}]}}");
        host.gateway.setReply("pbResourceModify.getPublishContractBaseInfo", "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"contractUkid\":\"ct-4\"},\"item\":{\"itemCount\":2}}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_FAST");
        host.awaitReply(LIST);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("北门超市"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        // Row index 1 is the one with the empty createTime; its id ct-4 must reach the base-info
        // request.
        AppHost.tap(AppHost.row(list, 1).findViewById(R.id.rl_item));
        host.awaitReply("pbResourceModify.getPublishContractBaseInfo");
        assertEquals("ct-4", host.gateway.getLastRequest("pbResourceModify.getPublishContractBaseInfo").params.get("contractUkid"));
    }
}
