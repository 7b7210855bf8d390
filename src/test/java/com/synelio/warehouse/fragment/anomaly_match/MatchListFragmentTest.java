/*
 * Checks the inbound-exception offset flow started from the ISSUE_OFFSET tile. The goods list is
 * loaded for the device's Wi-Fi MAC, a goods row opens its candidate records, and a picked record
 * is sent as the offset. Replies for all three gateway methods are set before the tile opens, and
 * each step waits on its own method. The third test covers paging: a first page of 20 rows leads
 * to a request for page 2, and when that request fails, a footer asks again.
 */
package com.synelio.warehouse.fragment.anomaly_match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fn ISSUE_OFFSET → the inbound exception goods for this Wi-Fi; a row opens its candidate records; a picked record offsets it. */
@RunWith(RobolectricTestRunner.class)
public class MatchListFragmentTest {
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
     * GOODS lists the exception goods, RECORDS lists the records that can offset one goods, and
     * OFFSET performs the offset.
     */
    private static final String GOODS = "handle.listBeGoods";
    private static final String RECORDS = "handle.listGoods";
    private static final String OFFSET = "handle.chargeAgainst";

    @Test
    public void offsetExceptionWithPickedRecord() throws Exception {
        // The MAC is set on Common before the tile opens, because the first goods request sends it
        // as wifiMac (asserted below).
        Common.getInstance().setWifiMac("aa:bb:cc:dd:ee:ff");
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"list\":[{\"consumeRealityUkid\":\"5\",\"goodsName\":\"可乐\",\"goodsCode\":\"G1\",\"qty\":\"2\",\"unitName\":\"箱\"}]}}");
        host.gateway.setReply(RECORDS, "{\"code\":\"0\",\"data\":{\"list\":[{\"consumeRealityUkid\":\"9\",\"ownerName\":\"货主甲\",\"qty\":\"2\",\"unitName\":\"箱\"}]}}");
        host.gateway.setReply(OFFSET, "{\"code\":\"0\",\"data\":{\"qty\":\"2\",\"unitName\":\"箱\"}}");
        MainActivity desk = WhDesk.function(host, "ISSUE_OFFSET");
        host.awaitReply(GOODS);
        assertTrue(desk.peekFragment() instanceof MatchListFragment);
        assertEquals("aa:bb:cc:dd:ee:ff", host.gateway.getLastRequest(GOODS).params.get("wifiMac"));
        // The first load asks for page 1.
        assertEquals("1", host.gateway.getLastRequest(GOODS).params.get("page"));
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("可乐"));
        // The quantity 2 and the unit name are shown joined as one text.
        assertTrue(shown.contains("2箱"));

        RecyclerView list = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.recyclerView);
        AppHost.tap(AppHost.row(list, 0));
        host.awaitReply(RECORDS);
        assertTrue(desk.peekFragment() instanceof MatchDataListFragment);
        // The records page receives the row's goodsCode as an argument and asks for records by
        // that row's consumeRealityUkid, 5.
        assertEquals("G1", desk.peekFragment().getArguments().getString("goodsCode"));
        assertEquals("5", host.gateway.getLastRequest(RECORDS).params.get("consumeRealityUkid"));

        View confirm = ((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0);
        // Confirm starts out disabled, so the tap below counts only after a record row has been
        // picked.
        assertFalse("confirm waits for a record", confirm.isEnabled());
        RecyclerView records = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.recyclerView);
        AppHost.tap(AppHost.row(records, 1)); // row 0 is the goods header
        AppHost.tap(confirm);
        host.awaitReply(OFFSET);
        // The offset sends the picked record (9) as consumeRealityUkid and the exception goods (5)
        // as beConsumeRealityUkid.
        assertEquals("9", host.gateway.getLastRequest(OFFSET).params.get("consumeRealityUkid"));
        assertEquals("5", host.gateway.getLastRequest(OFFSET).params.get("beConsumeRealityUkid"));
        assertTrue(desk.peekFragment() instanceof MatchResultFragment);
        // The result page receives the reply's qty and unitName joined into num.
        assertEquals("2箱", desk.peekFragment().getArguments().getString("num"));
    }

    @Test
    public void offsetSendsTheTilesBusinessUnit() throws Exception {
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"list\":[{\"consumeRealityUkid\":\"5\",\"goodsName\":\"可乐\",\"qty\":\"2\",\"unitName\":\"箱\"}]}}");
        host.gateway.setReply(RECORDS, "{\"code\":\"0\",\"data\":{\"list\":[{\"consumeRealityUkid\":\"9\",\"ownerName\":\"货主甲\",\"qty\":\"2\",\"unitName\":\"箱\"}]}}");
        host.gateway.setReply(OFFSET, "{\"code\":\"0\",\"data\":{\"qty\":\"2\",\"unitName\":\"箱\"}}");
        MainActivity desk = WhDesk.open(host);
        TaskDesk.openFunction(host, desk, "ISSUE_OFFSET");
        host.awaitReply(GOODS);
        AppHost.tap(AppHost.row((RecyclerView) desk.peekFragment().getView().findViewById(R.id.recyclerView), 0));
        host.awaitReply(RECORDS);
        // Row 1 is tapped here as well, because row 0 of the records list is the goods header.
        AppHost.tap(AppHost.row((RecyclerView) desk.peekFragment().getView().findViewById(R.id.recyclerView), 1));
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.awaitReply(OFFSET);
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(OFFSET).params.get("businessUnitId"));
    }

    @Test
    public void failedNextPageIsAskedAgain() throws Exception {
        // Builds exactly 20 goods rows with ukids 0 to 19; a page this full leads to a request for
        // the next page once the end of the list is reached.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"consumeRealityUkid\":\"").append(i).append("\",\"goodsName\":\"货").append(i).append("\"}");
        }
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"list\":[" + rows + "]}}");
        MainActivity desk = WhDesk.function(host, "ISSUE_OFFSET");
        host.awaitReply(GOODS);
        RecyclerView list = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.recyclerView);

        // The next reply is a failure, so the request for page 2 fails.
        host.gateway.setReply(GOODS, "{\"code\":\"5000\",\"msg\":\"系统繁忙\"}");
        AppHost.row(list, 20); // scrolling to the end asks for page 2
        host.awaitReply(GOODS);
        assertEquals("2", host.gateway.getLastRequest(GOODS).params.get("page"));
        AppHost.tap(AppHost.row(list, 20)); // the failed footer asks again
        host.awaitReply(GOODS);
        // Three GOODS requests in all: page 1, the failed page 2, and the retry, which asks for
        // page 2 again rather than page 3.
        assertEquals(3, host.gateway.getRequests(GOODS).size());
        assertEquals("2", host.gateway.getLastRequest(GOODS).params.get("page"));
    }
}
