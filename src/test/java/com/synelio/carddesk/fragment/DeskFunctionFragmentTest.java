/*
 * Exercises the desk's Function tab. The helper functionTab wraps a data object in a success
 * reply, opens the desk and switches to the tab, then waits until the most-used grid has an
 * adapter. One test filters by business unit and opens a recent tile through the unit picker and a
 * most-used tile; both must record use and show FunctionLoginControlFragment. Other tests
 * favourite tiles by long press and check that favouriting one tile leaves another unfavourited. A
 * last test checks that the twelfth most-used tile opens FunctionTotalFragment.
 */
package com.synelio.carddesk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.carddesk.fragment.functionlogincontrol.FunctionLoginControlFragment;
import com.synelio.common.common.Common;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The desk's Function tab: open a recent or most-used function, favourite one, and the "All" tile. */
@RunWith(RobolectricTestRunner.class)
public class DeskFunctionFragmentTest {
    /**
     * Gateway method names the tests set replies for and read requests from.
     */
    static final String FUNCTIONS = "taskDesktop.getFunctionCardDesktopByCommon";
    static final String USED = "TsOperationService.taskUseTimesIncr";
    static final String LOVED = "TsOperationFavoriteService.addLovedCarUnit";
    /**
     * Two business units, spliced into replies for the unit filter and the picker.
     */
    private static final String BUS = "\"buIds\":[{\"buId\":\"bu-1\",\"buName\":\"一号仓\"},{\"buId\":\"bu-2\",\"buName\":\"二号仓\"}]";
    /**
     * Shared fields of one tile, spliced inside the braces of a task object that may add more
     * fields after it.
     */
    private static final String PAUSE = "\"taskTypeUkid\":\"tt-1\",\"taskType\":\"PAUSE_LOGIN\",\"taskName\":\"暂停登录\"";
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
     * Every reply built here is code 0 with the given data object; the caller must pass valid JSON
     * for data.
     */
    private CardDeskActivity functionTab(String data) throws Exception {
        host.gateway.setReply(FUNCTIONS, "{\"code\":\"0\",\"data\":" + data + "}");
        CardDeskActivity desk = CardDeskHost.open(host);
        CardDeskHost.tab(desk, R.id.function_bt_layout);
        host.awaitReply(FUNCTIONS);
        // The grid gets its adapter only after the reply has been handled, so waiting here keeps
        // later row lookups from finding an empty grid.
        host.await(() -> ((GridView) desk.findViewById(R.id.gv_most_use)).getAdapter() != null);
        return desk;
    }

    /**
     * Delegates to CardDeskHost.tapItem, which resets the fast-click timer first so consecutive
     * taps are not dropped.
     */
    private static void tap(GridView grid, int position) {
        CardDeskHost.tapItem(grid, position);
    }

    @Test
    public void filterByUnitAndOpenRecentAndMostUsedFunctions() throws Exception {
        // The recent tile needs a bound business and lists both units, so opening it asks for a
        // choice. The most-used tile is tied to bu-2 alone and carries isClick 1.
        CardDeskActivity desk = functionTab("{\"total\":1," + BUS + ",\"recentlyTasks\":[{" + PAUSE
                + ",\"needBindBusinessId\":\"1\",\"businessIds\":[\"bu-1\",\"bu-2\"]}],\"tasks\":[{" + PAUSE
                + ",\"isClick\":\"1\",\"businessIds\":[\"bu-2\"]}]}");
        // The first Function request is sent with actionType C.
        assertEquals("C", host.gateway.getLastRequest(FUNCTIONS).params.get("actionType"));

        AppHost.tap(desk.findViewById(R.id.base_title_arrow_layout)); // BU filter: the title arrow
        // Picks the third row of the unit popup, which the next assert ties to bu-2.
        CardDeskHost.popupRow(2);
        host.awaitReply(FUNCTIONS);
        assertEquals("bu-2", host.gateway.getLastRequest(FUNCTIONS).params.get("buId"));

        host.await(() -> ((GridView) desk.findViewById(R.id.gv_recent_use)).getAdapter() != null);
        // With two candidate units the tap shows a picker dialog instead of opening the function
        // directly.
        tap(desk.findViewById(R.id.gv_recent_use), 0); // needs one of two units: picker
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Value 1 selects the second unit, and the ownerId bu-2 asserted below confirms that
        // choice.
        CardDeskHost.first(picker, NumberPicker.class).setValue(1);
        AppHost.tap(CardDeskHost.withText(picker, desk.getString(R.string.widgets2_confirm)));
        host.awaitReply(USED);
        GatewayStandIn.Received used = host.gateway.getLastRequest(USED);
        assertEquals("tt-1", used.params.get("operationUnitUkid"));
        assertEquals("bu-2", used.params.get("ownerId"));
        assertTrue(desk.peekFragment() instanceof FunctionLoginControlFragment);
        // Opening the function leaves card type C set on the shared Common instance.
        assertEquals("C", Common.getInstance().getCardType());
        // Back to the Function tab, so the most-used grid can be tapped next.
        desk.onBackPressed();

        // The most-used tile has a single unit, so no picker appears; besides the use count, a
        // favourite request with favType O is expected.
        tap(desk.findViewById(R.id.gv_most_use), 0); // new function: first use is also recorded ("O")
        host.awaitReply(USED);
        assertEquals("O", host.gateway.getLastRequest(LOVED).params.get("favType"));
        // The tile's single unit bu-2 becomes the current business id on Common.
        assertEquals("bu-2", Common.getInstance().getBusinessId());
        assertTrue(desk.peekFragment() instanceof FunctionLoginControlFragment);
    }

