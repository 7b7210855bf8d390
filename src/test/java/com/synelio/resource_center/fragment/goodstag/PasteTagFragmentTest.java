/*
 * Exercises the goods-tag paste page: the goods list, the paste button, filtering by tag, and
 * search. Opening the page queries goods for the card's unit and also loads brands and tags for
 * the owner. Filters chosen in the drawer are sent with the next goods query, and the search page
 * reuses the same tag filter. Tapping a goods row and then paste leads to the tag chooser.
 */
package com.synelio.resource_center.fragment.goodstag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The desk code PASTE_GOODS_TAG opens PasteTag, which lists what the gateway returns for the card's business unit; a tapped goods item is pasted on to the tag chooser. */
@RunWith(RobolectricTestRunner.class)
public class PasteTagFragmentTest {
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
    public void listsGoodsToTag() throws Exception {
        // spuUkid and identifyCode give the row the fields a pick can carry on.
        host.gateway.setReply("resource.quzzyQueryGoodsInfo", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"spuName\":\"绿茶\",\"spuUkid\":7,\"identifyCode\":\"A1\"}]}}");
        MainActivity desk = RcDesk.function(host, "PASTE_GOODS_TAG");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof PasteTagFragment);
        host.awaitReply("resource.quzzyQueryGoodsInfo");
        // The goods query carries the card's unit under ownerUkid.
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("resource.quzzyQueryGoodsInfo").params.get("ownerUkid"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("绿茶")));

        Button paste = ((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0);
        // Paste stays disabled until a goods row is picked.
        assertFalse(paste.isEnabled());
        RcDesk.tap(desk, "绿茶");
        AppHost.tap(paste);
        // Lets the move to the chooser finish before the top fragment is checked.
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ChooseTagFragment);
    }

    @Test
    public void filtersByTagWhenOwnerHasNoBrands() throws Exception {
        // Brands come back empty and there is one tag. The tag id is beyond the Java int range, so
        // the exact digits in tagUkids show it went through whole.
        host.gateway.setReply("attribute.selectBrandAndTagByOwnerUkid", "{\"code\":\"0\",\"data\":{\"brands\":[],\"tags\":[{\"tagName\":\"新品\",\"tagUkid\":9000000001}]}}");
        MainActivity desk = RcDesk.function(host, "PASTE_GOODS_TAG");
        // Both the goods list and the brand-and-tag lists load on open; both are awaited so the
        // drawer has the tag to tick.
        host.awaitReply("resource.quzzyQueryGoodsInfo");
        host.awaitReply("attribute.selectBrandAndTagByOwnerUkid");

        // Its own filter button opens the drawer; the tag is ticked and completed.
        CardDeskHost.filterByTag(desk, desk.peekFragment().getView().findViewById(R.id.base_fragment_filter), "新品");
        host.awaitReply("resource.quzzyQueryGoodsInfo");
        Map<String, String> sent = host.gateway.getLastRequest("resource.quzzyQueryGoodsInfo").params;
        // With no brands, brandInfoList is absent from the request rather than empty.
        assertNull(sent.get("brandInfoList"));
        // tagUkids is sent as a bracketed list string.
        assertEquals("[9000000001]", sent.get("tagUkids"));
    }

    @Test
    public void searchKeepsTheChosenTagFilter() throws Exception {
        host.gateway.setReply("attribute.selectBrandAndTagByOwnerUkid", "{\"code\":\"0\",\"data\":{\"brands\":[],\"tags\":[{\"tagName\":\"新品\",\"tagUkid\":9000000001}]}}");
        MainActivity desk = RcDesk.function(host, "PASTE_GOODS_TAG");
        host.awaitReply("resource.quzzyQueryGoodsInfo");
        host.awaitReply("attribute.selectBrandAndTagByOwnerUkid");
        CardDeskHost.filterByTag(desk, desk.peekFragment().getView().findViewById(R.id.base_fragment_filter), "新品");
        host.awaitReply("resource.quzzyQueryGoodsInfo");

        // The search page runs the typed name with the same tag filter.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.base_fragment_search));
        host.settle();
        // The search button opens a separate search page.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SearchPasteTagFragment);
        EditText input = desk.peekFragment().getView().findViewById(R.id.base_search_edit);
        input.setText("绿茶");
        // Acts as the keyboard's search key, which runs the query.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.awaitReply("resource.quzzyQueryGoodsInfo");
        Map<String, String> sent = host.gateway.getLastRequest("resource.quzzyQueryGoodsInfo").params;
        assertEquals("绿茶", sent.get("goodsName"));
        // The tag filter chosen on the list page is still sent from the search page.
        assertEquals("[9000000001]", sent.get("tagUkids"));
    }
}
