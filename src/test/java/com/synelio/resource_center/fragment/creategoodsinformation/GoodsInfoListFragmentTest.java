/*
 * Tests the UPDATE_H_GOODS goods list. Every test starts from list(), which stubs a one-item page
 * (青岛啤酒, ukid 91), opens the function and checks that businessUnitId is sent. Tapping the item
 * fetches its SPU detail by ukid and fills the edit form's name. A variant also stubs an attribute
 * group holding only a classify-1 attribute and still expects the form. A long press leads to a
 * popup whose delete entry removes the item. The paging test reads the JSON query of each list
 * request to show that sorting restarts paging at page 1.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * UPDATE_H_GOODS lists the unit's goods; a tapped item opens its edit form filled
 * from the gateway, a long-pressed one is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsInfoListFragmentTest {
    /**
     * Gateway method names shared by stubs and recorded-request lookups; LIST is also the name
     * counted by page().
     */
    private static final String LIST = "rs.getSpuInfos";
    private static final String DETAIL = "createGood.selectSpuDetail";
    private static final String DELETE = "createGood.deleteSpuInfo";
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
     * Shared entry for all four tests. Any detail or attribute reply a test needs is stubbed
     * before calling it, because the later tap uses those stubs.
     */
    private MainActivity list() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"definedName\":\"青岛啤酒\",\"definedUkid\":\"91\",\"identifyCode\":\"6901\"}]}}");
        MainActivity desk = RcDesk.function(host, "UPDATE_H_GOODS");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof GoodsInfoListFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(LIST).params.get("businessUnitId"));
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("青岛啤酒"));
        return desk;
    }

    @Test
    public void opensGoodsForEditing() throws Exception {
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"spuName\":\"青岛啤酒\",\"spuCode\":\"6901\"}}");
        MainActivity desk = list();
        RcDesk.pick(desk, "青岛啤酒");
        host.awaitReply(DETAIL);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ModificationOfCommodityInformationFragment);
        // The list's definedUkid 91 is sent to the detail call as spuUkid.
        assertEquals("91", host.gateway.getLastRequest(DETAIL).params.get("spuUkid"));
        assertEquals("青岛啤酒", ((EditText) desk.peekFragment().getView().findViewById(R.id.edt_good_name)).getText().toString());
    }

    @Test
    public void opensGoodsWhoseCategoryHasOnlyAGroupingAttribute() throws Exception {
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"spuName\":\"青岛啤酒\",\"spuCode\":\"6901\"}}");
        // The only attribute returned is a grouping one (classify 1), so the group carries no SKU
        // list; the test waits for this call instead of the detail call.
        host.gateway.setReply("createGood.getSkuAttributeGroup", "{\"code\":\"0\",\"data\":{\"categoryAttributeItems\":[{\"attributeName\":\"颜色\",\"classify\":1}]}}");
        MainActivity desk = list();
        RcDesk.pick(desk, "青岛啤酒");
        host.awaitReply("createGood.getSkuAttributeGroup");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ModificationOfCommodityInformationFragment);
        assertEquals("青岛啤酒", ((EditText) desk.peekFragment().getView().findViewById(R.id.edt_good_name)).getText().toString());
    }

    @Test
    public void deletesGoodsOnLongPress() throws Exception {
        MainActivity desk = list();
        // The row's parent is taken as the AdapterView, and its long-click listener is called
        // directly with the row's position and id to go through the list's own long-click
        // handling.
        View row = RcDesk.row(desk, "青岛啤酒");
        AdapterView<?> goods = (AdapterView<?>) row.getParent();
        int position = goods.getPositionForView(row);
        goods.getOnItemLongClickListener().onItemLongClick(goods, row, position, goods.getItemIdAtPosition(position));
        // The delete entry sits in the latest popup window, which is reached through the
        // application shadow.
        AppHost.tap(Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete));
        host.awaitReply(DELETE);
        assertEquals("91", host.gateway.getLastRequest(DELETE).params.get("spuUkid"));
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(DELETE).params.get("businessUnitId"));
        // After the delete, the name must be gone from all shown text.
        assertFalse(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("青岛啤酒"));
    }

    @Test
    public void loadMoreAfterSortAsksForPageTwo() throws Exception {
        MainActivity desk = list();
        // A pull-up loads the next page. Request 2 asks for page 2; picking sort row 1 sends
        // request 3 for page 1; a further pull-up sends request 4 for page 2. So a sort restarts
        // paging instead of going on to page 3.
        View refresh = desk.peekFragment().getView().findViewById(R.id.csfl_refresh);
        CardDeskHost.pullUp(refresh);
        assertEquals(2, page(2));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.base_fragment_sort));
        CardDeskHost.popupRow(1);
        assertEquals(1, page(3));
        CardDeskHost.pullUp(refresh);
        assertEquals(2, page(4));
    }

    /** The page the n-th goods request asked for, once its reply is delivered. */
    private int page(int n) {
        // Blocks until at least n list requests are recorded, then settles so the reply is handled
        // before the next action; n counts from 1, hence get(n - 1).
        host.await(() -> host.gateway.getRequests(LIST).size() >= n);
        host.settle();
        // page is not a param of its own but a field of the query param, which holds a JSON
        // string.
        return JSON.parseObject(host.gateway.getRequests(LIST).get(n - 1).params.get("query")).getIntValue("page");
    }
}
