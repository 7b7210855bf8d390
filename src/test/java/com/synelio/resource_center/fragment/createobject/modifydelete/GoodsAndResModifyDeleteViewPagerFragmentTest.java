/*
 * Exercises the resource list opened by update and delete function codes: each test scripts one
 * row with ukid 77 and checks the list request carries the unit and item type. Tapping a row
 * fetches its detail by ukid and opens the tool edit form; two tests check that category text
 * shows when the detail has only attributes or only identifiers. Long-press opens a popup whose
 * delete entry sends the delete. The last test checks that reloads after a delete keep the typed
 * search name.
 */
package com.synelio.resource_center.fragment.createobject.modifydelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The old resource list of the card's business unit; a row opens its edit form, a long-press deletes it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAndResModifyDeleteViewPagerFragmentTest {
    /**
     * Paged list query; reloads are counted by its requests.
     */
    private static final String LIST = "resource.paginationItemOrResourceWithOwnerUkid";
    /**
     * Detail query sent when a row is tapped.
     */
    private static final String DETAIL = "resource.queryItemOrResourceDetail";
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
     * Scripts a single-row page: ukid 77, the given name and type code, and the street 北京路1号 under
     * address.address.
     */
    private void list(String typeCode, String name) {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"ukid\":77,\"name\":\"" + name
                + "\",\"typeCode\":\"" + typeCode + "\",\"address\":{\"address\":\"北京路1号\"}}]}}");
    }

    @Test
    public void opensToolForEditing() throws Exception {
        list("H_TOOLS", "叉车");
        MainActivity desk = RcDesk.function(host, "UPDATE_H_TOOLS");
        host.awaitReply(LIST);
        Map<String, String> asked = host.gateway.getLastRequest(LIST).params;
        assertEquals(RcDesk.BU, asked.get("ownerUkid"));
        // The function code UPDATE_H_TOOLS sends itemType H_TOOLS.
        assertEquals("H_TOOLS", asked.get("itemType"));

        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"ukid\":77,\"name\":\"叉车\",\"introduction\":\"三吨电动\",\"unitName\":\"台\"}}");
        AppHost.tap(RcDesk.row(desk, "叉车"));
        host.awaitReply(DETAIL);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ModifyToolsFragment);
        // The number 77 from the list row is sent as the string "77".
        assertEquals("77", host.gateway.getLastRequest(DETAIL).params.get("ukid"));
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("叉车", "三吨电动")));
    }

    @Test
    public void showsToolCategoryWithoutIdentifiers() throws Exception {
        list("H_TOOLS", "叉车");
        MainActivity desk = RcDesk.function(host, "UPDATE_H_TOOLS");
        host.awaitReply(LIST);
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"ukid\":77,\"name\":\"叉车\",\"unitName\":\"台\","
                + "\"categoryName\":\"搬运车\",\"categoryUkid\":\"c5\",\"attributeList\":[{\"attributeName\":\"载重\",\"attributeValue\":\"3\"}]}}");
        AppHost.tap(RcDesk.row(desk, "叉车"));
        host.awaitReply(DETAIL);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ModifyToolsFragment);
        // An attribute shows as name, colon, space, value, so 载重 with 3 reads 载重: 3.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("搬运车", "载重: 3")));
    }

    @Test
    public void showsToolCategoryWithoutAttributes() throws Exception {
        list("H_TOOLS", "叉车");
        MainActivity desk = RcDesk.function(host, "UPDATE_H_TOOLS");
        host.awaitReply(LIST);
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"ukid\":77,\"name\":\"叉车\",\"unitName\":\"台\","
                + "\"categoryName\":\"搬运车\",\"categoryUkid\":\"c5\",\"identifyList\":[{\"value\":\"6900001\"}]}}");
        AppHost.tap(RcDesk.row(desk, "叉车"));
        host.awaitReply(DETAIL);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ModifyToolsFragment);
        // With no attributeList the category must still show, along with the identifier value.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("搬运车", "6900001")));
    }

    @Test
    public void deletesWarehouseOnLongPress() throws Exception {
        list("H_STOCK", "南区仓");
        MainActivity desk = RcDesk.function(host, "DELETE_H_STOCK");
        host.awaitReply(LIST);
        // The row shows the street from address.address.
        assertTrue(RcDesk.shown(desk).contains("北京路1号"));

        RcDesk.row(desk, "南区仓").performLongClick();
        // The long-press opens a popup; its delete_layout entry is tapped from the app's latest
        // popup.
        PopupWindow menu = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
        AppHost.tap(menu.getContentView().findViewById(R.id.delete_layout));
        host.awaitReply("item.deleteItemAndRelation");
        Map<String, String> sent = host.gateway.getLastRequest("item.deleteItemAndRelation").params;
        // Delete sends the unit as ownerId and the row's ukid as abstractObjectUkid.
        assertEquals(RcDesk.BU, sent.get("ownerId"));
        assertEquals("77", sent.get("abstractObjectUkid"));
    }

    @Test
    public void reloadAfterDeleteKeepsSearch() throws Exception {
        list("H_STOCK", "南区仓");
        MainActivity desk = RcDesk.function(host, "DELETE_H_STOCK");
        host.awaitReply(LIST);
        // The search field belongs to the common base layout, so it is found on the activity.
        EditText search = (EditText) desk.findViewById(com.synelio.common.R.id.base_search_input);
        search.setText("南区");
        // The search action must send a new list request with the typed text as name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.awaitReply(LIST);
        assertEquals("南区", host.gateway.getLastRequest(LIST).params.get("name"));

        // Requests made so far; only the ones sent after the delete are checked below, for example
        // indexes 2 and up when before is 2.
        int before = host.gateway.getRequests(LIST).size();
        RcDesk.row(desk, "南区仓").performLongClick();
        AppHost.tap(Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_layout));
        host.awaitReply("item.deleteItemAndRelation");
        // Waits until at least one reload follows the delete, then settles so any further reload
        // is recorded too.
        host.await(() -> host.gateway.getRequests(LIST).size() > before);
        host.settle();
        List<GatewayStandIn.Received> reloads = host.gateway.getRequests(LIST);
        for (GatewayStandIn.Received reload : reloads.subList(before, reloads.size())) {
            assertEquals("南区", reload.params.get("name"));
        }
    }
}
