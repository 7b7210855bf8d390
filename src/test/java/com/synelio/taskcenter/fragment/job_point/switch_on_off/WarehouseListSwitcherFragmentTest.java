/*
 * Tests switching a job point on and off through the SWITCH_JOB_POINT function. Opening it loads
 * warehouses, and tapping one loads its job points by parentJobPointUkid. Tapping a point opens
 * SwitcherStatusFragment, whose off and on buttons send enableJobPoint with change "0" or "1"
 * before a success page is pushed. A shared helper stages both list replies before the function
 * opens, since the later taps issue those calls without another chance to stage them.
 */
package com.synelio.taskcenter.fragment.job_point.switch_on_off;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** goFunction SWITCH_JOB_POINT → warehouse → job point (on) → switch off → success page. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseListSwitcherFragmentTest {
    /**
     * Gateway method names that key the canned replies and the recorded requests.
     */
    private static final String STOCKS = "createJobPointNew.getStockInfo";
    private static final String POINTS = "createJobPointNew.getJobPointListByParent";
    private static final String ENABLE = "createJobPointNew.enableJobPoint";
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
     * Taps a list row by adapter position in the top fragment's view; both tests pass 1, the index
     * that reaches the single row each reply returns.
     */
    private void tapRow(MainActivity desk, int listId, int position) {
        TaskDesk.pause(host);
        AppHost.tapItem((ListView) desk.peekFragment().getView().findViewById(listId), position);
    }

    private MainActivity openWarehouseListWithOneJobPoint() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":[{\"parentJobPointUkid\":\"pj-1\",\"stockName\":\"一号仓\",\"orgName\":\"华东\"}]}");
        // The point reply is staged here too, because tapping the warehouse row issues this call
        // with that warehouse's parentJobPointUkid, "pj-1".
        host.gateway.setReply(POINTS, "{\"code\":\"0\",\"data\":{\"page\":1,\"size\":10,\"total\":1,"
                + "\"list\":[{\"jobPointName\":\"分拣台3\",\"jobPointUkid\":\"jp-3\",\"isPoint\":\"0\",\"status\":\"10\"}]}}");
        TaskDesk.openFunction(host, desk, "SWITCH_JOB_POINT");
        host.awaitReply(STOCKS);
        return desk;
    }

    @Test
    public void switchJobPointOff() throws Exception {
        MainActivity desk = openWarehouseListWithOneJobPoint();
        assertTrue(AppHost.texts(desk.getWindow().getDecorView()).contains("一号仓"));

        tapRow(desk, R.id.lv_warehouse, 1);
        host.awaitReply(POINTS);
        assertEquals("pj-1", host.gateway.getLastRequest(POINTS).params.get("parentJobPointUkid"));
        assertTrue(AppHost.texts(desk.getWindow().getDecorView()).contains("分拣台3"));

        tapRow(desk, R.id.lv_switcher, 1);
        // No gateway reply is awaited after this tap, so settle is used to let the pushed status
        // fragment take its place before it is checked.
        host.settle();
        assertTrue(desk.peekFragment() instanceof SwitcherStatusFragment);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_off));
        host.awaitReply(ENABLE);
        // The request carries the tapped point's jobPointUkid from the list reply, "jp-3".
        assertEquals("jp-3", host.gateway.getLastRequest(ENABLE).params.get("jobPointUkid"));
        assertEquals("0", host.gateway.getLastRequest(ENABLE).params.get("change"));
        assertTrue(desk.peekFragment() instanceof SwitcherOffSuccessFragment);
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains("分拣台3"));
    }

    @Test
    public void switchOnAfterFailedSwitchOffShowsOnSuccess() throws Exception {
        MainActivity desk = openWarehouseListWithOneJobPoint();
        tapRow(desk, R.id.lv_warehouse, 1);
        host.awaitReply(POINTS);
        tapRow(desk, R.id.lv_switcher, 1);
        host.settle();

        // A nonzero code makes the off request fail; the dialog it raises is confirmed, and the
        // status screen stays on top, where btn_on is then tapped.
        host.gateway.setReply(ENABLE, "{\"code\":\"2010016\",\"msg\":\"作业点已关闭\",\"data\":{\"status\":\"25\"}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_off));
        host.awaitReply(ENABLE);
        AppHost.tap(TaskDesk.dialog().findViewById(R.id.tools_custom_confirm));
        // The success reply is staged only after the failure has been handled, so it answers the
        // following enableJobPoint call and not the failed one.
        host.gateway.setReply(ENABLE, "{\"code\":\"0\",\"data\":{}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_on));
        host.awaitReply(ENABLE);
        assertEquals("1", host.gateway.getLastRequest(ENABLE).params.get("change"));
        assertTrue(desk.peekFragment() instanceof SwitcherOnSuccessFragment);
    }
}
