/*
 * Follows the job point info card from the warehouse list to one job point's setup and then to its
 * service list. Each level's id comes from the reply above it. The warehouse row's
 * parentJobPointUkid pj-1 scopes POINTS, and the listed job point jp-3 is the one INFO is asked
 * for. The setup screen's service count and the service list both come from the serviceIds entries
 * of the INFO reply.
 */
package com.synelio.taskcenter.fragment.job_point.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Info card CHECK_JOB_POINT → warehouse → job point → its setup → the service list. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseListMessageFragmentTest {
    private static final String STOCKS = "createJobPointNew.getStockInfo";
    private static final String POINTS = "createJobPointNew.getJobPointListByParent";
    private static final String INFO = "createJobPointNew.getJobPointInfo";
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
     * Unlike the helper of the same name in the create tests, this one does not settle; each
     * caller instead awaits the reply its tap should send.
     */
    private void tapRow(MainActivity desk, int listId, int position) {
        TaskDesk.pause(host);
        AppHost.tapItem((ListView) desk.peekFragment().getView().findViewById(listId), position);
    }

    @Test
    public void lookUpJobPointSetup() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":[{\"parentJobPointUkid\":\"pj-1\",\"stockName\":\"一号仓\",\"orgName\":\"华东\"}]}");
        host.gateway.setReply(POINTS, "{\"code\":\"0\",\"data\":{\"page\":1,\"size\":10,\"total\":1,"
                + "\"list\":[{\"jobPointName\":\"分拣台3\",\"jobPointUkid\":\"jp-3\",\"status\":\"10\"}]}}");
        host.gateway.setReply(INFO, "{\"code\":\"0\",\"data\":{\"jobPointName\":\"分拣台3\",\"jobPointCode\":\"JP3\",\"orgName\":\"华东\","
                + "\"stockName\":\"一号仓\",\"jbCodeName\":\"分拣\",\"isMove\":\"0\",\"serviceIds\":[{\"businessUnitName\":\"甲公司\"},"
                + "{\"businessUnitName\":\"乙公司\"}],\"rules\":[],\"jobUnitInfos\":[]}}");
        // openInfo returns the fragment it opened, and its type is checked before any reply is
        // awaited.
        assertTrue(TaskDesk.openInfo(host, desk, "CHECK_JOB_POINT") instanceof WarehouseListMessageFragment);
        host.awaitReply(STOCKS);
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains("一号仓"));

        tapRow(desk, R.id.lv_warehouse, 1);
        host.awaitReply(POINTS);
        // Tapping warehouse row 1 is expected to request that warehouse's job points by its
        // parentJobPointUkid.
        assertEquals("pj-1", host.gateway.getLastRequest(POINTS).params.get("parentJobPointUkid"));
        tapRow(desk, R.id.lv_switcher, 1);
        host.awaitReply(INFO);
        assertEquals("jp-3", host.gateway.getLastRequest(INFO).params.get("jobPointUkid"));
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        assertTrue(shown.toString(), shown.contains("分拣台3"));
        // The count 2 is the number of serviceIds entries in the INFO reply, formatted into
        // task_center_message_limit_total.
        assertTrue(shown.contains(String.format(desk.getString(R.string.task_center_message_limit_total), 2)));

        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_service));
        // No call is awaited here; the names checked below are the ones the INFO reply already
        // carried.
        host.settle();
        assertTrue(desk.peekFragment() instanceof ServiceListFragment);
        shown = AppHost.texts(desk.peekFragment().getView());
        assertTrue(shown.toString(), shown.contains("甲公司") && shown.contains("乙公司"));
    }
}