    @Test
    public void longPressFavouritesFunction() throws Exception {
        // The second tile carries isCollect 1, which is expected to make favouriting it a no-op.
        CardDeskActivity desk = functionTab("{\"total\":2,\"tasks\":[{" + PAUSE + "},{\"taskTypeUkid\":\"tt-2\","
                + "\"taskName\":\"收藏过\",\"isCollect\":\"1\"}]}");
        GridView most = desk.findViewById(R.id.gv_most_use);
        // The long-click listener is called directly with the row view, position and id, as the
        // grid would do.
        most.getOnItemLongClickListener().onItemLongClick(most, AppHost.row(most, 1), 1, 1);
        assertEquals(desk.getString(R.string.favorite_done), ShadowToast.getTextOfLatestToast());
        // An already favourited tile only shows the done toast and sends no request.
        assertTrue(host.gateway.getRequests(LOVED).isEmpty());

        // The reply must be set before favouriting, so that the success toast checked below can
        // appear.
        host.gateway.setReply(LOVED, "{\"code\":\"0\"}");
        most.getOnItemLongClickListener().onItemLongClick(most, AppHost.row(most, 0), 0, 0);
        // Row 0 of the bottom menu is favourite; row 1 is cancel, as used in the next test.
        CardDeskHost.menuRow(0); // favourite
        host.awaitReply(LOVED);
        assertEquals("tt-1", host.gateway.getLastRequest(LOVED).params.get("cardUnitUkid"));
        assertEquals("F", host.gateway.getLastRequest(LOVED).params.get("favType"));
        assertEquals(desk.getString(R.string.favorite_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritingAMostUsedFunctionLeavesTheRecentOneUnfavourited() throws Exception {
        // The recent grid holds tt-1 and the most-used grid holds tt-2, so the two favourite
        // requests can be told apart by cardUnitUkid.
        CardDeskActivity desk = functionTab("{\"total\":1,\"recentlyTasks\":[{" + PAUSE + "}],\"tasks\":[{\"taskTypeUkid\":\"tt-2\","
                + "\"taskName\":\"入库\"}]}");
        host.await(() -> ((GridView) desk.findViewById(R.id.gv_recent_use)).getAdapter() != null);
        GridView recent = desk.findViewById(R.id.gv_recent_use);
        GridView most = desk.findViewById(R.id.gv_most_use);
        recent.getOnItemLongClickListener().onItemLongClick(recent, AppHost.row(recent, 0), 0, 0);
        // Cancel closes the menu without sending anything.
        CardDeskHost.menuRow(1); // cancel

        host.gateway.setReply(LOVED, "{\"code\":\"0\"}");
        most.getOnItemLongClickListener().onItemLongClick(most, AppHost.row(most, 0), 0, 0);
        CardDeskHost.menuRow(0); // favourite
        host.awaitReply(LOVED);
        assertEquals("tt-2", host.gateway.getLastRequest(LOVED).params.get("cardUnitUkid"));

        // After tt-2 is favourited, tt-1 in the recent grid must not show the done toast, and
        // favouriting it sends tt-1's own id.
        recent.getOnItemLongClickListener().onItemLongClick(recent, AppHost.row(recent, 0), 0, 0);
        assertNotEquals(desk.getString(R.string.favorite_done), ShadowToast.getTextOfLatestToast());
        CardDeskHost.menuRow(0); // favourite
        host.awaitReply(LOVED);
        assertEquals("tt-1", host.gateway.getLastRequest(LOVED).params.get("cardUnitUkid"));
    }

    @Test
    public void allTileOpensAllFunctions() throws Exception {
        StringBuilder tasks = new StringBuilder();
        // Builds 13 tile objects tt-0 to tt-12, putting a comma before every one except the first.
        for (int i = 0; i < 13; i++) {
            tasks.append(i == 0 ? "" : ",").append("{\"taskTypeUkid\":\"tt-").append(i).append("\"}");
        }
        CardDeskActivity desk = functionTab("{\"total\":13,\"tasks\":[" + tasks + "]}");
        GridView most = desk.findViewById(R.id.gv_most_use);
        // 13 tasks give 12 entries in the grid, and position 11, the last, is the tile that opens
        // FunctionTotalFragment.
        assertEquals(12, most.getAdapter().getCount());
        tap(most, 11);
        assertTrue(desk.peekFragment() instanceof FunctionTotalFragment);
        // The all-functions page is opened without a businessId argument.
        assertNull(desk.peekFragment().getArguments().getString("businessId"));
    }
}
