/*
 * Exercises the handover-sheet printing screen through an AppHost whose gateway returns canned
 * JSON replies keyed by method name and records each request, then checks the fragment stack, the
 * rendered texts and the recorded params. Every test sets its replies before opening the function,
 * because the first list request goes out as the screen opens and awaitReply waits for it. The
 * first test follows a ticked sheet into the printer chooser. The other two post a
 * HasWifiMatchEvent after the first load and check that paging and the printer list still behave
 * after the reload that event causes.
 */
package com.synelio.warehouse.fragment.printhandorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import de.greenrobot.event.EventBus;

/** Fn PRINT_OUT_HANDOVER_LIST → the handover sheets; ticking one enables print, which opens the printer choice with it. */
@RunWith(RobolectricTestRunner.class)
public class PrintHandOrderListFragmentTest {
    /**
     * Rebuilt in setUp and stopped in tearDown, so canned replies and recorded requests never
     * carry from one test into the next.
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

    private static final String LIST = "handover.listHandoverList";
    /**
     * One-sheet list reply shared by the two Wi-Fi tests; the first test sets its own reply
     * inline.
     */
    private static final String ROW = "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"swHandoverCodeUkid\":\"301\",\"handoverBatchNumber\":\"HB20240001\",\"handoverManName\":\"王五\",\"totalGroupItems\":\"2\",\"totalItems\":\"9\",\"createTimeStr\":\"2024-05-06\"}]}}";

    @Test
    public void printHandoverSheetsSelectsOneForPrinter() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"swHandoverCodeUkid\":\"301\",\"handoverBatchNumber\":\"HB20240001\",\"handoverManName\":\"王五\",\"totalGroupItems\":\"2\",\"totalItems\":\"9\"}]}}");
        MainActivity desk = WhDesk.function(host, "PRINT_OUT_HANDOVER_LIST");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof PrintHandOrderListFragment);
        // The list request must carry TaskDesk.BU under the key businessId, spelled as the screen
        // sends it.
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(LIST).params.get("businessId"));
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("HB20240001"));
        // The reply's totalGroupItems "2" must appear on screen as "2箱".
        assertTrue(shown.contains("2箱"));

        View page = desk.peekFragment().getView();
        BottomActionBar bar = (BottomActionBar) page.findViewById(R.id.print_handorder_bottom_action_bar);
        // Nothing is ticked yet, so the print button starts disabled; tapping the row's
        // ll_print_item (not the whole row) ticks the sheet and enables it.
        assertFalse(bar.getBtn(0).isEnabled());
        ListView list = (ListView) page.findViewById(R.id.print_handorder_lv);
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.ll_print_item));
        assertTrue(bar.getBtn(0).isEnabled());
        AppHost.tap(bar.getBtn(0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ChoosePrintDeviceFragmnet);
        // The chooser's "data" argument is a Map keyed by swHandoverCodeUkid, so the ticked sheet
        // must appear in it as key "301".
        assertTrue(((Map<?, ?>) desk.peekFragment().getArguments().getSerializable("data")).containsKey("301"));
    }

    @Test
    public void loadMoreAfterWifiReturnsAsksPageTwo() throws Exception {
        host.gateway.setReply(LIST, ROW);
        MainActivity desk = WhDesk.function(host, "PRINT_OUT_HANDOVER_LIST");
        host.awaitReply(LIST);
        // The Wi-Fi event makes the screen load the list again; that second request is awaited
        // before the pull-up so the two are not mixed up.
        EventBus.getDefault().post(new HasWifiMatchEvent());
        host.awaitReply(LIST);
        CardDeskHost.pullUp(desk.peekFragment().getView().findViewById(R.id.print_handorder_refresh_layout));
        host.awaitReply(LIST);
        // One page has been shown, so the pull-up must ask for page "2"; the Wi-Fi reload in
        // between must not shift that count.
        assertEquals("2", host.gateway.getLastRequest(LIST).params.get("page"));
    }

    @Test
    public void printersStayListedAfterWifiReturns() throws Exception {
        host.gateway.setReply(LIST, ROW);
        host.gateway.setReply("handover.getPrintList", "{\"code\":\"0\",\"data\":[{\"printDeviceUkid\":\"9\",\"name\":\"一号打印机\"}]}");
        MainActivity desk = WhDesk.function(host, "PRINT_OUT_HANDOVER_LIST");
        host.awaitReply(LIST);
        View page = desk.peekFragment().getView();
        AppHost.tap(AppHost.row((ListView) page.findViewById(R.id.print_handorder_lv), 0).findViewById(R.id.ll_print_item));
        AppHost.tap(((BottomActionBar) page.findViewById(R.id.print_handorder_bottom_action_bar)).getBtn(0));
        // The chooser loads printers as it opens, and the Wi-Fi event makes it load them again;
        // the name must still be on screen after the second load.
        host.awaitReply("handover.getPrintList");
        EventBus.getDefault().post(new HasWifiMatchEvent());
        host.awaitReply("handover.getPrintList");
        assertTrue(WhDesk.texts(desk).contains("一号打印机"));
    }
}
