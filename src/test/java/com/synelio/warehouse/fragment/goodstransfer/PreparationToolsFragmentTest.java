/*
 * Drives the landscape LOCATION_MOVE task against a scripted gateway. Each test sets canned JSON
 * replies keyed by service name before opening the task, then checks which fragment is on top and
 * which parameters the requests carried. The move list reply's checkMoveStatus and scan statuses
 * decide the first screen: in these tests status 0 lands on the tools page, while status 1 goes
 * straight to a scan page. Each test starts its own host in setUp and stops it in tearDown.
 */
package com.synelio.warehouse.fragment.goodstransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Task LOCATION_MOVE (landscape) → check → the tools to take (all of them in the side drawer); the completion code opens the start-position scan. */
@RunWith(RobolectricTestRunner.class)
public class PreparationToolsFragmentTest {
    /**
     * Replaced for every test in setUp; its gateway is used both to script replies and to read
     * back the requests the screens sent.
     */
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
     * Service names serve as keys both for setReply and for looking up the recorded requests.
     */
    private static final String OBJECTS = "move.getMoveObjecList";
    private static final String TOOLS = "move.getJbUnitByOpuUkid";

    @Test
    public void moveGoodsShowsToolsThenScansStartPosition() throws Exception {
        // Move status 0 with an unscanned origin is the case that routes to the tools page; the
        // tools reply lists four tools, and only the first carries a unit.
        host.gateway.setReply(OBJECTS, "{\"code\":\"0\",\"data\":{\"checkMoveStatus\":\"0\",\"moveGoodList\":[{\"oriScanStatus\":\"0\"}]}}");
        host.gateway.setReply(TOOLS, "{\"code\":\"0\",\"data\":{\"member\":[{\"memberName\":\"叉车\",\"memberNum\":\"1\",\"menberNumUnit\":\"辆\"},{\"memberName\":\"托盘\",\"memberNum\":\"4\"},"
                + "{\"memberName\":\"推车\",\"memberNum\":\"2\"},{\"memberName\":\"扳手\",\"memberNum\":\"3\"}]}}");
        HorScreenActivity hor = WhDesk.horTask(host, "LOCATION_MOVE");
        // Replies are awaited in the order the task requests them: authorisation, move objects,
        // then tools. The assertions below hold only after the tools reply has been handled.
        host.awaitReply(WhDesk.AUTH);
        host.awaitReply(OBJECTS);
        host.awaitReply(TOOLS);
        assertTrue(hor.peekFragment() instanceof PreparationToolsFragment);
        // Authorisation is asked for card type O, and the move list is requested for the desk's
        // card and business unit.
        assertEquals("O", host.gateway.getLastRequest(WhDesk.AUTH).params.get("cardType"));
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(OBJECTS).params.get("cardUkid"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(OBJECTS).params.get("businessId"));
        List<String> shown = WhDesk.texts(hor);
        // The failure message prints every shown text, so a change to the name-plus-colon label
        // format is easy to spot.
        assertTrue(shown.toString(), shown.contains("叉车:"));

        // the fourth tool is in the side drawer; its row reads on the drawer's dark panel
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.bt_show_all));
        // The drawer is a dialog, so it is taken as the latest dialog rather than searched for in
        // the activity's views.
        Dialog drawer = ShadowDialog.getLatestDialog();
        // Row index 3 is the fourth tool. The row joins name, colon, space and count, so the
        // fourth tool, with count 3, must read as its name followed by ": 3".
        TextView row = (TextView) AppHost.row((ListView) drawer.findViewById(R.id.lv_tools), 3).findViewById(R.id.tv_tools);
        assertEquals("扳手: 3", row.getText().toString());
        // The panel colour is the background of the first child of the dialog's content view; the
        // cast needs that background to be a plain ColorDrawable.
        int panel = ((ColorDrawable) ((ViewGroup) drawer.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
        // The row's text colour must reach a contrast ratio of at least 4.5 against the panel, so
        // the text stays readable on the dark background.
        assertTrue(ColorUtils.calculateContrast(row.getCurrentTextColor(), panel) >= 4.5);
        // Closes the drawer before the keypad steps below.
        drawer.onBackPressed();

        // A code other than the completion code leaves the tools page in place.
        WhDesk.key(host, hor, "WRONG");
        assertTrue(hor.peekFragment() instanceof PreparationToolsFragment);
        WhDesk.key(host, hor, "CONFIRM");
        assertTrue(hor.peekFragment() instanceof ScanTheStartingPositionFragment);
        // The card id is handed to the start-position scan as a fragment argument.
        assertEquals(WhDesk.CARD, hor.peekFragment().getArguments().getString("cardUkid"));
    }

    @Test
    public void completionCodeAgainHandsOnEachCombinationOnce() throws Exception {
        // Move status 1, with the origin and combination code ZH-1 already scanned, resumes
        // straight at the target-position scan.
        host.gateway.setReply(OBJECTS, "{\"code\":\"0\",\"data\":{\"checkMoveStatus\":\"1\",\"moveGoodList\":[{\"oriScanStatus\":\"1\","
                + "\"combinationCodes\":[{\"combinCode\":\"ZH-1\",\"scanStatus\":\"1\"}]}]}}");
        HorScreenActivity hor = WhDesk.horTask(host, "LOCATION_MOVE");
        host.awaitReply(WhDesk.AUTH);
        host.awaitReply(OBJECTS);
        assertTrue(hor.peekFragment() instanceof ScanTheTargetPositionFragment);
        // Backing out of the target scan opens a confirm dialog, and confirming it returns to the
        // tools page.
        hor.onBackPressed();
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_custom_confirm));
        host.settle();
        assertTrue(hor.peekFragment() instanceof PreparationToolsFragment);
        WhDesk.key(host, hor, "CONFIRM");
        assertTrue(hor.peekFragment() instanceof ScanTheTargetPositionFragment);
        // Comparing against a one-element list checks that ZH-1 is passed exactly once, not
        // duplicated by the second trip through the tools page.
        assertEquals(java.util.Arrays.asList("ZH-1"), hor.peekFragment().getArguments().getStringArrayList("codes"));
    }

    @Test
    public void refusedMoveListOffersRetry() throws Exception {
        // A non-zero code rejects the move list, and the page then offers a retry button labelled
        // with the shared retry string.
        host.gateway.setReply(OBJECTS, "{\"code\":\"5001\",\"msg\":\"系统繁忙\"}");
        HorScreenActivity hor = WhDesk.horTask(host, "LOCATION_MOVE");
        host.awaitReply(WhDesk.AUTH);
        host.awaitReply(OBJECTS);
        // The reply is swapped before retry is tapped, so the second request gets a successful
        // list. With move status 1 and an unscanned origin it skips the tools page and goes
        // directly to the start-position scan.
        host.gateway.setReply(OBJECTS, "{\"code\":\"0\",\"data\":{\"checkMoveStatus\":\"1\",\"moveGoodList\":[{\"oriScanStatus\":\"0\"}]}}");
        AppHost.tap(CardDeskHost.withText(hor.peekFragment().getView(), hor.getString(R.string.widgets2_state_retry)));
        host.awaitReply(OBJECTS);
        assertTrue(hor.peekFragment() instanceof ScanTheStartingPositionFragment);
    }
}
