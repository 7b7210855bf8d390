/*
 * Covers the tag manager: listing the unit's tags, creating a tag, and removing a goods item from
 * a tag. Gateway names are kept in constants, used both to script replies and to read back
 * requests. Each action reaches the top fragment's views afresh, since each step pushes a new
 * page. Row actions are reached by a long press that reveals the row's panel, followed by a tap.
 */
package com.synelio.resource_center.fragment.goodstag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** GOODS_TAG_MANAGE lists the unit's goods tags; a new tag is created; a goods item is taken off a tag. */
@RunWith(RobolectricTestRunner.class)
public class TagManagerFragmentTest {
    /**
     * TAGS is the tag list call; GOODS is the goods query used by the change-relation page.
     */
    private static final String TAGS = "label.quzzyQueryTagAndGoodsCountByName";
    private static final String SAVE = "label.saveLabel";
    private static final String GOODS = "resource.quzzyQueryGoodsInfo";
    private static final String CANCEL = "label.cancelRelation";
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
     * Looks up the bottom bar on whichever fragment is on top at the moment of the call, so the
     * same helper serves the list page and the create page.
     */
    private static BottomActionBar bottom(MainActivity desk) {
        return (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar);
    }

    @Test
    public void createsGoodsTag() throws Exception {
        host.gateway.setReply(TAGS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"tagName\":\"夏季特饮\",\"relationGoodsCount\":3}]}}");
        MainActivity desk = RcDesk.function(host, "GOODS_TAG_MANAGE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof TagManagerFragment);
        // Read straight after opening, without an awaitReply, so the tag list request has already
        // been sent by then.
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(TAGS).params.get("ownerUkid"));
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("夏季特饮"));

        // The first bottom button on the list page opens the create page.
        AppHost.tap(bottom(desk).getBtn(0));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateTagFragment);
        ((EditText) desk.peekFragment().getView().findViewById(R.id.idCreateTagClearEt)).setText("冬季热饮");
        // Typing a name is enough to enable the save button.
        assertTrue(bottom(desk).getBtn(0).isEnabled());
        AppHost.tap(bottom(desk).getBtn(0));
        host.awaitReply(SAVE);
        Map<String, String> sent = host.gateway.getLastRequest(SAVE).params;
        assertEquals("冬季热饮", sent.get("tagName"));
        assertEquals(RcDesk.BU, sent.get("ownerUkid"));
        // tagType goes out fixed as "2" for tags made here.
        assertEquals("2", sent.get("tagType"));
        // After the save, the success page is on top.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateTagSucFragment);
    }

    @Test
    public void removesGoodsFromTag() throws Exception {
        host.gateway.setReply(TAGS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"tagName\":\"夏季特饮\",\"tagUkid\":51,\"relationGoodsCount\":1}]}}");
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"spuName\":\"冰红茶\",\"spuUkid\":52,\"identifyCode\":\"B2\"}]}}");
        MainActivity desk = RcDesk.function(host, "GOODS_TAG_MANAGE");
        RcDesk.row(desk, "夏季特饮").findViewById(R.id.idManagerItemRl).performLongClick(); // opens the row's action panel
        // Change-relation opens the page that queries goods filtered by this tag.
        AppHost.tap(RcDesk.row(desk, "夏季特饮").findViewById(R.id.idManagerItemChangeRelTv));
        host.awaitReply(GOODS);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ChangeRelFragment);
        // The goods query's tagUkids holds the tapped tag's id, 51.
        assertTrue(host.gateway.getLastRequest(GOODS).params.get("tagUkids").contains("51"));

        RcDesk.row(desk, "冰红茶").findViewById(R.id.idChangeRelItemRl).performLongClick();
        AppHost.tap(RcDesk.row(desk, "冰红茶").findViewById(R.id.idChangeRelItemDelTv));
        host.awaitReply(CANCEL);
        Map<String, String> sent = host.gateway.getLastRequest(CANCEL).params;
        // relationUkid carries the goods row's spuUkid 52, and tagUkid carries the tag it is taken
        // off.
        assertEquals("52", sent.get("relationUkid"));
        assertEquals("51", sent.get("tagUkid"));
    }
}
