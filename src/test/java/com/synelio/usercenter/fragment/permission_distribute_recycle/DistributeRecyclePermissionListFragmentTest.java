/*
 * Robolectric tests drive the permission distribute and recycle desks through AppHost. Before each
 * action they script a gateway reply per method name, then check the requests that were sent and
 * the fragment left on top. setUp starts a fresh host for each test and tearDown stops it, so
 * scripted replies and recorded requests never carry over between tests. The distribute test walks
 * AUTH_ITEM from the list to ChooseAssignTypeFragment. The other two tests call recycleList to
 * open AUTH_RETRIEVE with one handed-out card, then try an empty search and the index bar with no
 * holders.
 */
package com.synelio.usercenter.fragment.permission_distribute_recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Desk AUTH_ITEM lists my permissions; the ticked ones are handed out directly. */
@RunWith(RobolectricTestRunner.class)
public class DistributeRecyclePermissionListFragmentTest {
    /**
     * These method names both script the replies and look up the recorded requests, so a reply set
     * under one key only answers calls to that method.
     */
    private static final String MINE = "cardAuth.listUserOwnerAuth";
    private static final String PROCESS = "cardAuth.getAuthProcessUkid";
    private static final String OUT = "cardAuth.listAuthOutItems";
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
    public void distributeMyPermission() throws Exception {
        // The reply has to be in place before the desk opens, because awaitReply(MINE) right after
        // opening expects the list call to have gone out. The single view's userCardAuthorityUkid
        // "ca-1" must show up later in the PROCESS request's cardAuthUkids.
        host.gateway.setReply(MINE, "{\"code\":\"0\",\"data\":{\"authorityViews\":[{\"cardName\":\"入库登记\",\"alwaysOpen\":1,\"userCardAuthorityUkid\":\"ca-1\"}],\"tags\":[]}}");
        host.gateway.setReply(PROCESS, "{\"code\":\"0\",\"data\":{\"authProcessUkid\":\"ap-1\"}}");
        MainActivity desk = UcDesk.function(host, "AUTH_ITEM", "bu-1");
        host.awaitReply(MINE);
        // The unit id given to UcDesk.function reaches the list request as businessUnitId.
        assertEquals("bu-1", host.gateway.getLastRequest(MINE).params.get("businessUnitId"));
        View page = UcDesk.top(desk);
        ListView list = page.findViewById(R.id.lv_content);
        View next = ((BottomActionBar) page.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0);
        View row = AppHost.row(list, 0);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("入库登记"));
        // With no row ticked the next button stays disabled, and tapping the row's ll_root is what
        // enables it.
        assertFalse(next.isEnabled());

        AppHost.tap(row.findViewById(R.id.ll_root));
        assertTrue(next.isEnabled());
        AppHost.tap(next);
        // PROCESS is only awaited after row 0 of the menu opened by next is picked, so the process
        // request depends on that choice.
        UcDesk.menuRow(0);
        host.awaitReply(PROCESS);
        // PROCESS names the unit businessId rather than businessUnitId, with the same value.
        assertEquals("bu-1", host.gateway.getLastRequest(PROCESS).params.get("businessId"));
        assertTrue(host.gateway.getLastRequest(PROCESS).params.get("cardAuthUkids").contains("ca-1"));
        assertTrue(desk.peekFragment() instanceof ChooseAssignTypeFragment);
    }

    @Test
    public void recycleSearchThatFindsNothingShowsEmpty() throws Exception {
        MainActivity desk = recycleList();
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.base_fragment_search));
        // This reply is set after the search page opens and before the search action, so the first
        // list load still used recycleList's one-card reply. Its data is an empty string rather
        // than an object, and the page is expected to show its empty layout for it.
        host.gateway.setReply(OUT, "{\"code\":\"0\",\"data\":\"\"}");
        EditText input = UcDesk.top(desk).findViewById(R.id.base_search_edit);
        input.setText("出库");
        // IME_ACTION_SEARCH stands for the keyboard's search key, and the typed text goes out as
        // cardName.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.awaitReply(OUT);
        assertEquals("出库", host.gateway.getLastRequest(OUT).params.get("cardName"));
        assertTrue(desk.peekFragment() instanceof DistributeRecyclePermissionSearchFragment);
        assertEquals(View.VISIBLE, UcDesk.top(desk).findViewById(R.id.base_search_empty_layout).getVisibility());
    }

    @Test
    public void touchingIndexWhenNoOneHoldsTheCardStays() throws Exception {
        MainActivity desk = recycleList();
        // An empty holder list. Tapping row 0 sends this call and leaves ChooseOwnerFragment on
        // top.
        host.gateway.setReply("cardAuth.getRetrieveUseres", "{\"code\":\"0\",\"data\":{\"list\":[]}}");
        AppHost.tap(AppHost.row((ListView) UcDesk.top(desk).findViewById(R.id.lv_content), 0).findViewById(R.id.ll_root));
        host.awaitReply("cardAuth.getRetrieveUseres");
        // Touching the index while nobody holds the card must keep ChooseOwnerFragment on top
        // instead of navigating away.
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.sb_index));
        assertTrue(desk.peekFragment() instanceof ChooseOwnerFragment);
    }

    /** Desk AUTH_RETRIEVE: the cards I have handed out, one of them. */
    private MainActivity recycleList() throws Exception {
        // The recycle list's view carries a cardId rather than a userCardAuthorityUkid.
        host.gateway.setReply(OUT, "{\"code\":\"0\",\"data\":{\"authorityViews\":[{\"cardName\":\"入库登记\",\"cardId\":5}],\"tags\":[]}}");
        MainActivity desk = UcDesk.function(host, "AUTH_RETRIEVE", "bu-1");
        host.awaitReply(OUT);
        return desk;
    }
}
