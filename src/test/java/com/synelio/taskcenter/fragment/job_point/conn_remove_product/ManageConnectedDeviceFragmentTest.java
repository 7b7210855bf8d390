/*
 * Walks the manage screen of a sub job point and unbinds every device of one kind, then checks the
 * partial-result screen. The route runs from the parent list to the child list, through the
 * child's manage button to the summary. A long-press popup and a confirm dialog follow before
 * RELIEVE_ALL is sent. The summary row's kind id ab-1 must reach RELIEVE_ALL together with the
 * child job point jp-11.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "manage" on a sub job point → bound device kinds → long-press a kind → delete all → partly done (in use / failed counts). */
@RunWith(RobolectricTestRunner.class)
public class ManageConnectedDeviceFragmentTest {
    private static final String PARENTS = "jbJobPointProductionRelation.getParentJobPoint";
    private static final String CHILDREN = "jbJobPointProductionRelation.getJbJobPointsByParentId";
    private static final String SUMMARY = "jbJobPointProductionRelation.getJbPointBindingProductionSummary";
    private static final String RELIEVE_ALL = "jbJobPointProductionRelation.relieveJbPointRelationAll";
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
    public void unbindAllDevicesOfOneKind() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        host.gateway.setReply(PARENTS, "{\"code\":\"0\",\"data\":[{\"jobPointUkid\":\"jp-1\",\"jobPointName\":\"包装区\"}]}");
        host.gateway.setReply(CHILDREN, "{\"code\":\"0\",\"data\":[{\"jobPointUkid\":\"jp-11\",\"jobPointName\":\"包装台1\"}]}");
        host.gateway.setReply(SUMMARY, "{\"code\":\"0\",\"data\":{\"list\":[{\"abstractUkid\":\"ab-1\",\"abstractName\":\"周转箱\","
                + "\"planAmount\":\"10\",\"currentAmount\":\"6\",\"totalAmount\":\"6\"}]}}");
        TaskDesk.openFunction(host, desk, "RELATION_DEVICE");
        host.awaitReply(PARENTS);
        // The test expects the tap at adapter position 1 of the parent list to send CHILDREN.
        AppHost.tapItem((ListView) desk.peekFragment().getView().findViewById(R.id.lv_choose_job_point), 1);
        host.awaitReply(CHILDREN);
        ListView children = (ListView) desk.peekFragment().getView().findViewById(R.id.lv_choose_child_job_point);
        // The manage button sits inside the child row, so it is tapped as a view rather than
        // through an item click.
        AppHost.tap(AppHost.row(children, 1).findViewById(R.id.bt_manage_device_connect));
        host.awaitReply(SUMMARY);
        assertTrue(desk.peekFragment() instanceof ManageConnectedDeviceFragment);
        // The summary is asked for the child job point jp-11, not the parent jp-1.
        assertEquals("jp-11", host.gateway.getLastRequest(SUMMARY).params.get("jobPointUkid"));

        ListView kinds = (ListView) desk.peekFragment().getView().findViewById(R.id.lv_manage_conn_device);
        View row = null;
        // Scans the visible rows for the first one holding an R.id.ll view and stops there. Rows
        // without it give null, so the scan goes on. If no row has it, row stays null and the name
        // check below fails.
        for (int i = 0; i < kinds.getChildCount() && row == null; i++) {
            row = kinds.getChildAt(i).findViewById(R.id.ll);
        }
        // The kind's name sits beside that view in the same parent row, so it is read through the
        // parent.
        assertEquals("周转箱", ((TextView) ((View) row.getParent()).findViewById(R.id.tv_device_name)).getText().toString());
        TaskDesk.pause(host);
        row.performLongClick();
        AppHost.tap(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        // The reply is registered after the popup's delete tap and before the dialog's delete
        // button, which is the click expected to send RELIEVE_ALL.
        host.gateway.setReply(RELIEVE_ALL, "{\"code\":\"0\",\"data\":{\"status\":\"2\",\"success\":\"4\",\"using\":\"1\",\"fail\":\"1\",\"unitName\":\"个\"}}");
        TaskDesk.click(TaskDesk.dialog(), desk.getString(R.string.task_delete));
        host.awaitReply(RELIEVE_ALL);
        assertEquals("ab-1", host.gateway.getLastRequest(RELIEVE_ALL).params.get("abstractUkid"));
        assertEquals("jp-11", host.gateway.getLastRequest(RELIEVE_ALL).params.get("jobPointUkid"));
        assertTrue(desk.peekFragment() instanceof RelieveConnResultFragment);
        View result = desk.peekFragment().getView();
        // A reply with status "2" and non-zero using and fail counts is the case that shows the
        // partial-success panel.
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_relieve_part_success).getVisibility());
        // Each count is joined with the unitName 个 and the kind name, so success "4" becomes
        // 4个周转箱.
        assertEquals("4个周转箱", ((TextView) result.findViewById(R.id.tv_relieve_part_success)).getText().toString());
        assertEquals("1个周转箱", ((TextView) result.findViewById(R.id.tv_relieve_part_failed)).getText().toString());
    }
}
