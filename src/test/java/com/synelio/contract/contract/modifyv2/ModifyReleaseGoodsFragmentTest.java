/*
 * Exercises the PUBLISH_RESOURCE_MODIFY function: its list of status-20 publications opens into
 * ReleaseSupplyCardFragment, from which publication can be ended or goods added, and a search page
 * pages through the same list call. Each test primes the gateway before opening the desk because
 * the list request is made as soon as the function opens. Every step waits for the reply that
 * fills the views it touches next. The search test also checks that loading more keeps the search
 * term and moves to the next page.
 */
package com.synelio.contract.contract.modifyv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.contract.ReleaseSupplyCardFragment;
import com.synelio.contract.fragment.release.ModifyAddGoodsFragment;
import com.synelio.contract.fragment.release.ModifySelectedGoodsV5Fragment;

import gateway.GatewayStandIn;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PUBLISH_RESOURCE_MODIFY lists effective publications; one is opened for editing and its publication ended. */
@RunWith(RobolectricTestRunner.class)
public class ModifyReleaseGoodsFragmentTest {
    private static final String LIST = "pbResourceModify.getPublishContracts";
    private static final String END = "pbResourceModify.cancelPublish";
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
    public void endPublication() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"list\":[{\"contractUkid\":\"ct-8\",\"contractStatus\":20,"
                + "\"demanderBusinessName\":\"西城便利\",\"supplierBusinessId\":\"bu-1\"}]}}");
        host.gateway.setReply("pbResourceModify.getPublishContractBaseInfo", "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"contractUkid\":\"ct-8\"},\"item\":{\"itemCount\":2}}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_MODIFY");
        host.awaitReply(LIST);
        // The modify list asks only for contractStatus 20; the value is compared as text since it
        // may be sent as a number.
        assertEquals("20", String.valueOf(host.gateway.getLastRequest(LIST).params.get("contractStatus")));
        assertTrue(desk.peekFragment() instanceof ModifyReleaseGoodsFragment);

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.rl_item));
        host.awaitReply("pbResourceModify.getPublishContractBaseInfo");
        // The tapped row opens the same supply card used for new drafts, filled from the base info
        // reply.
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        assertTrue(ContractDesk.shown(desk).contains("西城便利"));

        // The title end button is tapped only after the scroll view has been pulled down.
        ContractDesk.pullDown(host, desk.getWindow().getDecorView(), R.id.esv_srcoll_view);
        AppHost.tap(desk.findViewById(R.id.base_title_bt2));
        // Ending needs the dialog's confirm, found by its string resource.
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.end_release_supply_confirm));
        host.awaitReply(END);
        // The cancel request carries the contractUkid of the tapped row.
        assertEquals("ct-8", host.gateway.getLastRequest(END).params.get("contractUkid"));
        assertEquals(desk.getString(R.string.end_release_success), ShadowToast.getTextOfLatestToast());
    }

    /** A publication with no goods yet: goods added on its goods page are listed and counted there. */
    @Test
    public void goodsAddedToAnEmptyPublicationAreListed() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"list\":[{\"contractUkid\":\"ct-8\",\"contractStatus\":20,"
                + "\"demanderBusinessName\":\"西城便利\",\"supplierBusinessId\":\"bu-1\"}]}}");
        // itemCount 0 is a publication that has no goods yet.
        host.gateway.setReply("pbResourceModify.getPublishContractBaseInfo", "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"contractUkid\":\"ct-8\"},\"item\":{\"itemCount\":0}}}");
        // The selected-goods page starts empty: total 0 and an empty list.
        host.gateway.setReply("pbResource.getSelectProductList", "{\"code\":\"0\",\"data\":{\"page\":1,\"total\":0,\"list\":[]}}");
        // The add page offers a single product, which the test picks as row 0.
        host.gateway.setReply("pbResource.getProductList", "{\"code\":\"0\",\"data\":{\"page\":1,\"total\":1,"
                + "\"list\":[{\"productUkid\":\"p-1\",\"name\":\"矿泉水\",\"marque\":\"550ml\"}]}}");
        // The submit reply has empty data, yet the goods page is expected afterward to list the
        // picked product and a count of 1.
        host.gateway.setReply("pbResource.submitNewSelectProduct", "{\"code\":\"0\",\"data\":[]}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_MODIFY");
        host.awaitReply(LIST);
        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.rl_item));
        host.awaitReply("pbResourceModify.getPublishContractBaseInfo");
        AppHost.tap(desk.findViewById(R.id.rl_goods));
        host.awaitReply("pbResource.getSelectProductList");
        assertTrue(desk.peekFragment() instanceof ModifySelectedGoodsV5Fragment);

        // On the selected-goods page the bottom bar's first button opens the add page.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.confirm_btn)).getBtn(0));
        host.awaitReply("pbResource.getProductList");
        assertTrue(desk.peekFragment() instanceof ModifyAddGoodsFragment);
        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.ll_item);
        // On the add page the same first button submits the picked rows.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.confirm_btn)).getBtn(0));
        host.awaitReply("pbResource.submitNewSelectProduct");
        assertTrue(desk.peekFragment() instanceof ModifySelectedGoodsV5Fragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("矿泉水"));
        // contract_goods_count with 1 is the count for the single added product.
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains(desk.getString(R.string.contract_goods_count, 1)));
    }

    @Test
    public void opensPublicationWithoutValidityStart() throws Exception {
        // startValidTime is an empty string and supplierBusinessId is absent, so the row has to
        // show and open without them.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"list\":[{\"contractUkid\":\"ct-8\",\"contractStatus\":20,"
                + "\"demanderBusinessName\":\"西城便利\",\"startValidTime\":\"\"}]}}");
        host.gateway.setReply("pbResourceModify.getPublishContractBaseInfo", "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"contractUkid\":\"ct-8\"},\"item\":{\"itemCount\":2}}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_MODIFY");
        host.awaitReply(LIST);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("西城便利"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.rl_item));
        host.awaitReply("pbResourceModify.getPublishContractBaseInfo");
        // The base info request still carries the row's contractUkid.
        assertEquals("ct-8", host.gateway.getLastRequest("pbResourceModify.getPublishContractBaseInfo").params.get("contractUkid"));
    }

    @Test
    public void loadMoreAfterSearchAsksForTheNextPage() throws Exception {
        // The reply reports page 1, from which the later load-more is expected to advance.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"page\":1,\"list\":[{\"contractUkid\":\"ct-8\",\"contractStatus\":20,"
                + "\"demanderBusinessName\":\"西城便利\",\"supplierBusinessId\":\"bu-1\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_MODIFY");
        host.awaitReply(LIST);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.base_fragment_search));
        // Opening search makes no gateway call, so settle() is used instead of awaitReply.
        host.settle();
        assertTrue(desk.peekFragment() instanceof ModifySearchGoodsFragment);

        View page = desk.peekFragment().getView();
        EditText search = (EditText) page.findViewById(R.id.base_search_edit);
        search.setText("西城");
        // The search runs from the editor's search action rather than a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.awaitReply(LIST);
        assertEquals("西城", host.gateway.getLastRequest(LIST).params.get("demanderBusinessName"));
        // A new search starts at page 1.
        assertEquals("1", host.gateway.getLastRequest(LIST).params.get("page"));
        assertTrue(ContractDesk.shown(desk).contains("西城便利"));

        // Pulling up the swipe layout asks for the next page of the same list call.
        CardDeskHost.pullUp(page.findViewById(R.id.refesh_swipy_layout));
        host.awaitReply(LIST);
        GatewayStandIn.Received more = host.gateway.getLastRequest(LIST);
        assertEquals("西城", more.params.get("demanderBusinessName"));
        // The next-page request keeps the search name and moves page from 1 to 2.
        assertEquals("2", more.params.get("page"));
    }
}
